/*
 * Callback for a tap on an order row, given the tapped view and the row's layout position.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.view.View;

public interface OrderItemClickListener {
    public void onItemClick(View view, int position);

}
