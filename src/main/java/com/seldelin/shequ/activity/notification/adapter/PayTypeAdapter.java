/*
 * Lists pay types in a ListView, one row per HousePay, showing its name and its balance formatted
 * as a decimal with a currency suffix. setPayTypes swaps in the list and refreshes. The count,
 * item and id methods treat a null or empty list as having no rows, and row views are recycled
 * through a holder kept in their tag.
 */
package com.seldelin.shequ.activity.notification.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.model.HousePay;

import java.util.List;

public class PayTypeAdapter extends BaseAdapter {
    private Context context;
    private List<HousePay> payTypes;

    public PayTypeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns null for a null or empty list; otherwise it indexes directly, so the position must
     * be within range.
     */
    public HousePay getPayType(int position) {
        if (payTypes != null && !payTypes.isEmpty()) {
            return payTypes.get(position);
        } else {
            return null;
        }
    }

    public void setPayTypes(List<HousePay> payTypes) {
        this.payTypes = payTypes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (payTypes != null && !payTypes.isEmpty()) {
            return payTypes.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return getPayType(position);
    }

    @Override
    public long getItemId(int position) {
        if (payTypes != null && !payTypes.isEmpty()) {
            return position;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayTypeViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_type, null);
            holder = new PayTypeViewHolder();
            holder.payName = (TextView) convertView.findViewById(R.id.pay_name);
            holder.costValue = (TextView) convertView.findViewById(R.id.cost_value);
            convertView.setTag(holder);
        } else {
            holder = (PayTypeViewHolder) convertView.getTag();
        }
        // The list is indexed directly here; getView is only asked for positions below getCount,
        // which is zero when the list is null.
        holder.payName.setText(payTypes.get(position).getName());
        holder.costValue.setText(CommonUtils.formatDecimal(payTypes.get(position).getBalance()) + "元");
        return convertView;
    }
}
