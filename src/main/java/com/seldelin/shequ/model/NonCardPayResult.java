/*
 * Serializable result for card-free payment, holding an int status and a code string.
 */
package com.seldelin.shequ.model;

import java.io.Serializable;

public class NonCardPayResult implements Serializable {

    private int status;
    private String code;

    public int getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }
}
