/*
 * Full data for one order: id, status, business type, order number and creation time, the total,
 * mName, the buyer's name, phone and address, the card used, packing and delivery charges,
 * delivery company and number, and the ordered items.
 */
package com.seldelin.shequ.model;

import java.util.List;

public class OrderDetail {

    private int id;
    private int status;
    private int businessType;
    private String orderNumber;
    private String createTime;
    /**
     * totalPrice is a float, but balePrice and deliveryPrice are strings, so those two must be
     * parsed before any arithmetic with it.
     */
    private float totalPrice;
    private String mName;
    private String name;
    private String telephone;
    private String address;
    private String hexCard;
    private String balePrice;
    private String deliveryPrice;
    private String deliveryCompany;
    private String deliveryNum;
    /**
     * Each entry is a Goods, so its buyNumber and chosen specs follow Goods' rules, and equality
     * between entries compares productid only.
     */
    private List<Goods> list;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getBusinessType() {
        return businessType;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    /**
     * The getter name getmName keeps the field name mName as written, with a lower-case m after
     * get.
     */
    public String getmName() {
        return mName;
    }

    public String getName() {
        return name;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getAddress() {
        return address;
    }

    public String getHexCard() {
        return hexCard;
    }

    public String getBalePrice() {
        return balePrice;
    }

    public String getDeliveryPrice() {
        return deliveryPrice;
    }

    public String getDeliveryCompany() {
        return deliveryCompany;
    }

    public String getDeliveryNum() {
        return deliveryNum;
    }

    public List<Goods> getList() {
        return list;
    }
}
