/*
 * Holds an int redennums and a float redenamt, read through getters.
 */
package com.seldelin.shequ.model;

public class RedRecord {

    private int redennums;
    private float redenamt;

    public int getRedennums() {
        return redennums;
    }

    public float getRedenamt() {
        return redenamt;
    }
}
