/*
 * One life-pay record, read through getters only: time, name, account number, the amount as a
 * float and an int status.
 */
package com.seldelin.shequ.model;

/**
 * 生活缴费记录
 */
public class LifeHistory {
    private String time;
    private String name;
    private String cardNum;
    private float money;
    private int status;

    public String getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public String getCardNum() {
        return cardNum;
    }

    public float getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }
}
