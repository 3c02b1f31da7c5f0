package com.seldelin.shequ.errorcode;

// Holds the shared ContentController instance
class ContentControllerHolder {
    /**
     * Built once, when the holder class is first loaded. The JVM makes that initialisation
     * thread-safe.
     */
    static ContentController instance = new ContentController();
}
