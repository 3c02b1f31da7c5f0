/*
 * Holds the child views of one card row so SelectCardAdapter skips repeated lookups.
 */
package com.seldelin.shequ.activity.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SelectCardViewHolder {
    TextView cardNumber;
    TextView balance;
    ImageView mainCardIcon;
    TextView houseName;
}
