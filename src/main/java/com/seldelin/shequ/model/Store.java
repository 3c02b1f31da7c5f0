/*
 * One merchant: ids, name, image and categories, description, address and phone, rating, distance
 * and sales, discount data, opening times, announcement, a base cost, business type, packing
 * price, coordinates and two detail lists. Only merchant_id and userid have setters. Since Store
 * is serializable, every object in its lists must be serializable too.
 */
package com.seldelin.shequ.model;

import java.io.Serializable;
import java.util.List;

public class Store implements Serializable {

    /**
     * Same name and int type as the merchant_id field in Goods.
     */
    private int merchant_id;
    private int userid;
    private String name;
    private String img;
    private String typeName;
    private String sub_category;
    private String desc;
    private String address;
    private String telephone;
    private float level;
    private int label;
    /**
     * An int, so the value holds no fraction.
     */
    private int distance;
    private int sold;
    private boolean status;
    private boolean discount;
    private int discount_num;
    private String discount_information;
    private float highestProfit;
    /**
     * Opening and closing times are strings, so they must be parsed before any comparison with a
     * clock time.
     */
    private String operate_start_time;
    private String operate_end_time;
    private String announcement;
    private float baselineCost;
    private int businessType;
    /**
     * The getter is isIs_fixed because the field name already begins with is.
     */
    private boolean is_fixed;
    /**
     * A float, like the balePrice field in Goods.
     */
    private float bale_price;
    /**
     * Doubles, the same type as LocationPoint's fields, so a LocationPoint can be built from these
     * two values without conversion.
     */
    private double latitude;
    private double longitude;
    /**
     * StoreDiscountDetail implements Serializable, which lets the list's entries be serialized
     * along with a Store.
     */
    private List<StoreDiscountDetail> discountList;
    private List<CommentActivity> shopList;

    public int getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(int merchant_id) {
        this.merchant_id = merchant_id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getSub_category() {
        return sub_category;
    }

    public String getDesc() {
        return desc;
    }

    public String getAddress() {
        return address;
    }

    public String getTelephone() {
        return telephone;
    }

    public float getLevel() {
        return level;
    }

    public int getLabel() {
        return label;
    }

    public int getDistance() {
        return distance;
    }

    public int getSold() {
        return sold;
    }

    public boolean isStatus() {
        return status;
    }

    public boolean isDiscount() {
        return discount;
    }

    public int getDiscount_num() {
        return discount_num;
    }

    public String getDiscount_information() {
        return discount_information;
    }

    public float getHighestProfit() {
        return highestProfit;
    }

    public String getOperate_start_time() {
        return operate_start_time;
    }

    public String getOperate_end_time() {
        return operate_end_time;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public float getBaselineCost() {
        return baselineCost;
    }

    public int getBusinessType() {
        return businessType;
    }

    public boolean isIs_fixed() {
        return is_fixed;
    }

    public float getBale_price() {
        return bale_price;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<StoreDiscountDetail> getDiscountList() {
        return discountList;
    }

    public List<CommentActivity> getShopList() {
        return shopList;
    }
}
