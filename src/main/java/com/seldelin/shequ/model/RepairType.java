/*
 * One repair type, which carries only its name.
 */
package com.seldelin.shequ.model;

public class RepairType {

    private String name;

    public String getName() {
        return name;
    }
}
