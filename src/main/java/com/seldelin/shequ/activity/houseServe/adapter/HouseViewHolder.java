/*
 * Caches a house row's name, picture and tick views for HouseAdapter.
 */
package com.seldelin.shequ.activity.houseServe.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class HouseViewHolder {

    TextView houseName;
    ImageView houseIcon;
    ImageView chooseIcon;
}
