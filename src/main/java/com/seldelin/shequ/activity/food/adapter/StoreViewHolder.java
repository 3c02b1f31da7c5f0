/*
 * Holds the views of one store row for StoreAdapter and reports taps on the whole row to an
 * OnItemClickListener with the row's layout position. The listener is given at creation and may be
 * replaced by StoreAdapter on each bind.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.widght.CustomFoodImageView;

class StoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    CustomFoodImageView cover;
    TextView name;
    TextView number;
    TextView time;
    final StoreAdapter adapter;
    /**
     * Package-visible so StoreAdapter can swap it on each bind; taps are ignored while it is null.
     */
    OnItemClickListener itemClickListener;

    public StoreViewHolder(StoreAdapter adapter, View view, OnItemClickListener listener) {
        super(view);
        this.adapter = adapter;
        this.itemClickListener = listener;
        cover = (CustomFoodImageView) view.findViewById(R.id.cover);
        name = (TextView) view.findViewById(R.id.name);
        number = (TextView) view.findViewById(R.id.number);
        time = (TextView) view.findViewById(R.id.time);
        // The whole row is clickable, not only one of its views.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Passes the layout position, which counts the same way as StoreAdapter's positions, so
        // the first store is at 1.
        if (itemClickListener != null)
            itemClickListener.onItemClick(view, getLayoutPosition());
    }
}
