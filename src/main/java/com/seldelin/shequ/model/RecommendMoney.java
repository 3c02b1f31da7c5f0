/*
 * Holds a single money amount as a float.
 */
package com.seldelin.shequ.model;

public class RecommendMoney {

    private float money;

    public float getMoney() {
        return money;
    }
}
