/*
 * Holds the views of one cart row, so getView finds them once per inflated row and reuses them
 * when the row is recycled.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * 设置点餐中的详细菜单视图
 */

class CartViewHolder {
    TextView nameView;
    TextView priceView;
    ImageButton addButton;
    ImageButton minusButton;
    TextView countView;
}
