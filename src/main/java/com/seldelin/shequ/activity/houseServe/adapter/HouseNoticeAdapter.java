/*
 * Shows property notices as rows of title, formatted creation time and content. setNotices only
 * swaps the list, so the list refreshes only after the caller's notifyDataSetChanged. Until a list
 * is set, getCount reports zero and no row is bound. Each row's views are found once and reused
 * through a HouseNoticeViewHolder tag.
 */
package com.seldelin.shequ.activity.houseServe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.model.HouseNotic;

import java.util.List;

/**
 * 房务公告页面所用的适配器
 */
public class HouseNoticeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setNotices is called. The count, item and id accessors treat null and empty alike
     * as no rows.
     */
    private List<HouseNotic> notices;

    public HouseNoticeAdapter(Context context) {
        this.context = context;
    }

    public void setNotices(List<HouseNotic> notices) {
        this.notices = notices;
    }

    @Override
    public int getCount() {
        int length=0;
        if (notices!=null&& notices.size()!=0) {
            length=notices.size();
        }
        return length;
    }

    @Override
    public Object getItem(int position) {
        Object object=null;
        if (notices!=null&& notices.size()!=0){
            object=notices.get(position);
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; 0 when there are no notices.
        long itemId=0;
        if (notices!=null&& notices.size()!=0){
            itemId=position;
        }
        return itemId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Title, time and content are reset on every bind, so recycled rows never show old text.
        // The create time is turned into a String first because formatChineseDateTime takes a String.
        HouseNoticeViewHolder holder;
        if (convertView==null) {
            holder=new HouseNoticeViewHolder();
            // Inflated against the parent but not attached, so the row gets the list's layout
            // parameters without being added twice.
            convertView= LayoutInflater.from(context).inflate(R.layout.house_notice_item,parent,false);
            holder.title= (TextView) convertView.findViewById(R.id.notice_name);
            holder.time= (TextView) convertView.findViewById(R.id.notice_time);
            holder.content= (TextView) convertView.findViewById(R.id.notice_content);
            convertView.setTag(holder);
        } else {
            // A recycled row's holder comes back from its tag, skipping the view lookups.
            holder= (HouseNoticeViewHolder) convertView.getTag();
        }
        /**
         * 通知标题
         */
        holder.title.setText(notices.get(position).getTitle());
        /**
         * 创建时间
         */
        holder.time.setText(CommonUtils.formatChineseDateTime(""+notices.get(position).getCreate_time()));
        /**
         * 公告内容
         */
        holder.content.setText(notices.get(position).getContent());
        return convertView;
    }
}
