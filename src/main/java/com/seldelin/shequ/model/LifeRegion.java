package com.seldelin.shequ.model;

import java.util.List;

/**
 * 区域及其商圈（库表 LifeRegion）
 */
public class LifeRegion {
    private int id; // table key
    private int regionId;
    private String name;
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
