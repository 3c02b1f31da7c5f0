/*
 * Holds one option of a product specification: its title, price and original price, linked to a
 * Goods row through the xUtils foreign column goodsId. Equality and hash use subId alone, so two
 * options with the same subId match in sets and lists, whatever their other fields hold.
 */
package com.seldelin.shequ.model;

import com.lidroid.xutils.db.annotation.Foreign;

import java.io.Serializable;

/**
 * 商品规格详细
 */
public class GoodSpecificationDetails implements Serializable {
    private int id; // table key
    private int subId;
    private String title;
    private float price;
    private float originalPrice;
    private int merchantId;
    private int productId;
    private String parentName;
    /**
     * The goodsId column holds the key that points at a Goods row's id; the field is public and
     * also has a getter.
     */
    @Foreign(column = "goodsId", foreign = "id")
    public Goods goods;

    public int getSubId() {
        return subId;
    }

    public String getTitle() {
        return title;
    }

    public float getPrice() {
        return price;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    /**
     * merchantId, productId and parentName have setters but no getters here.
     */
    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public Goods getGoods() {
        return goods;
    }

    // Specifications are the same when their sub ids are
    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, so equals(null) returns false without a separate check.
        return o instanceof GoodSpecificationDetails && ((GoodSpecificationDetails) o).subId == subId;
    }

    @Override
    public int hashCode() {
        // Returns subId itself, which matches equals: options that are equal by subId share a
        // hash.
        return subId;
    }
}
