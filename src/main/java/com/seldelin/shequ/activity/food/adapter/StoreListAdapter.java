/*
 * Binds Store objects into RecyclerView rows held by StoreViewHolder2, filling in the cover image,
 * name, sales, open or closed status, minimum delivery cost and discount badges. Data comes from
 * the base adapter's dataList, which onBindItem reads one index behind the adapter position. Each
 * discount is rendered twice: as a compact icon in the collapsed strip, and as an icon plus a text
 * line in the expanded list. StoreViewHolder2 toggles between the two, and the click listener set
 * here reaches every holder both at creation and at each bind.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.widght.BaseRecyclerAdapter;
import com.seldelin.shequ.model.Store;
import com.seldelin.shequ.model.StoreDiscountDetail;

import java.util.List;

public class StoreListAdapter extends BaseRecyclerAdapter {

    private OnStoreChildClickListener childClickListener;

    public StoreListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindItem(int position, RecyclerView.ViewHolder viewHolder) {
        // Adapter positions run one ahead of dataList, so position 1 binds dataList.get(0).
        Store item = (Store)dataList.get(position - 1);

        StoreViewHolder2 holder = (StoreViewHolder2)viewHolder;
        CommonUtils.getBitmapUtils(context).configDefaultLoadFailedImage(R.drawable.shop_defaultpic);
        CommonUtils.getBitmapUtils(context).configDefaultLoadingImage(R.drawable.shop_defaultpic);
        CommonUtils.getBitmapUtils(context).display(holder.cover, item.getImg());


        holder.name.setText(item.getName());
        holder.soldNumber.setText(context.getString(R.string.tv_sale_number, item.getSold()));

        // A true status shows the open text and colour; false shows the closed ones.
        if(item.isStatus()) {
            holder.statusText.setText(context.getString(R.string.tv_status_open));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.tv_status_open));
        }else{
            holder.statusText.setText(context.getString(R.string.tv_status_close));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.tv_status_close));
        }

        String baselineCostString = context.getString(R.string.tv_baseline_delivery_money,
                "" + item.getBaselineCost());
        SpannableStringBuilder span = new SpannableStringBuilder(baselineCostString);
        // Colours the text from the first ¥ sign to the end of the string. The formatted resource
        // must therefore contain that sign, or indexOf returns -1 and setSpan throws.
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.money_color)),
                baselineCostString.indexOf("¥"),
                baselineCostString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.baselineCostText.setText(span);

        // Stores without discounts hide both strips, since a recycled holder may still show
        // another store's badges.
        if (item.getDiscountList() != null && !item.getDiscountList().isEmpty()) {
            bindDiscounts(holder, item.getDiscountList());
        } else {
            holder.discountCollapseLayout.setVisibility(View.GONE);
            holder.discountExpandLayout.setVisibility(View.GONE);
        }

        // Reassigned on each bind, so a listener set after the holder was created still reaches
        // it.
        holder.clickListener = childClickListener;
    }

    private void bindDiscounts(StoreViewHolder2 holder, List<StoreDiscountDetail> discounts) {
        // Both containers are emptied first, because recycled holders would otherwise pile up
        // badges from earlier stores.
        holder.discountContentCollapse.removeAllViews();
        holder.discountContentExpand.removeAllViews();
        for(StoreDiscountDetail d : discounts) {
            // Only the final entry gets no trailing margin; with three discounts, the first two
            // get a 2dp right margin.
            boolean last = discounts.indexOf(d) == (discounts.size()-1);
            addDiscountIcon(holder.discountContentCollapse, d, last);
            addDiscountItem(holder.discountContentExpand, d, last);
        }
        // Every bind resets the row to the collapsed strip, even if the row was expanded before it
        // was recycled.
        holder.discountCollapseLayout.setVisibility(View.VISIBLE);
        holder.discountExpandLayout.setVisibility(View.GONE);
    }

    private void addDiscountIcon(LinearLayout content, StoreDiscountDetail discount, boolean last) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_discount_icon, null);
        TextView iconText = (TextView)view.findViewById(R.id.tv_icon);
        iconText.setText(discount.getName());
        // A null or empty colour uses a fixed fallback colour; a non-empty string that
        // Color.parseColor cannot read throws IllegalArgumentException.
        if(null != discount.getBackgroundColor() && !"".equals(discount.getBackgroundColor())) {
            iconText.setBackgroundDrawable(CommonUtils.createRoundedDrawable(
                    Color.parseColor(discount.getBackgroundColor()), 5.0F));

        }else{
            iconText.setBackgroundDrawable(CommonUtils.createRoundedDrawable(Color.parseColor("#FF9900"), 5.0F));
        }
        //多于一个字时，增加左右内边距
        if(discount.getName().length() > 1) {
            iconText.setPadding(CommonUtils.dp2px(context, 2), 0, CommonUtils.dp2px(context, 2), 0);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if(!last) {
            params.setMargins(0, 0, CommonUtils.dp2px(context, 2), 0);
        }
        content.addView(view, params);
    }

    private void addDiscountItem(LinearLayout content, StoreDiscountDetail discount, boolean last) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_discount_list, null);
        TextView iconText = (TextView)view.findViewById(R.id.tv_icon);
        TextView discountText = (TextView)view.findViewById(R.id.tv_content);

        iconText.setText(discount.getName());
        if(null != discount.getBackgroundColor() && !"".equals(discount.getBackgroundColor())) {

            iconText.setBackgroundDrawable(CommonUtils.createRoundedDrawable(
                    Color.parseColor(discount.getBackgroundColor()), 5.0F));
        }else{
            // The expanded list uses a different fallback colour from the collapsed icon.
            iconText.setBackgroundDrawable(CommonUtils.createRoundedDrawable(Color.parseColor("#F73809"), 5.0F));
        }
        if(discount.getName().length() > 1) {
            iconText.setPadding(CommonUtils.dp2px(context, 2), 0, CommonUtils.dp2px(context, 2), 0);
        }
        discountText.setText(discount.getContent());
        discountText.setTextColor(context.getResources().getColor(R.color.tv_item_food_list_black));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Lines stack with no added margin, unlike the icon strip.
        content.addView(view, params);
    }

    public void setChildClickListener(OnStoreChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_food_store_list, null);
        // The holder gets the listener known at creation, and onBindItem refreshes it later.
        return new StoreViewHolder2(this, view, childClickListener);
    }
}
