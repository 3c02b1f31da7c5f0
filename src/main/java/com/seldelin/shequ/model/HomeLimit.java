/*
 * One limited-time sale entry, with an id and a picture.
 */
package com.seldelin.shequ.model;

/**
 * 首页限时抢购
 */
public class HomeLimit {
    private int id;
    private String picture;

    public int getId() {
        return id;
    }

    public String getPicture() {
        return picture;
    }
}
