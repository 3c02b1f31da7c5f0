package com.seldelin.shequ.errorcode;

// Holds the singleton instance of HomeRepository.
class HomeRepositoryHolder {
    /**
     * Built once, when getInstance first touches this class.
     */
    static HomeRepository instance = new HomeRepository();
}
