/*
 * View slots for one expense row, cached in the row tag by ExpendAdapter.
 */
package com.seldelin.shequ.activity.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ExpendViewHolder {
    ImageView icon;
    TextView cardText;
    TextView inOutText;
    TextView timeText;
}
