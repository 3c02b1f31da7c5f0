/*
 * Lists houses for picking one, each row showing a loaded picture, the group name and building
 * joined by a space (group "A" and building "3" show as "A 3"), and a tick on the selected house.
 * The list comes in through the constructor and the selection through setSelectedHouse. Rows are
 * recycled through a HouseViewHolder kept as the view tag. getView reads the list directly, so it
 * relies on getCount having reported a non-empty list.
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
import com.seldelin.shequ.model.House;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class HouseAdapter extends BaseAdapter {

    private Context context;
    private List<House> houses;
    /**
     * Selected house. When it is null at bind time, the bound row's house is taken, so the first
     * row drawn gets the tick.
     */
    private House selectedHouse;

    public HouseAdapter(Context context, List<House> houses) {
        this.context = context;
        this.houses = houses;
    }

    public void setSelectedHouse(House house) {
        this.selectedHouse = house;
    }

    @Override
    public int getCount() {
        int length = 0;
        if (houses != null && houses.size() != 0) {
            length = houses.size();
        }
        return length;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list instead of indexing into it.
        Object object = null;
        if (houses != null && houses.size() != 0) {
            object = houses.get(position);
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; 0 when there are no houses.
        long itemId = 0;
        if (houses != null && houses.size() != 0) {
            itemId = position;
        }
        return itemId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HouseViewHolder holder;
        if (convertView==null) {
            holder=new HouseViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_choose_house,parent,false);
            holder.houseIcon= (ImageView) convertView.findViewById(R.id.house_icon);
            holder.houseName= (TextView) convertView.findViewById(R.id.house_name);
            holder.chooseIcon= (ImageView) convertView.findViewById(R.id.is_choose);
            convertView.setTag(holder);
        } else {
            holder= (HouseViewHolder) convertView.getTag();
        }
        /**
         * 设置图片
         */
        BitmapUtils bitmapUtils= CommonUtils.getBitmapUtils(context);
        // The failure placeholder is set before display, so a missing or broken picture falls back
        // to the house icon.
        bitmapUtils.configDefaultLoadFailedImage(context.getResources().getDrawable(R.drawable.house_icon));
        bitmapUtils.display(holder.houseIcon,houses.get(position).getPicture());
        /**
         * 设置房屋名称
         */
        holder.houseName.setText(houses.get(position).getGroupname() + " " +houses.get(position).getBuilding());

        /**
         * 设置房屋的选中状态
         */
        if (selectedHouse==null) {
            selectedHouse=houses.get(position);
        }
        if (selectedHouse.getId() == houses.get(position).getId()) {
            holder.chooseIcon.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the tick's space on rows that are not selected.
            holder.chooseIcon.setVisibility(View.GONE);
        }

        return convertView;
    }
}
