/*
 * Receives the whole cart list each time a cart quantity changes.
 */
package com.seldelin.shequ.activity.food.adapter;

import com.seldelin.shequ.model.Goods;

import java.util.List;

public interface OnCartChangeListener {

    void onCartChanged(List<Goods> goods);
}
