/*
 * Backs a ListView of fee items. getCount and getItem read the list passed to setDetails, and a
 * null list shows no rows. getView inflates a row only when no recycled view is offered, and
 * stores that row's two text views in a PropertyDetailHolder kept as the view tag.
 */
package com.seldelin.shequ.activity.housePay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.model.PropertyDetails;

import java.util.List;

/**
 * Lists the fee items of one billing period. setDetails does not notify, so callers must refresh
 * the list after changing data.
 */
public class PropertyDetailAdapter extends BaseAdapter {

    private Context context;
    private List<PropertyDetails> details;

    public PropertyDetailAdapter(Context context) {
        this.context = context;
    }

    public void setDetails(List<PropertyDetails> details) {
        this.details = details;
    }

    @Override
    public int getCount() {
        return details == null ? 0 : details.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list has been set, matching the zero count.
        return details == null ? null : details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PropertyDetailHolder holder;
        // A recycled convertView already carries its holder in the tag, so findViewById runs once
        // per inflated row rather than on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_property_detail, parent, false);
            holder = new PropertyDetailHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.moneyView = (TextView) convertView.findViewById(R.id.money);
            convertView.setTag(holder);
        } else {
            holder = (PropertyDetailHolder) convertView.getTag();
        }
        holder.nameView.setText(details.get(position).getName());
        // The money value is turned into text and followed by 元, so 12.5 is shown as "12.5元".
        holder.moneyView.setText(details.get(position).getMoney() + "元");
        return convertView;
    }
}
