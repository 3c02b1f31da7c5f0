/*
 * Holds the views of one goods row so getChildView fills them without lookups. It also gives
 * GoodsCountClickListener the plus button and the count text it updates after a click.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.seldelin.shequ.common.widght.CustomFoodImageView;

class GoodsViewHolder3 {

    CustomFoodImageView cover;
    TextView discountTag;
    TextView name;
    TextView soldNumber;
    TextView price;
	TextView originalPrice;
	ImageButton addButton;
	ImageButton minusButton;
	TextView buyNumberText;
	TextView optionalText;
	View numSelectorLayout;
	TextView emptyText;

    final GoodsListAdapter adapter;

    GoodsViewHolder3(GoodsListAdapter adapter) {
        this.adapter = adapter;
    }
}
