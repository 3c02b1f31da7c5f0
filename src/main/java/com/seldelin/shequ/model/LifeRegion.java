package com.seldelin.shequ.model;

/**
 * 区域（库表 LifeRegion）；它的商圈在库表 LifeDistrict 中按 regionId 查找
 */
public class LifeRegion {
    private int id; // table key
    private int regionId;
    private String name;

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
