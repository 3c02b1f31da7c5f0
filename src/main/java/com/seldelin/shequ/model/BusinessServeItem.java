/*
 * Describes one item in a home-page business module: a business type code, a merchant id, a
 * display name and a picture string. It only holds values and checks none of them.
 */
package com.seldelin.shequ.model;

/**
 * 首页业务模块项
 */
public class BusinessServeItem {

    private int businessType;
    /**
     * Defaults to 0 when not set, so an unfilled item cannot be told apart from one whose merchant
     * id is 0.
     */
    private int merchantId;
    private String name;
    private String picture;

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
