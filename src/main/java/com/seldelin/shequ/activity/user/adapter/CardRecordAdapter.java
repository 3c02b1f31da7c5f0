/*
 * RecyclerView adapter for card records built on BaseRecyclerAdapter, which supplies context and
 * dataList. onCreateItemViewHolder inflates a row and wraps it in a CardRecordViewHolder, and
 * onBindItem casts the item at the position to CardRecord and fills in the name, formatted time,
 * count, address and state.
 */
package com.seldelin.shequ.activity.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.widght.BaseRecyclerAdapter;
import com.seldelin.shequ.model.CardRecord;

public class CardRecordAdapter extends BaseRecyclerAdapter {

    public CardRecordAdapter(Context context) {
        super(context);
    }


    @Override
    protected void onBindItem(int i, RecyclerView.ViewHolder viewHolder) {
        CardRecord cardRecord = (CardRecord) dataList.get(i);
        CardRecordViewHolder holder = (CardRecordViewHolder) viewHolder;
        holder.nameText.setText(cardRecord.getName());
        holder.timeText.setText(CommonUtils.formatDate(cardRecord.getTime()));
        // The count is converted to a string and substituted into a format string resource.
        holder.numText.setText(context.getString(R.string.tv_card_record_num, cardRecord.getNum() + ""));
        String address = cardRecord.getAddress();
        // The VIP channel value hides both the address and its title; any other value shows both
        // again, which recycled holders need. A null address would throw on equals.
        if(address.equals("VIP专享通道")){
            holder.addressText.setVisibility(View.GONE);
            holder.addressTitleText.setVisibility(View.GONE);
        }else {
            holder.addressText.setText(address);
            holder.addressText.setVisibility(View.VISIBLE);
            holder.addressTitleText.setVisibility(View.VISIBLE);
        }

        // State 1 gets the red "none" text, and every other value, unknown ones included, gets the
        // gray "done" text.
        if (cardRecord.getState() == 1) {
            holder.stateText.setText(context.getString(R.string.tv_card_record_state_none));
            holder.stateText.setTextColor(context.getResources().getColor(R.color.tv_card_record_state_red));
        } else {
            holder.stateText.setText(context.getString(R.string.tv_card_record_state_done));
            holder.stateText.setTextColor(context.getResources().getColor(R.color.tv_card_record_state_gray));
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_card_record, viewGroup, false);
        return new CardRecordViewHolder(this, view);
    }
}
