/*
 * Holds one merchant activity entry: the shop name, the current and original prices, and an image
 * string. It is Serializable, so an instance can be passed as one value.
 */
package com.seldelin.shequ.model;

import java.io.Serializable;

/**
 * 商家活动评论项
 */
public class CommentActivity implements Serializable {

    private String shopName;
    /**
     * Prices are kept as strings, so no arithmetic or rounding happens here; compare or add them
     * only after parsing.
     */
    private String presentprice;
    private String price;
    private String image;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getPresentprice() {
        return presentprice;
    }

    public void setPresentprice(String presentprice) {
        this.presentprice = presentprice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
