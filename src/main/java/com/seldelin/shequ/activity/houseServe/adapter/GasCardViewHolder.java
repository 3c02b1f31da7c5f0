/*
 * Holds the five views of one gas card row so GasCardAdapter looks them up once per inflation.
 */
package com.seldelin.shequ.activity.houseServe.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GasCardViewHolder {
        ImageView autoIcon;
        ImageView chooseIcon;
    TextView cardNumber;
    TextView remind;
    TextView payStatus;


}
