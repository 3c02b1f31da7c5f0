/*
 * Holds three float amounts: total balance, cumulative profit and new total profit. None can be
 * set here, so each stays 0f unless filled some other way.
 */
package com.seldelin.shequ.model;

public class Wallet {

    private float totalBalance;
    private float cumulativeProfit;
    private float newTotalProfit;

    public float getTotalBalance() {
        return totalBalance;
    }

    public float getCumulativeProfit() {
        return cumulativeProfit;
    }

    public float getNewTotalProfit() {
        return newTotalProfit;
    }
}
