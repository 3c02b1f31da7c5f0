/*
 * Feeds a ListView with recommendation records, one row per RecommendItem showing phone, date and
 * a state label whose text and colour depend on the item's state code. The list is replaced with
 * setItems or extended with addItems. getView reuses recycled rows through a RecommendViewHolder
 * kept as each row's tag.
 */
package com.seldelin.shequ.account.record2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.model.RecommendItem;

import java.util.List;

public class RecommendAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setItems runs; getCount then reports 0 and getItem returns null, so no row is
     * ever bound from a null list.
     */
    private List<RecommendItem> items;

    public RecommendAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list object, not a copy, so a later addItems appends into the caller's list.
     */
    public void setItems(List<RecommendItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Needs an earlier setItems with a non-null list, because the new items are appended to the
     * held list.
     */
    public void addItems(List<RecommendItem> items) {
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
        RecommendViewHolder viewHolder;
        // A null convertView means there is no recycled row, so a new one is inflated, its three
        // text views are looked up once and kept in the tag for later rebinds.
        if (convertView == null) {
            viewHolder = new RecommendViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_red_record, null);
            viewHolder.phone = (TextView)convertView.findViewById(R.id.tv_recom_phone);
            viewHolder.time = (TextView)convertView.findViewById(R.id.tv_recom_time);
            viewHolder.money = (TextView)convertView.findViewById(R.id.tv_recom_money);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecommendViewHolder)convertView.getTag();
        }

        viewHolder.phone.setText(items.get(position).getPhonenum());
        viewHolder.time.setText(items.get(position).getData());

        // The state code picks both the label and its colour; for example, state 0 gets the gray
        // colour. Codes other than 0, 1 and 2 change neither the text nor the colour.
        switch (items.get(position).getState()) {
            case 2://SUCCESS
                viewHolder.money.setText("成功");
                viewHolder.money.setTextColor(context.getResources().getColor(R.color.app_theme_color));
                break;
            case 1://RECOMMEND
                viewHolder.money.setText("推荐中");
                viewHolder.money.setTextColor(context.getResources().getColor(R.color.commom_text_green));
                break;
            case 0://OUT_OF_DATE
                viewHolder.money.setText("推荐过期");
                viewHolder.money.setTextColor(context.getResources().getColor(R.color.tv_recom_state_gray));
                break;
            default:
                //do nothing
                break;
        }

        return convertView;
    }
}
