/*
 * Binds order details to rows like OrderAdapter but with no delivery block, using the
 * item_order_list layout and SimpleOrderViewHolder. Status picks both the text and the color. Taps
 * are forwarded through the listener that each holder captures at creation.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.widght.BaseRecyclerAdapter;
import com.seldelin.shequ.model.OrderDetail;

public class SimpleOrderAdapter extends BaseRecyclerAdapter<OrderDetail> {

    /**
     * Must be set before rows are created; each holder keeps the listener it was built with.
     */
    private SimpleOrderItemClickListener listener;

    public SimpleOrderAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindItem(int position, RecyclerView.ViewHolder holder) {
        OrderDetail detail = (OrderDetail) dataList.get(position);
        SimpleOrderViewHolder orderHolder = (SimpleOrderViewHolder) holder;

        // 0 shows not confirmed in green, 1 confirmed in orange, and any other status closed in
        // black.
        int status = detail.getStatus();
        orderHolder.statusView.setText(
                String.valueOf(status == 0 ? context.getString(R.string.order_not_confirm)
                        : status == 1 ? context.getString(R.string.order_confirm)
                        : context.getString(R.string.order_closed)));

        orderHolder.statusView.setTextColor(
                status == 0 ? context.getResources().getColor(R.color.tv_orderlist_state_green)
                        : status == 1 ? context.getResources().getColor(R.color.tv_orderlist_state_orange)
                        : context.getResources().getColor(R.color.tv_orderlist_state_black));

        orderHolder.timeView.setText(CommonUtils.formatDateMinute(detail.getCreateTime()));
        // The price resource is a format string filled with the total as text; for example, a
        // total of 12.5 is passed as "12.5".
        orderHolder.priceView.setText(String.format(context.getString(R.string.tv_order_price), String.valueOf(detail.getTotalPrice())));
        orderHolder.numberView.setText(detail.getOrderNumber());
        orderHolder.nameView.setText(detail.getmName());

        // Only rows after the first show the spacer, so it separates rows without adding a gap at
        // the top.
        if(position == 0){
            orderHolder.spaceView.setVisibility(View.GONE);
        } else {
            orderHolder.spaceView.setVisibility(View.VISIBLE);
        }
    }

    public void setListener(SimpleOrderItemClickListener listener){
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_order_list, viewGroup, false);
        return new SimpleOrderViewHolder(view, listener);
    }
}
