/*
 * Holds one grid cell for EightButtonAdapter and caches the cell's icon ImageView, which the
 * adapter fills and attaches a click listener to.
 */
package com.seldelin.shequ.common.widght.home.businessSubView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.seldelin.chinabank.R;

class EightButtonViewHolder extends RecyclerView.ViewHolder {
    ImageView icon;
    final EightButtonAdapter adapter;

    public EightButtonViewHolder(EightButtonAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.icon = (ImageView) itemView.findViewById(R.id.icon);
    }
}
