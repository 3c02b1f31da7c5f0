/*
 * Holds one film ticket order: the film, its cinema and hall, the show time, the ticket code, the
 * price, the order number and creation time, the booked seats as a list of FilmSeat, a lock time,
 * a ticket count, a phone number and a started flag. The class only holds values; nothing here
 * checks that num matches the size of the seat list.
 */
package com.seldelin.shequ.model;

import java.util.List;

/**
 * 电影订单
 */
public class FilmOrder {

    private String name;
    private String dimen;
    private String cinameName;
    private String hall;
    private String time;
    private String ticketCode;
    /**
     * Stored as a float, unlike the string prices in some other models here.
     */
    private float price;
    private String orderNum;
    private String createTime;
    /**
     * Stays null until setSeat runs; the list is stored as given, not copied, so later changes to
     * it show through this order.
     */
    private List<FilmSeat> seat;
    /**
     * An int with no unit given here; it defaults to 0 when unset.
     */
    private int lockTime;
    private int num;
    private String mobile;
    /**
     * Defaults to false; bean tools see it as started through isStarted.
     */
    private boolean started;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDimen() {
        return dimen;
    }

    public void setDimen(String dimen) {
        this.dimen = dimen;
    }

    public String getCinameName() {
        return cinameName;
    }

    public void setCinameName(String cinameName) {
        this.cinameName = cinameName;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<FilmSeat> getSeat() {
        return seat;
    }

    public void setSeat(List<FilmSeat> seat) {
        this.seat = seat;
    }

    public int getLockTime() {
        return lockTime;
    }

    public void setLockTime(int lockTime) {
        this.lockTime = lockTime;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }
}
