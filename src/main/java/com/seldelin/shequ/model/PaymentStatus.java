/*
 * The id of one payment option, with a flag telling whether it is disabled.
 */
package com.seldelin.shequ.model;

public class PaymentStatus {

    private int id;
    private boolean disabled;

    public int getId() {
        return id;
    }

    public boolean isDisabled() {
        return disabled;
    }
}
