package com.seldelin.shequ.errorcode;

// Holds the singleton instance of ExpendRepository.
class ExpendRepositoryHolder {
    /**
     * Built once, when getInstance first touches this class.
     */
    static ExpendRepository instance = new ExpendRepository();
}
