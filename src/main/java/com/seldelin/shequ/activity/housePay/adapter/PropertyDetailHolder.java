package com.seldelin.shequ.activity.housePay.adapter;

import android.widget.TextView;

/**
 * Caches a fee row's views, reused through the view tag.
 */
class PropertyDetailHolder {

    TextView nameView;
    TextView moneyView;

}
