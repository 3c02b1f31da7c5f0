/*
 * Callback told of each one-step change to a goods count; increase is true for plus and false for
 * minus.
 */
package com.seldelin.shequ.activity.food.adapter;

import com.seldelin.shequ.model.Goods;

public interface GoodsCountChangeListener {
    public void onGoodsCountChanged(Goods goods, boolean increase);
}
