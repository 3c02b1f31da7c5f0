/*
 * Turns a list of CommentActivity entries into horizontal store cards showing shop name, cover
 * image, card price and a struck-through market price. setComments swaps in the list without
 * redrawing, so the caller must refresh the adapter afterwards. getView reuses rows through a
 * HorizontalStoreHolder kept in each row's tag and binds every field again on each call.
 */
package com.seldelin.shequ.activity.life.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.model.CommentActivity;

import java.util.List;

public class HorizontalStoreAdapter extends BaseAdapter {
    private Context context;
    private List<CommentActivity> comments;

    public HorizontalStoreAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the reference. No notifyDataSetChanged is called, so the widget shows the new
     * list only after the caller refreshes it.
     */
    public void setComments(List<CommentActivity> comments) {
        this.comments = comments;
    }

    @Override
    public int getCount() {
        // A null list reports zero cards, so getView, which reads comments without a check, is
        // never reached for it.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments == null ? null : comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it is not tied to a particular comment.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HorizontalStoreHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_horizontal_store,null);
            holder = new HorizontalStoreHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.coverView = (ImageView) convertView.findViewById(R.id.cover);
            holder.oldPriceView = (TextView) convertView.findViewById(R.id.old_price);
            holder.nowPriceView = (TextView) convertView.findViewById(R.id.now_price);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
            convertView.setTag(holder);
        } else {
            holder = (HorizontalStoreHolder) convertView.getTag();
        }
        holder.nameView.setText(comments.get(position).getShopName());
        holder.nowPriceView.setText("乐享卡: " + comments.get(position).getPresentprice());
        holder.oldPriceView.setText("市场价: " + comments.get(position).getPrice());
        // setFlags replaces every flag on this paint with strike-through plus anti-aliasing, which
        // keeps the market price crossed out on reused rows as well.
        holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        // CommonUtils' shared bitmap utility puts the picture found at getImage() into the cover
        // view.
        CommonUtils.getBitmapUtils(context).display(holder.coverView,comments.get(position).getImage());
        // Only the last card gets 30-pixel padding on every side; setPadding takes raw pixels, not
        // dp.
        if(position == comments.size()-1){
            holder.contentLayout.setPadding(30,30,30,30);
        }
        return convertView;
    }
}
