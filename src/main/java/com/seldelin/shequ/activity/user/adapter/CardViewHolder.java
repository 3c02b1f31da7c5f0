/*
 * Plain holder for a card row's views, stored as the row's tag by CardAdapter so recycled rows
 * skip the view lookups.
 */
package com.seldelin.shequ.activity.user.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class CardViewHolder {
    TextView balanceText;
    TextView cardNumberText;
    TextView houseNameText;
    ImageView mainCardIcon;
    Button goPayButton;
    Button setMainCardButton;
    Button modifyPasswordButton;
}
