/*
 * Caches the name TextView of one category row so getView skips repeated findViewById lookups.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.widget.TextView;

/**
 * 商家类型列表项
 */
public class FoodTypeViewHolder {
    public TextView nameText;

    final FoodTypeAdapter adapter;

    public FoodTypeViewHolder(FoodTypeAdapter adapter) {
        this.adapter = adapter;
    }
}
