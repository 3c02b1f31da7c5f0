/*
 * Holds one goods row's views, so GoodsAdapter looks them up once per inflated row. selectorLayout
 * and optionalView are shown in turn depending on the goods' isStandard flag.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.seldelin.shequ.common.widght.CustomFoodImageView;

/**
 * 设置商品的视图
 */

class GoodsViewHolder {
    TextView nameView;
    TextView priceView;
    TextView soldView;
    ImageButton addButton;
    ImageButton minusButton;
    TextView countView;
    CustomFoodImageView cover;
    TextView optionalView;
    View selectorLayout;
}
