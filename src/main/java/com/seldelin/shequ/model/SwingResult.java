/*
 * Holds one shake result: a status, a count, two float amounts, a type, a names string and an
 * image string. There are no setters, so a field not filled some other way keeps its default (0,
 * 0f or null).
 */
package com.seldelin.shequ.model;

public class SwingResult {

    private int status;
    private int num;
    private float totalMoney;
    private int type;
    private float money;
    private String names;
    private String image;

    public int getStatus() {
        return status;
    }

    public int getNum() {
        return num;
    }

    public float getTotalMoney() {
        return totalMoney;
    }

    public int getType() {
        return type;
    }

    public float getMoney() {
        return money;
    }

    public String getNames() {
        return names;
    }

    public String getImage() {
        return image;
    }
}
