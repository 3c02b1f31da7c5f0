/*
 * Caches the child views of one store row, so HomeStoreAdapter can fill them on every bind without
 * searching the item layout again.
 */
package com.seldelin.shequ.common.widght.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldelin.chinabank.R;

class HomeStoreViewHolder extends RecyclerView.ViewHolder {

    /**
     * Adapter that created this holder.
     */
    final HomeStoreAdapter adapter;

    /**
     * Click target for the whole row; HomeStoreAdapter sets its listener on each bind.
     */
    RelativeLayout contentLayout;

    ImageView icon;

    TextView nameText;

    RatingBar ratingBar;

    TextView typeText;

    TextView addressText;

    TextView distanceText;

    TextView labelText;


    public HomeStoreViewHolder(HomeStoreAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Every id must exist in item_home_v2_give. A missing one leaves its field null, and the
        // adapter's bind would then throw on it.
        contentLayout = (RelativeLayout) itemView.findViewById(R.id.content_layout);
        icon = (ImageView) itemView.findViewById(R.id.icon);
        nameText = (TextView) itemView.findViewById(R.id.name);
        ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
        typeText = (TextView) itemView.findViewById(R.id.type);
        addressText = (TextView) itemView.findViewById(R.id.address);
        distanceText = (TextView) itemView.findViewById(R.id.distance);
        labelText = (TextView) itemView.findViewById(R.id.label);
    }
}
