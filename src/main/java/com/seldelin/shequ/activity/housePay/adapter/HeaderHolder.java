/*
 * Caches the year title view of a sticky header, so a recycled header skips findViewById.
 */
package com.seldelin.shequ.activity.housePay.adapter;

import android.widget.TextView;

class HeaderHolder {
    TextView titleView;
}
