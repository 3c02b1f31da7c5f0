/*
 * One receipt type with an int id and a name. It is Serializable so that a ReceiptCommit holding
 * it can be serialized.
 */
package com.seldelin.shequ.model;

import java.io.Serializable;

public class ReceiptType implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
