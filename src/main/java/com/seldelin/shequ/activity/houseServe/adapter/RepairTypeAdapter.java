/*
 * Shows repair types as single-line text rows using the platform's simple_list_item_1 layout.
 * setTypes swaps the list without refreshing. getRepairType returns the type at a position and
 * also backs getItem.
 */
package com.seldelin.shequ.activity.houseServe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.model.RepairType;

import java.util.List;

public class RepairTypeAdapter extends BaseAdapter {

    private Context context;
    private List<RepairType> types;
    public RepairTypeAdapter(Context context) {
        this.context = context;
    }


    public RepairType getRepairType(int position){
        // Null for a null or empty list; otherwise position must be in range.
        return types==null||types.isEmpty()?null:types.get(position);
    }

    public void setTypes(List<RepairType> types) {
        this.types = types;
    }

    @Override
    public int getCount() {
        int length=0;
        // Only null is checked, since an empty list already gives 0 from size.
        if (types!=null) {
            length=types.size();
        }
        return length;
    }

    @Override
    public Object getItem(int position) {
        return getRepairType(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RepairTypeViewHolder holder;
        if (convertView==null) {
            holder=new RepairTypeViewHolder();
            convertView= LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1,parent,false);
            holder.text= (TextView) convertView.findViewById(android.R.id.text1);
            // Size (15 scaled pixels) and colour are set once at inflation. Recycled rows keep
            // them, so only the text changes on each bind.
            holder.text.setTextSize(15);
            holder.text.setTextColor(context.getResources().getColor(R.color.black_zhang));
            convertView.setTag(holder);
        } else {
            holder= (RepairTypeViewHolder) convertView.getTag();
        }
        holder.text.setText(types.get(position).getName());
        return convertView;
    }
}
