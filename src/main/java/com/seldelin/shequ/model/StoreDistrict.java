/*
 * Bundles three lists: business circles as LifeDistrict, merchant categories as LifeType and
 * regions as LifeRegion, the same types that are kept in local tables. Each list has its own
 * getter and setter, so it can be read or replaced without touching the other two.
 */
package com.seldelin.shequ.model;

import java.util.List;

public class StoreDistrict {

    private List<LifeDistrict> merchantCircle;
    private List<LifeType> merchanType;
    private List<LifeRegion> region;

    public List<LifeDistrict> getMerchantCircle() {
        return merchantCircle;
    }

    public void setMerchantCircle(List<LifeDistrict> merchantCircle) {
        this.merchantCircle = merchantCircle;
    }

    public List<LifeType> getMerchanType() {
        return merchanType;
    }

    public void setMerchanType(List<LifeType> merchanType) {
        this.merchanType = merchanType;
    }

    public List<LifeRegion> getRegion() {
        return region;
    }

    public void setRegion(List<LifeRegion> region) {
        this.region = region;
    }
}
