/*
 * Five public string fields that are read and written directly, with no getters.
 */
package com.seldelin.shequ.model;

public class Show {

    public String moneyHexin;
    public String moneyRate;
    public String lastRebate;
    public String weekRebate;
    public String lastMonthRebate;
}
