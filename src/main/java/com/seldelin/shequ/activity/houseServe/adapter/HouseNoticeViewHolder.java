/*
 * Caches the title, time and content views of one notice row for HouseNoticeAdapter.
 */
package com.seldelin.shequ.activity.houseServe.adapter;

import android.widget.TextView;

class HouseNoticeViewHolder {

    TextView title;
    TextView time;
    TextView content;
}
