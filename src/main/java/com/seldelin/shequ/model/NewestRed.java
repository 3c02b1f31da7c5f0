/*
 * One newly claimed red packet: the claimer's image, name and phone, with money and time kept as
 * strings, not as numbers.
 */
package com.seldelin.shequ.model;

/**
 * 最新领取的红包
 */
public class NewestRed {
    private String img;
    private String name;
    private String phone;
    private String money;
    private String time;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }
}
