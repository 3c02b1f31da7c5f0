/*
 * Binds payment history records from the base adapter's dataList into rows inflated from
 * item_life_history. Each row gets the time, name, card number and amount, plus a status label
 * picked from the record's status code. Each holder is made by LifeHistoryHolder, which looks up
 * the row's views once.
 */
package com.seldelin.shequ.activity.housePay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.widght.BaseRecyclerAdapter;
import com.seldelin.shequ.model.LifeHistory;

public class LifeHistoryAdapter extends BaseRecyclerAdapter {

    public LifeHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindItem(int position, RecyclerView.ViewHolder holder) {
        LifeHistoryHolder vh = (LifeHistoryHolder) holder;
        LifeHistory item = (LifeHistory) dataList.get(position);
        vh.timeView.setText(item.getTime());
        vh.nameView.setText(item.getName());
        vh.cardNumView.setText(item.getCardNum());
        // Joining the amount to an empty string makes sure setText gets text whatever numeric type
        // getMoney returns.
        vh.moneyView.setText("" + item.getMoney());

        // Status 1 means in progress, 2 means success, and 3 and 4 both mean failed. Only failures
        // mark the view selected, so its selector can style them. Any other value leaves the text
        // and selected state the recycled view had before.
        switch (item.getStatus()) {
            case 1:
                vh.statusView.setText(context.getString(R.string.tv_history_status_doing));
                vh.statusView.setSelected(false);
                break;
            case 2:
                vh.statusView.setText(context.getString(R.string.tv_history_status_success));
                vh.statusView.setSelected(false);
                break;
            case 3:
            case 4:
                vh.statusView.setText(context.getString(R.string.tv_history_status_failed));
                vh.statusView.setSelected(true);
                break;
            default:
                break;
        }

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_life_history, parent, false);
        return new LifeHistoryHolder(this, itemView);
    }
}
