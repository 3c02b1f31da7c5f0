/*
 * Holds one card-collection record: a name, a time string, a count, an address and an int state.
 */
package com.seldelin.shequ.model;

/**
 * 领卡记录
 */
public class CardRecord {

    private String name;
    private String time;
    /**
     * Both ints, num and state, default to 0 when unset; the time stays a string and is not parsed
     * here.
     */
    private int num;
    private String address;
    private int state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
