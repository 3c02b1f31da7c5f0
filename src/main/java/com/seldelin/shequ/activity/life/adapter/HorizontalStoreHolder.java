/*
 * Holds the views of one horizontal store card (container, name, cover, market price and card
 * price) so HorizontalStoreAdapter can rebind recycled cards.
 */
package com.seldelin.shequ.activity.life.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class HorizontalStoreHolder {
    final HorizontalStoreAdapter adapter;

    LinearLayout contentLayout;
    TextView nameView;
    ImageView coverView;
    TextView oldPriceView;
    TextView nowPriceView;

    HorizontalStoreHolder(HorizontalStoreAdapter adapter) {
        this.adapter = adapter;
    }
}
