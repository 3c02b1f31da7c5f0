/*
 * Caches the views of one monthly bill row, so PropertyAdapter can reuse recycled rows.
 */
package com.seldelin.shequ.activity.housePay.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder {

    TextView monthView;
    TextView moneyView;
    TextView statusView;
    ImageView arrowView;

}
