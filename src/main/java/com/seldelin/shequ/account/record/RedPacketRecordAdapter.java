/*
 * Binds red packet records to list rows, showing each record's date and its winning amount in
 * yuan, with RedPacketRecordViewHolder holding the row's two text views.
 */
package com.seldelin.shequ.account.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.widght.BaseRecyclerAdapter;
import com.seldelin.shequ.model.SwingRecrod;

public class RedPacketRecordAdapter extends BaseRecyclerAdapter<SwingRecrod>{

    public RedPacketRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindItem(int position, RecyclerView.ViewHolder holder) {

        // dataList comes from the base adapter; position must be within its range.
        final SwingRecrod swingRecrod = dataList.get(position);
        RedPacketRecordViewHolder viewHolder=(RedPacketRecordViewHolder)holder;
        viewHolder.dateText.setText(swingRecrod.getDate());
        // The result is shown with the 元 suffix, e.g. "5" becomes "5元".
        viewHolder.amountText.setText(swingRecrod.getWinningresult()+"元");
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_red_packet_record, parent,
                false);
        // Each holder gets a reference back to this adapter.
        return new RedPacketRecordViewHolder(this, view);
    }
}
