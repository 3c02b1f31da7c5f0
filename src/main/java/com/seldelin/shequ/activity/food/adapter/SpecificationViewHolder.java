/*
 * Caches a specification row's name label and option layout for reuse.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.widget.TextView;

import com.seldelin.shequ.common.widght.FlowLayout;

class SpecificationViewHolder {
    TextView nameView;
    FlowLayout contentLayout;
}
