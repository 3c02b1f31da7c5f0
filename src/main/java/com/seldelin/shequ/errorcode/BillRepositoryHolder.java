package com.seldelin.shequ.errorcode;

// Holds the singleton instance of BillRepository.
class BillRepositoryHolder {
    /**
     * Built once, when getInstance first touches this class.
     */
    static BillRepository instance = new BillRepository();
}
