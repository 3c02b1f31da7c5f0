/*
 * Bundles one takeout store page: the Store, its products as Goods, and its FoodType categories.
 * Each list is set and returned as the same reference, without copying.
 */
package com.seldelin.shequ.model;

import java.util.List;

/**
 * 外卖商家页：商家信息、商品和分类
 */
public class FoodStorePageBean {

    private Store merchant;
    private List<Goods> productList;
    /**
     * Nothing here links a Goods to a FoodType; the two lists stand apart.
     */
    private List<FoodType> foodTypes;

    public Store getMerchant() {
        return merchant;
    }

    public void setMerchant(Store merchant) {
        this.merchant = merchant;
    }

    public List<Goods> getProductList() {
        return productList;
    }

    public void setProductList(List<Goods> productList) {
        this.productList = productList;
    }

    public List<FoodType> getFoodTypes() {
        return foodTypes;
    }

    public void setFoodTypes(List<FoodType> foodTypes) {
        this.foodTypes = foodTypes;
    }
}
