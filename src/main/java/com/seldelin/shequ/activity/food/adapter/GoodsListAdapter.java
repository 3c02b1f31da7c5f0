/*
 * Builds a sectioned goods list in which each FoodType is a section header and the matching inner
 * list of goodsGroups holds its Goods rows, so both lists must line up index by index. setData
 * installs both lists, and setOnCartChangeListener installs the cart callback that
 * GoodsCountClickListener calls after each plus or minus. getChildView fills a recycled
 * GoodsViewHolder3 from one Goods, setting the discount labels, quantity controls and stock state.
 * It then loads the cover image through the shared bitmap utility.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.widght.CustomFoodImageView;
import com.seldelin.shequ.common.widght.pinnedheaderlistview.SectionedBaseAdapter;
import com.seldelin.shequ.model.FoodType;
import com.seldelin.shequ.model.Goods;

import java.util.List;

/**
 * ListView商品列表Adapter
 */
public class GoodsListAdapter extends SectionedBaseAdapter {

    private List<FoodType> foodTypes;
    /**
     * The outer index is the section; goodsGroups.get(i) holds the goods shown under
     * foodTypes.get(i).
     */
    private List<List<Goods>> goodsGroups;

    /**
     * Must be set before any plus or minus click, since the click listener calls it without a null
     * check.
     */
    OnCartChangeListener2 cartChangeListener;//购物车数量变化监听

    /**
     * Package visible so GoodsCountClickListener can reach the hosting activity.
     */
    Context context;

    public GoodsListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return foodTypes == null ? 0 : foodTypes.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when the outer list is null or empty or the section's own list is null, so a
        // section header can appear with no rows.
        return goodsGroups == null || goodsGroups.isEmpty() || goodsGroups.get(groupPosition) == null ? 0 : goodsGroups
            .get(groupPosition).size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return goodsGroups == null ? null : goodsGroups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across sections; only the pair of group and child positions identifies
        // a row.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, View convertView, ViewGroup parent) {
        GoodsViewHolder3 holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_food_list_right, null);
            holder = new GoodsViewHolder3(this);
            holder.cover = (CustomFoodImageView)convertView.findViewById(R.id.cover);
            holder.discountTag = (TextView)convertView.findViewById(R.id.tv_discount);
            holder.name = (TextView)convertView.findViewById(R.id.name);
            holder.soldNumber = (TextView)convertView.findViewById(R.id.number);
            holder.price = (TextView)convertView.findViewById(R.id.price);
            holder.originalPrice = (TextView)convertView.findViewById(R.id.tv_original_price);

            holder.addButton = (ImageButton)convertView.findViewById(R.id.add);
            holder.minusButton = (ImageButton)convertView.findViewById(R.id.minus);
            holder.buyNumberText = (TextView)convertView.findViewById(R.id.input);
            holder.numSelectorLayout = convertView.findViewById(R.id.layout_num_selector);
            holder.optionalText = (TextView)convertView.findViewById(R.id.tv_optional);
            holder.emptyText = (TextView)convertView.findViewById(R.id.tv_empty);
            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder3)convertView.getTag();
        }

        //折扣
        if(Float.compare(goodsGroups.get(groupPosition).get(childPosition).getDiscount(), 0f) > 0) {
            holder.discountTag.setText(context.getString(R.string.tv_item_food_discount_num,
                    "" + goodsGroups.get(groupPosition).get(childPosition).getDiscount()));
            holder.discountTag.setVisibility(View.VISIBLE);

            String price = context.getString(R.string.tv_item_food_price,
                    goodsGroups.get(groupPosition).get(childPosition).getOriginalPrice());
            holder.originalPrice.setText(CommonUtils.strikethrough(price));
            holder.originalPrice.setVisibility(View.VISIBLE);
        }else{
            holder.discountTag.setVisibility(View.GONE);
            holder.originalPrice.setVisibility(View.GONE);
        }

        // Minus is made invisible rather than gone at a count of zero, so the count text and plus
        // keep their place.
        holder.minusButton.setVisibility(goodsGroups.get(groupPosition).get(childPosition).getBuyNumber() == 0
            ? View.INVISIBLE : View.VISIBLE);
        holder.buyNumberText.setText(goodsGroups.get(groupPosition).get(childPosition).getBuyNumber() > 0
            ? "" + goodsGroups.get(groupPosition).get(childPosition).getBuyNumber() : "");

        holder.name.setText(goodsGroups.get(groupPosition).get(childPosition).getTitle());
        holder.soldNumber.setText(context.getString(R.string.tv_item_food_sold,
            goodsGroups.get(groupPosition).get(childPosition).getSold(),
            goodsGroups.get(groupPosition).get(childPosition).getUnit()));
        holder.price.setText(context.getString(R.string.tv_item_food_price,
            goodsGroups.get(groupPosition).get(childPosition).getPrice()));

        // Both buttons get a new listener on each bind, tied to this holder, and the Goods goes in
        // the tag, where GoodsCountClickListener reads it back.
        holder.addButton.setOnClickListener(new GoodsCountClickListener(this, holder));
        holder.addButton.setTag(goodsGroups.get(groupPosition).get(childPosition));
        // Plus state is recomputed on every bind because recycled views keep the last row's state;
        // a count of 2 against stock 2 greys it out.
        if (goodsGroups.get(groupPosition).get(childPosition).getBuyNumber() < goodsGroups.get(groupPosition)
            .get(childPosition).getStock()) {
            holder.addButton.setBackgroundResource(R.drawable.plus);
            holder.addButton.setEnabled(true);
        } else {
            holder.addButton.setBackgroundResource(R.drawable.plus_gray);
            holder.addButton.setEnabled(false);
        }

        holder.minusButton.setOnClickListener(new GoodsCountClickListener(this, holder));
        holder.minusButton.setTag(goodsGroups.get(groupPosition).get(childPosition));

        //暂无库存时不显示数量选择器
        if (goodsGroups.get(groupPosition).get(childPosition).getStock() > 0) {
            holder.optionalText.setVisibility(goodsGroups.get(groupPosition).get(childPosition).isStandard()
                ? View.VISIBLE : View.GONE);
            holder.numSelectorLayout.setVisibility(goodsGroups.get(groupPosition).get(childPosition).isStandard()
                ? View.GONE : View.VISIBLE);
            holder.emptyText.setVisibility(View.GONE);
        } else {
            holder.optionalText.setVisibility(View.GONE);
            holder.numSelectorLayout.setVisibility(View.GONE);
            holder.emptyText.setVisibility(View.VISIBLE);
        }

        // Default images are set before each display call, so the placeholder and the failure
        // image are both the shop default picture.
        CommonUtils.getBitmapUtils(context).configDefaultLoadFailedImage(R.drawable.shop_defaultpic);
        CommonUtils.getBitmapUtils(context).configDefaultLoadingImage(R.drawable.shop_defaultpic);
        CommonUtils.getBitmapUtils(context).display(holder.cover,
                goodsGroups.get(groupPosition).get(childPosition).getImg());
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_food_header, null);
        }
        ((TextView)convertView.findViewById(R.id.tv_name)).setText(foodTypes.get(groupPosition).getName());
        return convertView;
    }

    public List<List<Goods>> getGoodsGroups() {
        // Returns the adapter's own lists, so changes made to them alter what the adapter shows.
        return goodsGroups;
    }

    public void setOnCartChangeListener(OnCartChangeListener2 cartChangeListener) {
        this.cartChangeListener = cartChangeListener;
    }

    public void setData(List<FoodType> foodTypes, List<List<Goods>> goodsGroups) {
        // Stores both lists without notifying; the list redraws after notifyDataSetChanged.
        this.foodTypes = foodTypes;
        this.goodsGroups = goodsGroups;
    }

}
