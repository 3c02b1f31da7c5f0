/*
 * Receives the tapped view and its position when a list item is clicked.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
