/*
 * Binds stores to RecyclerView rows showing a cover image, a name, a sold count and opening hours,
 * on top of BaseRecyclerAdapter, which supplies dataList and context. Adapter positions are offset
 * by one from dataList, so position 1 binds the first store. The click listener set here is copied
 * into each holder when it is created and again on each bind, so a listener set later still
 * reaches rows that already exist.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.widght.BaseRecyclerAdapter;
import com.seldelin.shequ.model.Store;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class StoreAdapter extends BaseRecyclerAdapter<Store> {

    private OnItemClickListener itemClickListener;
    /**
     * Parses only hour and minute, so it can compare opening times that hold no date.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public StoreAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindItem(int position, RecyclerView.ViewHolder holder) {
        // Position 1 binds dataList.get(0); position 0 binds no store here.
        Store store = dataList.get(position - 1);
        StoreViewHolder storeHolder = (StoreViewHolder) holder;
        // The default loading and failure images are set before each display call, so the shared
        // loader shows the shop placeholder while this cover loads or if it fails.
        CommonUtils.getBitmapUtils(context).configDefaultLoadFailedImage(R.drawable.shop_defaultpic);
        CommonUtils.getBitmapUtils(context).configDefaultLoadingImage(R.drawable.shop_defaultpic);
        CommonUtils.getBitmapUtils(context).display(storeHolder.cover, store.getImg());
        storeHolder.name.setText(store.getName());
        storeHolder.number.setText("已售"+store.getSold()+"份");
        String start = store.getOperate_start_time();
        String end = store.getOperate_end_time();
        // Cleared first so a recycled row shows no old hours when the times are blank or cannot be
        // parsed.
        storeHolder.time.setText("");
        if (!start.equals("") && !start.isEmpty() && !end.equals("") && !end.isEmpty()) {
            try {
                // 结束时间早于开始时间时，营业到次日
                if (timeFormat.parse(start).after(timeFormat.parse(end))) {
                    end = "次日" + end;
                }
                storeHolder.time.setText(start+"-"+end);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Refreshes the holder's listener so that a listener set after the holder was created is
        // used.
        storeHolder.itemClickListener = itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_food_store, viewGroup, false);
        return new StoreViewHolder(this, view, itemClickListener);
    }
}
