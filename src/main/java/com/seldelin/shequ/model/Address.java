/*
 * Holds one delivery address: the recipient's name and phone, an address line with a finer detail
 * line, and a latitude/longitude pair. It is Serializable, so a whole instance can be passed as
 * one value.
 */
package com.seldelin.shequ.model;

import java.io.Serializable;

/**
 * 收货地址，保存在本地数据库
 */
public class Address implements Serializable {

    /**
     * Has a getter but no setter, so code holding an Address cannot change it; it is kept apart
     * from addressId, which has both.
     */
    private int id;
    private int addressId;
    private String name;
    private String telephone;
    /**
     * The main line and the detail line are kept as two separate strings and are never joined
     * here.
     */
    private String address;
    private String detailAddress;
    /**
     * The coordinates default to 0.0 when never set, and 0.0 is itself a valid point, so a zero
     * does not by itself mark a missing location.
     */
    private double latitude;
    private double longitude;

    public int getId() {
        return id;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
