/*
 * One business circle kept in a local table, holding the circle's id, its region's id and its
 * name, each with a setter for filling a row before it is saved. getName gives the circle name
 * under a second name for code that only needs a name.
 */
package com.seldelin.shequ.model;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 商圈（库表 LifeDistrict）
 */
public class LifeDistrict {
    private int id; // table key
    /**
     * Kept apart from the local key id, which has no getter or setter here.
     */
    private int districtId;
    /**
     * LifeRegion's district list is matched on this column, so a circle appears under a region
     * only when this value equals that region's regionId.
     */
    private int regionId;
    private String circleName;

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    // The shown name is the circle name
    @JsonIgnore
    public String getName() {
        // Because of JsonIgnore, this alias is left out of JSON and the circle name is not written
        // a second time.
        return circleName;
    }
}
