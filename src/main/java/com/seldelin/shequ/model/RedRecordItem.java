/*
 * One red-packet record: a phone string in the field pohone, a date string and a float money.
 */
package com.seldelin.shequ.model;

public class RedRecordItem {

    private String pohone;
    private String date;
    private float money;

    public String getPohone() {
        return pohone;
    }

    public String getDate() {
        return date;
    }

    public float getMoney() {
        return money;
    }
}
