/*
 * Caches the seven views of one store row so StoreListAdapter can rebind a recycled row without
 * looking the views up again.
 */
package com.seldelin.shequ.activity.life.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

import com.seldelin.shequ.common.widght.CustomFoodImageView;

class StoreHolder {
    CustomFoodImageView picView;
    TextView nameView;
    RatingBar ratingBar;
    TextView discountView;
    TextView profitView;
    TextView distanceView;
    TextView categoryView;
}
