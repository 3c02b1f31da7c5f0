/*
 * Holds an order id, a card number, a balance and money, all as strings, so balance and money need
 * parsing before any arithmetic.
 */
package com.seldelin.shequ.model;

public class Returnee {

    private String orderid;
    private String cardnumber;
    private String balance;
    private String money;

    public String getOrderid() {
        return orderid;
    }

    public String getCardnumber() {
        return cardnumber;
    }

    public String getBalance() {
        return balance;
    }

    public String getMoney() {
        return money;
    }
}
