/*
 * Holds two strings: the order number order_sn and tn.
 */
package com.seldelin.shequ.model;

public class Order {

    private String order_sn;
    private String tn;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getTn() {
        return tn;
    }
}
