/*
 * Holds a store count and a store list, both read-only, with no setters.
 */
package com.seldelin.shequ.model;

import java.util.List;

public class StoreList {

    private int total;
    private List<Store> storeList;

    public int getTotal() {
        return total;
    }

    public List<Store> getStoreList() {
        return storeList;
    }
}
