/*
 * Carries the order number and phone that a web page hands over after seat selection; it is
 * Serializable, so the two travel together as one value.
 */
package com.seldelin.shequ.model;

import java.io.Serializable;

/**
 * 网页选座后传来的支付信息
 */
public class FilmPayFromWebView implements Serializable {

    private String orderNum;
    private String phone;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
