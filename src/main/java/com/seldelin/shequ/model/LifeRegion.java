/*
 * One region kept locally, with its server id, its name and its circles. Only regionId and name
 * have setters, so district is filled by the database lookup.
 */
package com.seldelin.shequ.model;

import com.lidroid.xutils.db.annotation.Finder;

import java.util.List;

/**
 * 区域及其商圈（库表 LifeRegion；商圈在库表 LifeDistrict 中按 regionId 读回）
 */
public class LifeRegion {
    private int id; // table key
    private int regionId;
    private String name;
    /**
     * Both sides join on regionId and not on the table key id, so this region's regionId must
     * equal the regionId stored in each LifeDistrict row.
     */
    @Finder(valueColumn = "regionId", targetColumn = "regionId")
    private List<LifeDistrict> district;

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<LifeDistrict> getDistrict() {
        return district;
    }
}
