/*
 * One fee period, read-only and serializable: id, year and month as ints, the total as a float and
 * an int pay_status.
 */
package com.seldelin.shequ.model;

import java.io.Serializable;

public class Property implements Serializable {

    private int id;
    private int year;
    private int month;
    private float total;
    private int pay_status;

    public int getId() {
        return id;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public float getTotal() {
        return total;
    }

    public int getPay_status() {
        return pay_status;
    }
}
