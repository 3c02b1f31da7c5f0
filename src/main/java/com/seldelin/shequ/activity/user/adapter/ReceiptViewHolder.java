/*
 * Holds the views of one receipt row, looked up once in the constructor for ReceiptAdapter to
 * fill; the adapter rewrites addressTitleText to show either the address title or the self-service
 * label.
 */
package com.seldelin.shequ.activity.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seldelin.chinabank.R;

class ReceiptViewHolder extends RecyclerView.ViewHolder {

    final ReceiptAdapter adapter;
    TextView nameText;
    TextView timeText;
    TextView addressText;
    TextView moneyText;
    TextView addressTitleText;

    public ReceiptViewHolder(ReceiptAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
        timeText = (TextView) itemView.findViewById(R.id.tv_time);
        addressText = (TextView) itemView.findViewById(R.id.tv_address);
        moneyText = (TextView) itemView.findViewById(R.id.tv_money);
        addressTitleText = (TextView) itemView.findViewById(R.id.tv_address_title);
    }
}
