/*
 * Binds FilmOrder entries from the base adapter's dataList into film-order rows of a RecyclerView.
 * onCreateItemViewHolder inflates each row and passes it the click listener set at that moment.
 * onBindItem fills in name, ticket count, weekday time and cinema hall, and shows orders that have
 * started in a different colour with a badge.
 */
package com.seldelin.shequ.filmorder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.widght.BaseRecyclerAdapter;
import com.seldelin.shequ.model.FilmOrder;

public class FilmOrderAdapter extends BaseRecyclerAdapter<FilmOrder> {

    /**
     * Each holder takes this listener when it is created, so it must be set before rows are built;
     * holders made earlier keep whatever listener they were given.
     */
    private OnItemClickListener listener;

    public FilmOrderAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindItem(int position, RecyclerView.ViewHolder viewHolder) {
        FilmOrder order = (FilmOrder) dataList.get(position);
        FilmOrderViewHolder holder = (FilmOrderViewHolder) viewHolder;
        // The first row hides its divider, so there is no line above the top item.
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.name.setText(order.getName());
        holder.num.setText(order.getNum() + "张");
        holder.time.setText(CommonUtils.formatWeekdayTime(order.getTime()));
        holder.hall.setText(order.getCinameName() + " " + order.getHall());
        int txtColor;
        // A started order gets the tips gray colour and the started badge; any other order gets
        // the title gray colour and no badge. The chosen colour is then applied to all five text
        // views, timeTitle included.
        if (order.isStarted()) {
            txtColor = context.getResources().getColor(R.color.hexin_tips_gray);
            holder.status.setBackgroundResource(R.drawable.film_started);
            holder.status.setVisibility(View.VISIBLE);
        } else {
            txtColor = context.getResources().getColor(R.color.hexin_title_gray);
            holder.status.setVisibility(View.GONE);
        }
        holder.name.setTextColor(txtColor);
        holder.num.setTextColor(txtColor);
        holder.timeTitle.setTextColor(txtColor);
        holder.time.setTextColor(txtColor);
        holder.hall.setTextColor(txtColor);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_film_order_list, parent, false);
        return new FilmOrderViewHolder(this, view, listener);
    }
}
