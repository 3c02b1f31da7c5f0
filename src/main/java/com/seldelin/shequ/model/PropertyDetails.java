package com.seldelin.shequ.model;

/**
 * 物业明细: one fee item of a billing period
 */
public class PropertyDetails {
    private String name;
    private float money;

    public String getName() {
        return name;
    }

    public float getMoney() {
        return money;
    }
}
