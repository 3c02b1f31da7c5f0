/*
 * Keeps the single text view of a repair type row for RepairTypeAdapter.
 */
package com.seldelin.shequ.activity.houseServe.adapter;

import android.widget.TextView;

class RepairTypeViewHolder {

    TextView text;
}
