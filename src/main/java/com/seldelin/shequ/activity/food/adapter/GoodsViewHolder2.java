/*
 * Caches the views of one order-goods row for GoodsAdapter2.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GoodsViewHolder2 {
    TextView name;
    TextView price;
    TextView number;
    ImageView line;
}
