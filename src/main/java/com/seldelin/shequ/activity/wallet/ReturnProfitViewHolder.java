/*
 * Holds the child views of one profit row for ReturnProfitAdapter to reuse.
 */
package com.seldelin.shequ.activity.wallet;

import android.widget.RelativeLayout;
import android.widget.TextView;

class ReturnProfitViewHolder {
    TextView cardNumber;
    TextView date;
    TextView profit;
    RelativeLayout profitBar;
}
