/*
 * Holds a delivery time and a reservation flag, both as strings, and neither value is parsed or
 * checked here.
 */
package com.seldelin.shequ.model;

/**
 * 配送时间：送达时间（毫秒）和是否预约
 */
public class DeliveryTime {

    private String deliveryTime;
    private String reservation;

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getReservation() {
        return reservation;
    }

    public void setReservation(String reservation) {
        this.reservation = reservation;
    }
}
