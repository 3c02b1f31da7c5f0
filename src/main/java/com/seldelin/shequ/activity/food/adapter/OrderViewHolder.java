/*
 * Holds the views of one order row, including the delivery block, and forwards taps on the whole
 * row to the listener it was created with.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seldelin.chinabank.R;

class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    TextView nameView;
    TextView priceView;
    TextView statusView;
    TextView timeView;
    TextView numberView;
    TextView deliveryCompanyView;
    TextView deliveryNumView;
    View deliveryLayout;
    View spaceView;

    /**
     * May be null, in which case taps are ignored.
     */
    OrderItemClickListener listener;

    public OrderViewHolder(View view, OrderItemClickListener listener) {
        super(view);
        this.listener = listener;
        nameView = (TextView) view.findViewById(R.id.tv_order_name);
        numberView = (TextView) view.findViewById(R.id.tv_order_number);
        priceView = (TextView) view.findViewById(R.id.tv_order_price);
        statusView = (TextView) view.findViewById(R.id.tv_order_status);
        timeView = (TextView) view.findViewById(R.id.tv_order_time);
        deliveryNumView = (TextView) view.findViewById(R.id.tv_delivery_num);
        deliveryCompanyView = (TextView) view.findViewById(R.id.tv_delivery_company);
        deliveryLayout = view.findViewById(R.id.layout_delivery);
        spaceView = view.findViewById(R.id.space);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(listener != null){
            // getLayoutPosition gives the row's position in the current layout, which can differ
            // from the adapter's data index while updates are pending.
            listener.onItemClick(v, getLayoutPosition());
        }
    }
}
