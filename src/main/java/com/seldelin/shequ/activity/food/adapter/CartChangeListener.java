/*
 * Callback that receives the cart's full goods list after each plus or minus click in CartAdapter.
 */
package com.seldelin.shequ.activity.food.adapter;

import com.seldelin.shequ.model.Goods;

import java.util.List;

public interface CartChangeListener {

    public void onCartChanged(List<Goods> goodsList);
}
