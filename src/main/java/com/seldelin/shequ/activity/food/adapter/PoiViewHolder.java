/*
 * Caches the views of one map result row for PoiAdapter2.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PoiViewHolder {
    ImageView icon;
    TextView name;
    TextView address;
}
