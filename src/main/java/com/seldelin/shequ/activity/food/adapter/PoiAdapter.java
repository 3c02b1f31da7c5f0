/*
 * Lists Baidu POI search results as rows of name and address. The list passed to setPoiList is
 * used as given, and callers need to call notifyDataSetChanged afterwards for the view to refresh.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.seldelin.chinabank.R;

import java.util.List;

public class PoiAdapter extends BaseAdapter {

    private Context context;

    private List<PoiInfo> poiList;

    public PoiAdapter(Context context){
        this.context = context;
    }

    public PoiInfo getPoi(int i){
        // Returns null while no list is set; an out-of-range index still throws.
        return poiList != null ? poiList.get(i) : null;
    }

    public void setPoiList(List<PoiInfo> poiList){
        this.poiList = poiList;
    }

    @Override
    public int getCount() {
        return poiList != null ? poiList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return getPoi(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        IconLabelViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.item_receive_address, null);
            // The icon view is looked up but never changed here, so it keeps what the layout
            // defines; only label and detail change per row.
            holder = new IconLabelViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.poi_item_left_icon);
            holder.label = (TextView) view.findViewById(R.id.poi_item_name);
            holder.detail = (TextView) view.findViewById(R.id.poi_item_address);
            view.setTag(holder);
        } else {
            holder = (IconLabelViewHolder) view.getTag();
        }
        // name and address are public fields of the SDK's PoiInfo.
        holder.label.setText(poiList.get(i).name);
        holder.detail.setText(poiList.get(i).address);
        return view;
    }

}
