/*
 * Caches the views of one address row for AddressAdapter.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class AddressViewHolder {
    TextView name;
    TextView telephone;
    TextView address;
    ImageButton editButton;
    ImageView confirmIcon;
}
