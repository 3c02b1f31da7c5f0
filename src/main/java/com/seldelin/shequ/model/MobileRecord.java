/*
 * One top-up record that holds only the phone number.
 */
package com.seldelin.shequ.model;

/**
 * 手机充值记录
 */
public class MobileRecord {
    private String mobileNum;

    public String getMobileNum() {
        return mobileNum;
    }
}
