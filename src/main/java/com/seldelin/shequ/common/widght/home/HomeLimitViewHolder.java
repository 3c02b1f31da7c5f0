/*
 * Holds the picture and bottom spacer of one limited-offer item, and turns a tap on the item into
 * onItemClick on the owning HomeLimitView's listener.
 */
package com.seldelin.shequ.common.widght.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import com.seldelin.chinabank.R;

class HomeLimitViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final HomeLimitView homeLimitView;

    ImageView image;
    Space bottomSpace;

    public HomeLimitViewHolder(HomeLimitView homeLimitView, View itemView) {
        super(itemView);
        this.homeLimitView = homeLimitView;
        image = (ImageView) itemView.findViewById(R.id.im_image);
        bottomSpace = (Space) itemView.findViewById(R.id.bottom_space);
        // The whole item is the tap target.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (homeLimitView.onHomeLimitViewClickListener != null){
            // getAdapterPosition gives the item's current index in resource, even after the holder
            // has been reused.
            homeLimitView.onHomeLimitViewClickListener.onItemClick(v,getAdapterPosition());
        }
    }
}
