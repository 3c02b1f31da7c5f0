/*
 * Holds a store response: a content string and a list of stores, read through getters only, with
 * no setters.
 */
package com.seldelin.shequ.model;

import java.util.List;

public class StoreFromServer {

    private String content;
    private List<Store> merchantList;

    public String getContent() {
        return content;
    }

    public List<Store> getMerchantList() {
        return merchantList;
    }
}
