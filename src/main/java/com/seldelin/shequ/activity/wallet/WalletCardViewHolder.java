/*
 * Holds the child views of one wallet card row for WalletCardAdapter.
 */
package com.seldelin.shequ.activity.wallet;

import android.widget.ImageView;
import android.widget.TextView;

class WalletCardViewHolder {
    TextView cardNumber;
    TextView balance;
    ImageView mainCardIcon;
    TextView remindText;
}
