/*
 * Holds two int counts, num and numOk.
 */
package com.seldelin.shequ.model;

public class RecommendRecord {

    private int num;
    private int numOk;

    public int getNum() {
        return num;
    }

    public int getNumOk() {
        return numOk;
    }
}
