/*
 * Caches an icon and two text views for one list row.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class IconLabelViewHolder {
    ImageView icon;
    TextView label;
    TextView detail;
}
