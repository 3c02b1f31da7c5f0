/*
 * Holds the date and amount text views of one red packet record row and keeps a reference to the
 * adapter that created it.
 */
package com.seldelin.shequ.account.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seldelin.chinabank.R;

class RedPacketRecordViewHolder extends RecyclerView.ViewHolder {

    TextView amountText;
    TextView dateText;

    /**
     * Set once in the constructor.
     */
    final RedPacketRecordAdapter adapter;

    public RedPacketRecordViewHolder(RedPacketRecordAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        // Both IDs must exist in item_red_packet_record, which the adapter inflates for each row.
        dateText = (TextView) itemView.findViewById(R.id.tv_record_time);
        amountText = (TextView) itemView.findViewById(R.id.tv_record_amount);

    }


}
