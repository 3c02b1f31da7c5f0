/*
 * Caches a filter row's name text and divider image so FilterSpinnerAdapter can restyle recycled
 * rows without looking the views up again.
 */
package com.seldelin.shequ.activity.life.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FilterSpinnerHolder {
    TextView nameView;
    ImageView dividerView;

    final FilterSpinnerAdapter adapter;

    FilterSpinnerHolder(FilterSpinnerAdapter adapter) {
        this.adapter = adapter;
    }
}
