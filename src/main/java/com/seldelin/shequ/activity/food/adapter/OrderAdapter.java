/*
 * Binds order details to RecyclerView rows, reading dataList and context from BaseRecyclerAdapter.
 * Status decides both the label and the color. Only confirmed orders show the delivery company and
 * tracking number. Taps on a row reach the OrderItemClickListener through OrderViewHolder, which
 * receives the listener when the holder is created.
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

/**
 * 订单列表
 */
public class OrderAdapter extends BaseRecyclerAdapter<OrderDetail> {

    /**
     * Each holder captures this when it is created, so setListener must run before rows are
     * created; holders made earlier keep the old value.
     */
    private OrderItemClickListener listener;

    public OrderAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindItem(int position, RecyclerView.ViewHolder holder) {
        OrderDetail detail = (OrderDetail) dataList.get(position);
        OrderViewHolder orderHolder = (OrderViewHolder) holder;

        // Status 0 maps to not confirmed in green, 1 to confirmed in orange, and any other value
        // to closed in black.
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
        // The price resource is used as a format string and is filled with the total as text; for
        // example, a total of 12.5 is passed as "12.5".
        orderHolder.priceView.setText(String.format(context.getString(R.string.tv_order_price), String.valueOf(detail.getTotalPrice())));
        orderHolder.numberView.setText(detail.getOrderNumber());
        orderHolder.nameView.setText(detail.getmName());

        // Delivery info shows only for status 1. The else branch hides it again because a recycled
        // holder may still show it from an earlier order.
        if(status == 1){
            orderHolder.deliveryLayout.setVisibility(View.VISIBLE);
            orderHolder.deliveryCompanyView.setText(context.getString(R.string.tv_order_delivery_company, detail.getDeliveryCompany()));
            orderHolder.deliveryNumView.setText(context.getString(R.string.tv_order_delivery_num, detail.getDeliveryNum()));
        } else {
            orderHolder.deliveryLayout.setVisibility(View.GONE);
        }

        // The spacer is hidden on the first row only, so it appears between rows but not above the
        // list.
        if(position == 0){
            orderHolder.spaceView.setVisibility(View.GONE);
        } else {
            orderHolder.spaceView.setVisibility(View.VISIBLE);
        }
    }

    public void setListener(OrderItemClickListener listener){
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_euro_order_list, viewGroup, false);
        return new OrderViewHolder(view, listener);
    }
}
