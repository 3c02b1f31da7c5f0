/*
 * Called on each cart count change; add is true for plus and false for minus.
 */
package com.seldelin.shequ.activity.food.adapter;

import com.seldelin.shequ.model.Goods;

/**
 * 购物车数量变化监听
 */
public interface OnCartChangeListener2 {
    void onCartChanged(Goods goods, boolean add);
}
