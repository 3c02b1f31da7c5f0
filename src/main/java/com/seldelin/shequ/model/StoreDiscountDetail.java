/*
 * One discount line with a name, content text and a background colour string. It is serializable
 * because Store's serializable discountList holds it.
 */
package com.seldelin.shequ.model;

import java.io.Serializable;

public class StoreDiscountDetail implements Serializable {

    private String name;
    private String content;
    private String backgroundColor;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
