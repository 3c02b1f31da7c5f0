/*
 * Binds map search results (PoiInfo) to rows with an icon, a name and an address. The first row is
 * styled as the current location, with a highlight color, a selected icon and a "[当前]" prefix on
 * its name, and every other row uses the normal colors and icon. PoiViewHolder caches each row's
 * views in the row's tag.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.seldelin.chinabank.R;

import java.util.List;

public class PoiAdapter2 extends BaseAdapter {
    private Context context;
    private List<PoiInfo> poiList;

    public PoiAdapter2(Context context) {
        this.context = context;
    }

    public PoiInfo getPoi(int position) {
        // Returns null only before a list is set; indexes outside the list still throw.
        return poiList != null ? poiList.get(position) : null;
    }

    public void setPoiList(List<PoiInfo> poiList) {
        this.poiList = poiList;
    }

    @Override
    public int getCount() {
        // Zero until setPoiList is called.
        return poiList != null ? poiList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getPoi(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_receive_address, null);
            viewHolder = new PoiViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.poi_item_left_icon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.poi_item_name);
            viewHolder.address = (TextView) convertView.findViewById(R.id.poi_item_address);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PoiViewHolder) convertView.getTag();
        }
        // Colors, icon and name are set in both branches because a recycled row may come from the
        // highlighted first position.
        if (position == 0) {
            viewHolder.name.setTextColor(Color.parseColor("#ff2d4b"));
            viewHolder.address.setTextColor(Color.parseColor("#4d4d4d"));
            viewHolder.icon.setImageResource(R.drawable.receive_address_loc_icon_sel);
            viewHolder.name.setText("[当前]" + poiList.get(position).name);
        } else {
            viewHolder.name.setTextColor(Color.parseColor("#4d4d4d"));
            viewHolder.address.setTextColor(Color.parseColor("#c4c7cc"));
            viewHolder.icon.setImageResource(R.drawable.receive_address_loc_icon);
            viewHolder.name.setText(poiList.get(position).name);
        }
        viewHolder.address.setText(poiList.get(position).address);
        return convertView;
    }
}
