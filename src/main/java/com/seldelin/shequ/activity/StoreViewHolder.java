/*
 * Caches one store row's child views so StoreAdapter.getView skips findViewById on recycled rows.
 */
package com.seldelin.shequ.activity;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class StoreViewHolder {
    ImageView cover;
    TextView store;
    RatingBar ratingBar;
    TextView highestProfit;
}
