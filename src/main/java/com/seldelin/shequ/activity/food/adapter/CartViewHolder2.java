/*
 * Caches the views of one cart row for CartAdapter2 and CartClickListener2.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

class CartViewHolder2 {
    TextView name;
    TextView price;
    ImageButton add;
    ImageButton minus;
    TextView input;
}
