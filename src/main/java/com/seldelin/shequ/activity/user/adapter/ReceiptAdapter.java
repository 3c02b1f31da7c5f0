/*
 * RecyclerView adapter for receipt records built on BaseRecyclerAdapter. Each row shows the name,
 * the formatted creation time, the amount with a 元 suffix, and either a delivery address or a
 * self-service label, depending on the inbox type.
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
import com.seldelin.shequ.model.Receipt;

public class ReceiptAdapter extends BaseRecyclerAdapter {

    public ReceiptAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindItem(int i, RecyclerView.ViewHolder viewHolder) {
        Receipt receipt = (Receipt) dataList.get(i);
        ReceiptViewHolder holder = (ReceiptViewHolder) viewHolder;
        holder.nameText.setText(receipt.getName());
        // The numeric creation time is converted to a string before formatting.
        holder.timeText.setText(CommonUtils.formatDate(receipt.getCreate_time() + ""));
        // 传达:0  自助:1
        if(receipt.getInboxtype() == 0){
            // Type 0 fills the address title and the address. Any other value reuses the title
            // view for the self-service text and hides the address, so both branches set
            // visibility for recycled rows.
            String address = receipt.getAddress();
            holder.addressTitleText.setText(context.getString(R.string.tv_receipt_record_address_title));
            holder.addressText.setText(address);
            holder.addressText.setVisibility(View.VISIBLE);
        }else {
            String deliveryText = context.getString(R.string.rb_commit_delivery_byself);
            holder.addressTitleText.setText(deliveryText);
            holder.addressText.setVisibility(View.GONE);
        }
        holder.moneyText.setText(receipt.getMoney()+"元");

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_receipt_record, viewGroup, false);
        return new ReceiptViewHolder(this, view);
    }
}
