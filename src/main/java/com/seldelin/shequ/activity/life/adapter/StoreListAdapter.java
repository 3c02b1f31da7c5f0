/*
 * Shows Store entries as rows with picture, name, rating, discount badge, highest profit, distance
 * and subcategory. setStores replaces the list and addStores appends a page to that same list, and
 * both redraw at once. getView rebinds recycled rows through a StoreHolder kept in each row's tag.
 */
package com.seldelin.shequ.activity.life.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.widght.CustomFoodImageView;
import com.seldelin.shequ.model.Store;

import java.util.List;

public class StoreListAdapter extends BaseAdapter {
    private Context context;
    private List<Store> stores;

    public StoreListAdapter(Context context) {
        this.context = context;
    }

    public Store getStoreAt(int position) {
        // A null list gives null rather than an exception, but an out-of-range position still
        // throws from List.get.
        return stores != null ? stores.get(position) : null;
    }

    public List<Store> getStores() {
        // Returns the same list object the adapter reads, so changes made through it show up after
        // the next redraw.
        return stores;
    }

    public void setStores(List<Store> stores) {
        // Keeps the caller's list object itself, so addStores later grows that same list.
        this.stores = stores;
        notifyDataSetChanged();
    }

    /**
     * Appends the next page to the list set by setStores and redraws the rows.
     */
    public void addStores(List<Store> more) {
        // setStores must have been given a non-null list that supports addAll, or this throws.
        stores.addAll(more);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return stores != null ? stores.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getStoreAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when pages are added or the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StoreHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.want_come_product_item, null);
            holder = new StoreHolder();
            holder.picView = (CustomFoodImageView) convertView.findViewById(R.id.business_pic);
            holder.nameView = (TextView) convertView.findViewById(R.id.business_name);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            holder.discountView = (TextView) convertView.findViewById(R.id.business_discount_num);
            holder.profitView = (TextView) convertView.findViewById(R.id.profit_text);
            holder.distanceView = (TextView) convertView.findViewById(R.id.distance_text);
            holder.categoryView = (TextView) convertView.findViewById(R.id.sub_category);

            convertView.setTag(holder);
        } else {
            holder = (StoreHolder) convertView.getTag();
        }
        holder.nameView.setText(stores.get(position).getName());
        // The profit is cast to int, which drops the fraction before it goes into the
        // highest_profit format: 12.8 shows as "12".
        holder.profitView.setText(String.format(context.getResources().getString(R.string.highest_profit), "" + (int) stores.get(position).getHighestProfit()));
        holder.categoryView.setText(stores.get(position).getSub_category());
        holder.ratingBar.setRating(stores.get(position).getLevel());
        // The else branch hides the badge so a recycled row does not keep the badge of the store
        // it showed before.
        if (stores.get(position).isDiscount()) {
            holder.discountView.setVisibility(View.VISIBLE);
            // A discount number of 10 or 0 shows the fixed label instead of a rate; any other
            // value, such as 8, shows as the number followed by 折.
            if (stores.get(position).getDiscount_num() == 10 || stores.get(position).getDiscount_num() == 0) {
                holder.discountView.setText("优惠");
            } else {
                holder.discountView.setText(stores.get(position).getDiscount_num()+"折");
            }
        } else {
            holder.discountView.setVisibility(View.GONE);
        }
        holder.distanceView.setText(CommonUtils.formatDistance(stores.get(position).getDistance()));
        // The loading and failure placeholders are set on the shared utility on every bind, before
        // display starts loading this store's image.
        CommonUtils.getBitmapUtils(context).configDefaultLoadFailedImage(R.drawable.shop_defaultpic);
        CommonUtils.getBitmapUtils(context).configDefaultLoadingImage(R.drawable.shop_defaultpic);
        CommonUtils.getBitmapUtils(context).display(holder.picView, stores.get(position).getImg());
        return convertView;
    }
}
