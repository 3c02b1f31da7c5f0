/*
 * Receives clicks on a store row along with the row's layout position.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.view.View;

/**
 * 子item点击事件
 */
public interface OnStoreChildClickListener {
    void onChildClick(View v, int position);
}
