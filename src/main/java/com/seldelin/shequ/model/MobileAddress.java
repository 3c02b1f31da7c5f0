/*
 * Result of a phone-number lookup: a checked flag and the place the number belongs to.
 */
package com.seldelin.shequ.model;

/**
 * 手机号归属地
 */
public class MobileAddress {
    private boolean checked;
    private String belong;

    public boolean isChecked() {
        return checked;
    }

    public String getBelong() {
        return belong;
    }
}
