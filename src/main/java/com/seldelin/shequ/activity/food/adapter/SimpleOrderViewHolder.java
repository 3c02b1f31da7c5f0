/*
 * Holds one row's order views and forwards taps on the row to its listener, along with the row's
 * layout position.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import com.seldelin.chinabank.R;

class SimpleOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    TextView nameView;
    TextView priceView;
    TextView statusView;
    TextView timeView;
    TextView numberView;
    Space spaceView;

    /**
     * May be null, in which case taps do nothing.
     */
    SimpleOrderItemClickListener listener;

    public SimpleOrderViewHolder(View view, SimpleOrderItemClickListener listener) {
        super(view);
        this.listener = listener;
        nameView = (TextView) view.findViewById(R.id.tv_order_name);
        numberView = (TextView) view.findViewById(R.id.tv_order_number);
        priceView = (TextView) view.findViewById(R.id.tv_order_price);
        statusView = (TextView) view.findViewById(R.id.tv_order_status);
        timeView = (TextView) view.findViewById(R.id.tv_order_time);
        // The view is cast to Space, so the layout must use a Space widget with this id.
        spaceView = (Space) view.findViewById(R.id.space);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener is checked on each tap because the adapter may have passed null.
        if(listener != null){
            listener.onItemClick(v, getLayoutPosition());
        }
    }
}
