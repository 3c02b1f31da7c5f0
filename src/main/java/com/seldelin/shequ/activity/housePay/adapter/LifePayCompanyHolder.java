/*
 * Holds a company row's name and check-mark views. LifePayCompanyAdapter fills them on bind, and
 * taps go back through the adapter's clickListener field. The field is read at tap time, so a
 * listener set after holders exist still receives their taps.
 */
package com.seldelin.shequ.activity.housePay.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldelin.chinabank.R;

/**
 * A pay-company row. A tap goes to the adapter's click listener.
 */
class LifePayCompanyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final LifePayCompanyAdapter adapter;
    TextView nameView;
    ImageView selectedView;

    public LifePayCompanyHolder(LifePayCompanyAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameView = (TextView) itemView.findViewById(R.id.tv_company_name);
        selectedView = (ImageView) itemView.findViewById(R.id.iv_selected);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored when no listener was given.
        if (adapter.clickListener != null) {
            // The layout position is the row's current index in the adapter's company list.
            adapter.clickListener.onItemClick(v, getLayoutPosition());
        }
    }
}
