/*
 * Read-only card data, holding a number, a balance, a main-card flag and the linked House, plus a
 * date and a profit for record entries.
 */
package com.seldelin.shequ.model;

import java.io.Serializable;

/**
 * 合心卡，也用于返利和赠送记录（日期、收益）
 */
public class HeXinCard implements Serializable, Comparable<HeXinCard> {
    private String cardNumber;
    private float balance;
    private boolean mainCard;
    private House house;
    private String date;
    private float profit;

    public String getCardNumber() {
        return cardNumber;
    }

    public float getBalance() {
        return balance;
    }

    public boolean isMainCard() {
        return mainCard;
    }

    public House getHouse() {
        return house;
    }

    public String getDate() {
        return date;
    }

    public float getProfit() {
        return profit;
    }

    // Cards are ordered by profit
    @Override
    public int compareTo(HeXinCard another) {
        // Float.compare gives ascending order, so a sort puts the smallest profit first and NaN
        // after every number.
        return Float.compare(profit, another.profit);
    }
}
