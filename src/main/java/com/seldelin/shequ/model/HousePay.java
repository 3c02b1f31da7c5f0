/*
 * One pay source, given by name, with its balance as a float.
 */
package com.seldelin.shequ.model;

/**
 * 缴费方式及其余额
 */
public class HousePay {
    private String name;
    private float balance;

    public String getName() {
        return name;
    }

    public float getBalance() {
        return balance;
    }
}
