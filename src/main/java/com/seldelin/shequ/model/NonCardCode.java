/*
 * Holds a single code string, read through its getter.
 */
package com.seldelin.shequ.model;

public class NonCardCode {

    private String code;

    public String getCode() {
        return code;
    }
}
