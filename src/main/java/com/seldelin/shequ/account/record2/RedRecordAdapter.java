/*
 * Feeds a ListView with red-record entries, one row per RedRecordItem showing phone, date and
 * amount. setItems replaces the held list and addItems extends it. getView reuses recycled rows
 * through a RedRecordViewHolder kept in each row's tag, and colours the amount by its sign.
 */
package com.seldelin.shequ.account.record2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.model.RedRecordItem;

import java.util.List;

public class RedRecordAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setItems runs; getCount then returns 0, so getView is never asked to bind from a
     * null list.
     */
    private List<RedRecordItem> items;

    public RedRecordAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<RedRecordItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Needs an earlier setItems with a non-null list, because the new items are appended to that
     * same list object.
     */
    public void addItems(List<RedRecordItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.items != null ? this.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RedRecordViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new RedRecordViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_red_record, null);
            viewHolder.phone = (TextView)convertView.findViewById(R.id.tv_recom_phone);
            viewHolder.time = (TextView)convertView.findViewById(R.id.tv_recom_time);
            viewHolder.money = (TextView)convertView.findViewById(R.id.tv_recom_money);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RedRecordViewHolder)convertView.getTag();
        }

        viewHolder.phone.setText(items.get(position).getPohone());
        viewHolder.time.setText(items.get(position).getDate());

        // Only amounts strictly above zero are shown as they are, in the theme colour. For
        // example, 1.5f shows "1.5", while 0f, -0.0f and -2f all show "0" in gray, since
        // Float.compare ranks -0.0f below 0f.
        if (Float.compare(items.get(position).getMoney(), 0f) > 0) {
            viewHolder.money.setText(String.valueOf(items.get(position).getMoney()));
            viewHolder.money.setTextColor(context.getResources().getColor(R.color.app_theme_color));
        } else {
            viewHolder.money.setText("0");
            viewHolder.money.setTextColor(context.getResources().getColor(R.color.tv_recom_state_gray));
        }

        return convertView;
    }
}
