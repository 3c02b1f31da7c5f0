/*
 * Holds the single GoodsRepository, created when getInstance first loads this class.
 */
package com.seldelin.shequ.errorcode;

class GoodsRepositoryHolder {
    static GoodsRepository instance = new GoodsRepository();
}
