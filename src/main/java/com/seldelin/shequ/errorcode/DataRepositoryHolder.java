/*
 * Holds the single DataRepository, created when getInstance first loads this class.
 */
package com.seldelin.shequ.errorcode;

class DataRepositoryHolder {
    static DataRepository instance = new DataRepository();
}
