/*
 * One referral entry: a phone number, a data string and an int state.
 */
package com.seldelin.shequ.model;

public class RecommendItem {

    private String phonenum;
    private String data;
    private int state;

    public String getPhonenum() {
        return phonenum;
    }

    public String getData() {
        return data;
    }

    public int getState() {
        return state;
    }
}
