/*
 * Holds the views of one card-record row. They are looked up once in the constructor, so
 * CardRecordAdapter's binding needs no findViewById calls.
 */
package com.seldelin.shequ.activity.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seldelin.chinabank.R;

class CardRecordViewHolder extends RecyclerView.ViewHolder {
    final CardRecordAdapter adapter;
    TextView nameText;
    TextView numText;
    TextView timeText;
    TextView addressText;
    TextView stateText;
    TextView addressTitleText;

    public CardRecordViewHolder(CardRecordAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
        numText = (TextView) itemView.findViewById(R.id.tv_num);
        timeText = (TextView) itemView.findViewById(R.id.tv_time);
        addressText = (TextView) itemView.findViewById(R.id.tv_address);
        stateText = (TextView) itemView.findViewById(R.id.tv_state);
        // The address title is kept as its own field so the adapter can hide it together with the
        // address.
        addressTitleText = (TextView) itemView.findViewById(R.id.tv_address_title);
    }
}
