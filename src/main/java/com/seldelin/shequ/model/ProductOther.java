/*
 * Groups a Store, a content text and a list of Goods.
 */
package com.seldelin.shequ.model;

import java.util.List;

public class ProductOther {

    private Store merchant;
    private String content;
    private List<Goods> productList;

    public Store getMerchant() {
        return merchant;
    }

    public String getContent() {
        return content;
    }

    public List<Goods> getProductList() {
        return productList;
    }
}
