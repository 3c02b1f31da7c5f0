/*
 * Names one specification group and lists its options as GoodSpecificationDetails; it has getters
 * only.
 */
package com.seldelin.shequ.model;

import java.util.List;

/**
 * 商品规格
 */
public class GoodSpecification {
    private String name;
    private List<GoodSpecificationDetails> typeList;

    public String getName() {
        return name;
    }

    public List<GoodSpecificationDetails> getTypeList() {
        return typeList;
    }
}
