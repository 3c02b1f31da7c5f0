/*
 * Caches the five views of one repair row so RepairAdapter looks them up once per inflation.
 */
package com.seldelin.shequ.activity.houseServe.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RepairViewHolder {
    TextView title;
    TextView time;
    TextView content;
    ImageView cover;
    TextView status;
}
