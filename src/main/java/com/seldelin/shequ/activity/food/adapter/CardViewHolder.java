/*
 * Caches the views of one card row and keeps the CardAdapter that created it.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CardViewHolder {
    TextView cardNumber;
    TextView price;
    View mainCard;
    ImageView check;
    TextView balance;
    TextView priceTitle;
    final CardAdapter adapter;

    CardViewHolder(CardAdapter adapter) {
        this.adapter = adapter;
    }
}
