/*
 * Read-only data for an order awaiting payment: its number, a summary text and the amount as a
 * float, with no setters.
 */
package com.seldelin.shequ.model;

import java.io.Serializable;

/**
 * 待支付的订单
 */
public class HeXinPayOrder implements Serializable {
    private String orderNumber;
    private String summary;
    private float money;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getSummary() {
        return summary;
    }

    public float getMoney() {
        return money;
    }
}
