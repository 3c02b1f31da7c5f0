/*
 * Lists repair requests, each row with name, creation time, request text, a coloured status and a
 * cover picture. setRepairs replaces the list without refreshing. getCount treats null as empty,
 * while getView reads the list directly, so every bound position comes from a set list. Covers
 * load through the bitmap utility from CommonUtils, which uses one placeholder drawable both while
 * loading and on failure.
 */
package com.seldelin.shequ.activity.houseServe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.model.Repair;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.List;

/**
 * 维修界面，所用的维修信息适配器
 */
public class RepairAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setRepairs; getItem answers null for a null or empty list.
     */
    private List<Repair> repairs;

    public RepairAdapter(Context context) {
        this.context = context;
    }

    public void setRepairs(List<Repair> repairs) {
        this.repairs = repairs;
    }

    @Override
    public int getCount() {

        return repairs != null ? repairs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return repairs == null || repairs.isEmpty() ? null : repairs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, even when the list is empty.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RepairViewHolder holder;
        if (convertView == null) {
            holder = new RepairViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_repair, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.cover = (ImageView) convertView.findViewById(R.id.cover);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (RepairViewHolder) convertView.getTag();
        }

        /**
         * 设置标题内容
         */
        holder.title.setText(repairs.get(position).getName());
        /**
         * 设置创建时间
         */
        String time = CommonUtils.formatDateMinute(repairs.get(position).getCreate_time());
        // The stored create time goes to formatDateMinute unchanged, and its result is shown as
        // is.
        holder.time.setText(time);
        /**
         * 报修内容
         */
        holder.content.setText(repairs.get(position).getRepairs_content());
        /**
         * 报修状态
         */
        if (repairs.get(position).getStatus() == 1) {
            // Status codes map to pending (1), in progress (2) and done (3). Code 1 is drawn in
            // the theme colour, 2 in opaque green and 3 in opaque black.
            holder.status.setText("待处理");
            holder.status.setTextColor(context.getResources().getColor(R.color.app_theme_color));
        } else if (repairs.get(position).getStatus() == 2) {
            holder.status.setText("处理中");
            holder.status.setTextColor(0xff00ff00);
        } else if (repairs.get(position).getStatus() == 3) {
            holder.status.setText("已处理");
            holder.status.setTextColor(0xff000000);
        }
        /**
         * 封面
         */
        CommonUtils.getBitmapUtils(context).configDefaultLoadFailedImage(R.drawable.default_parit);
        CommonUtils.getBitmapUtils(context).configDefaultLoadingImage(R.drawable.default_parit);
        // A fresh BitmapDisplayConfig with the loading and failure placeholders is passed for every row.
        BitmapDisplayConfig config=new BitmapDisplayConfig();
        config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_parit));
        config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_parit));
        // The cover shows the loading placeholder until the image arrives, and keeps it if loading
        // fails.
        CommonUtils.getBitmapUtils(context).display(holder.cover, repairs.get(position).getImg(),config);

        return convertView;
    }

}
