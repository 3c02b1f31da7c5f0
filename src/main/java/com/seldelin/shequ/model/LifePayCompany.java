/*
 * One company that an account can be bound to, with its id kept as a string and its name.
 */
package com.seldelin.shequ.model;

import java.io.Serializable;

/**
 * 缴费公司
 */
public class LifePayCompany implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
