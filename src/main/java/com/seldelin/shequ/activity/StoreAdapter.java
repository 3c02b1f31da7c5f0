/*
 * Binds a list of Store records to list rows inflated from item_give, showing the name, cover
 * image, rating and a rounded red-envelope amount. The list starts null and is set by reset or
 * extended by addAll, and both notify the view. getCount reports 0 while the list is null.
 */
package com.seldelin.shequ.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.model.Store;

import java.util.List;

public class StoreAdapter extends BaseAdapter {
    private List<Store> stores;
    private Context context;

    public StoreAdapter(Context context) {
        this.context = context;
    }
    public List<Store> getStores() {
        return stores;
    }

    /**
     * The caller's list object itself becomes the list, so later addAll calls modify that same
     * list.
     */
    public void reset(List<Store> stores) {
        this.stores = stores;
        notifyDataSetChanged();
    }

    /**
     * Appends the next page; with no list yet it becomes the list.
     */
    public void addAll(List<Store> more) {
        if (stores == null) {
            stores = more;
        } else {
            stores.addAll(more);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stores == null ? 0 : stores.size();
    }

    @Override
    public Object getItem(int i) {
        return stores == null ? null : stores.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        StoreViewHolder holder;
        // Rows are recycled: a row is inflated and its views cached in a StoreViewHolder tag only
        // when convertView is null.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_give, null);
            holder = new StoreViewHolder();
            holder.cover = (ImageView) convertView.findViewById(R.id.cover);
            holder.store = (TextView) convertView.findViewById(R.id.store);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            holder.highestProfit = (TextView) convertView.findViewById(R.id.highest_profit);
            convertView.setTag(holder);
        } else {
            holder = (StoreViewHolder) convertView.getTag();
        }
        Store store = stores.get(i);
        holder.store.setText(store.getName());
        //缓存图片
        CommonUtils.getBitmapUtils(context).configDefaultLoadingImage(R.drawable.shop_defaultpic);
        CommonUtils.getBitmapUtils(context).configDefaultLoadFailedImage(R.drawable.shop_defaultpic);
        CommonUtils.getBitmapUtils(context).display(holder.cover, store.getImg());

        holder.ratingBar.setRating(store.getLevel());
        // Math.round rounds half up, so a highest profit of 12.5 shows as 红包13元 and 12.4 as 红包12元.
        holder.highestProfit.setText("红包" + Math.round(store.getHighestProfit()) + "元");
        return convertView;
    }
}
