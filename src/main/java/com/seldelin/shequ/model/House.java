/*
 * Read-only data about one house: its id, group id and name, building, picture, bound state and
 * the bound phone and name. The type is serializable and is mapped to JSON with Jackson
 * annotations.
 */
package com.seldelin.shequ.model;

import org.codehaus.jackson.annotate.JsonProperty;

import java.io.Serializable;

/**
 * 用户的房屋
 */
public class House implements Serializable {
    private int id;
    private int groupid;
    private String groupname;
    private String building;
    private String picture;
    // isbind() is no bean getter name, so the JSON name is given on field and getter
    @JsonProperty("isbind")
    private boolean isbind;
    /**
     * An int, unlike the boolean isbind, and the only field with a setter, so callers can change
     * it after loading.
     */
    private int isbuck;
    private String bindtel;
    private String bindname;

    public int getId() {
        return id;
    }

    public int getGroupid() {
        return groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getBuilding() {
        return building;
    }

    public String getPicture() {
        return picture;
    }

    @JsonProperty("isbind")
    public boolean isbind() {
        return isbind;
    }

    public int getIsbuck() {
        return isbuck;
    }

    public void setIsbuck(int isbuck) {
        this.isbuck = isbuck;
    }

    public String getBindtel() {
        return bindtel;
    }

    public String getBindname() {
        return bindname;
    }
}
