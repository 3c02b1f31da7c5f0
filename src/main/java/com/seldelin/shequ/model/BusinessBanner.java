/*
 * Describes one home-page banner: an int type, a store id, a url, and two picture strings, one
 * normal and one big. Each field is set on its own, and the class checks none of them against the
 * others.
 */
package com.seldelin.shequ.model;

/**
 * 首页广告 banner
 */
public class BusinessBanner {

    /**
     * A plain int with no named constants here; it defaults to 0 when unset.
     */
    private int type;
    private int storeId;
    private String url;
    private String picture;
    private String bigPicture;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getBigPicture() {
        return bigPicture;
    }

    public void setBigPicture(String bigPicture) {
        this.bigPicture = bigPicture;
    }
}
