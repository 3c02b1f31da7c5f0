package com.seldelin.shequ.errorcode;

// Holds the shared AccountController instance
class AccountControllerHolder {
    /**
     * Created once, when the holder class is first loaded. The JVM makes that initialisation
     * thread-safe, so getInstance needs no lock.
     */
    static AccountController instance = new AccountController();
}
