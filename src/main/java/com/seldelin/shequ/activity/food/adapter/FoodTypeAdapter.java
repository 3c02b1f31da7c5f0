/*
 * Feeds a ListView with one text row per FoodType, used as the category column beside the goods
 * list. The caller supplies the list through setFoodTypes and marks the chosen row with
 * setSelectedPosition. getView then paints that row white with red text, and every other row gets
 * the list background with black text. Rows reuse inflated views through a FoodTypeViewHolder
 * stored as the view tag.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.model.FoodType;

import java.util.List;

/**
 * ListView左侧类型列表Adapter
 */
public class FoodTypeAdapter extends BaseAdapter {
    private Context context;
    private List<FoodType> foodTypes;
    /**
     * -1 means no row is selected; while the value stays negative, getView leaves row colours as
     * the layout or a recycled view already has them.
     */
    private int selectedPosition = -1;

    public FoodTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows before setFoodTypes is
        // called.
        return foodTypes == null ? 0 : foodTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return getFoodType(position);
    }

    /**
     * 获取类型信息
     *
     * @param position
     *         位置
     * @return 该位置数据
     */
    public FoodType getFoodType(int position) {
        return foodTypes == null ? null : foodTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id stays with its item only while the list order does
        // not change.
        return position;
    }

    /**
     * 设置选中项
     */
    public void setSelectedPosition(int selectedPosition) {
        // Only stores the index; rows repaint once notifyDataSetChanged is called.
        this.selectedPosition = selectedPosition;
    }

    public void setFoodTypes(List<FoodType> foodTypes) {
        // Keeps the caller's list itself, so later changes to it show after notifyDataSetChanged.
        this.foodTypes = foodTypes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FoodTypeViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_food_list_left, null);
            holder = new FoodTypeViewHolder(this);
            holder.nameText = (TextView)convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (FoodTypeViewHolder)convertView.getTag();
        }

        if (selectedPosition >= 0) {
            if (selectedPosition == position) {
                holder.nameText.setBackgroundResource(R.color.pure_white);
                holder.nameText.setTextColor(context.getResources().getColor(R.color.tv_food_list_red));
            } else {
                holder.nameText.setBackgroundResource(R.color.left_listview_food_list_bg);
                holder.nameText.setTextColor(context.getResources().getColor(R.color.tv_item_food_list_black));
            }
        }
        holder.nameText.setText(foodTypes.get(position).getName());
        return convertView;
    }
}
