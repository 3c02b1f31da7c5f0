/*
 * Holds one suggestion row's number and label views and passes a tap on the whole row to the
 * shared ItemClickListener with the row's layout position. The widget uses that position to index
 * the adapter's current contact list.
 */
package com.seldelin.shequ.common.widght.MobileInputView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seldelin.chinabank.R;

public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final MobileSuggestAdapter adapter;
    private ItemClickListener listener;
    TextView phoneView;
    TextView tipsView;


    public ContactViewHolder(MobileSuggestAdapter adapter, View itemView, ItemClickListener listener) {
        super(itemView);
        this.adapter = adapter;
        this.listener = listener;
        phoneView = (TextView) itemView.findViewById(R.id.tv_phone_num);
        tipsView = (TextView) itemView.findViewById(R.id.tv_phone_tips);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap is ignored.
        if(listener != null) {
            listener.onItemClick(v, getLayoutPosition());
        }
    }
}
