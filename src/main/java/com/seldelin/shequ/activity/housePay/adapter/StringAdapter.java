/*
 * Shows plain strings using the platform's single-line list item and keeps each text view in a
 * StringItemHolder tag. PayAccountHolder uses it to fill its long-press menu.
 */
package com.seldelin.shequ.activity.housePay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class StringAdapter extends BaseAdapter {

    private List<String> items;
    private Context context;

    public StringAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the list by reference and refreshes any attached view. A null list shows no rows.
     */
    public void setItems(List<String> strings) {
        items = strings;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // A missing list returns null, but a position outside a list that is set throws.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StringItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
            holder = new StringItemHolder(this);
            holder.textView = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (StringItemHolder) convertView.getTag();
        }
        holder.textView.setText(items.get(position));
        return convertView;
    }
}
