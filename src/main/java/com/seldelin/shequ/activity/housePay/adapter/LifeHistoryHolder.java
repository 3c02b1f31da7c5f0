/*
 * Looks up the five text views of a payment history row once, when LifeHistoryAdapter creates the
 * holder, so binding only has to set text on them.
 */
package com.seldelin.shequ.activity.housePay.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seldelin.chinabank.R;

class LifeHistoryHolder extends RecyclerView.ViewHolder {

    final LifeHistoryAdapter adapter;
    TextView timeView;
    TextView nameView;
    TextView cardNumView;
    TextView moneyView;
    TextView statusView;

    /**
     * These ids are looked up in the item_life_history row, and a field stays null for an id that
     * row lacks.
     */
    public LifeHistoryHolder(LifeHistoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        cardNumView = (TextView) itemView.findViewById(R.id.tv_card_num);
        moneyView = (TextView) itemView.findViewById(R.id.tv_money);
        statusView = (TextView) itemView.findViewById(R.id.tv_status);
    }
}
