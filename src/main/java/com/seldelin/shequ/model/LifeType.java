/*
 * One merchant category kept locally, with its server type id, a parent_id and a name. Every field
 * except the table key id has a getter and a setter, so a row can be filled field by field before
 * it is saved.
 */
package com.seldelin.shequ.model;

import java.io.Serializable;

/**
 * 商家分类（库表 LifeType）
 */
public class LifeType implements Serializable {
    private int id; // table key
    private int typeId;
    private int parent_id;
    private String name;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
