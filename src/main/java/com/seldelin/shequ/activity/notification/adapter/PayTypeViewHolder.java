/*
 * Holds a pay type row's name and amount views for reuse through the row tag.
 */
package com.seldelin.shequ.activity.notification.adapter;

import android.widget.TextView;

class PayTypeViewHolder {
    TextView payName;
    TextView costValue;
}
