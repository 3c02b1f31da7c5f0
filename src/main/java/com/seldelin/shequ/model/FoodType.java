/*
 * Names one product category by an int id and a name; it is Serializable, so it can be passed as
 * one value.
 */
package com.seldelin.shequ.model;

import java.io.Serializable;

/**
 * 商家商品分类
 */
public class FoodType implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
