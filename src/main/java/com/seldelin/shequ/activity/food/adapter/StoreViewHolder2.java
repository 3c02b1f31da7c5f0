/*
 * Holds the views of one store row and handles its clicks. The collapse and expand icons switch
 * the row between the discount icon strip and the full discount list. Any other click, which means
 * the row itself, goes to the OnStoreChildClickListener along with the row's layout position.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.widght.CustomFoodImageView;

class StoreViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {

    CustomFoodImageView cover;
    TextView name;
    TextView soldNumber;
    TextView statusText;
    TextView baselineCostText;
    View discountCollapseLayout;
    View discountExpandLayout;
    LinearLayout discountContentCollapse;
    LinearLayout discountContentExpand;
    TextView iconCollapse;
    TextView iconExpand;
    /**
     * StoreListAdapter may replace this at each bind, so clicks use whichever listener was bound
     * last.
     */
    OnStoreChildClickListener clickListener;

    final StoreListAdapter adapter;

    public StoreViewHolder2(StoreListAdapter adapter, View itemView, OnStoreChildClickListener clickListener) {
        super(itemView);
        this.adapter = adapter;
        this.clickListener = clickListener;

        cover = (CustomFoodImageView)itemView.findViewById(R.id.cover);
        name = (TextView)itemView.findViewById(R.id.name);
        soldNumber = (TextView)itemView.findViewById(R.id.number);
        statusText = (TextView)itemView.findViewById(R.id.tv_status);
        baselineCostText = (TextView)itemView.findViewById(R.id.tv_baseline_cost);
        discountCollapseLayout = itemView.findViewById(R.id.layout_discount_collapse);
        discountExpandLayout = itemView.findViewById(R.id.layout_discount_expand);
        discountContentCollapse = (LinearLayout)itemView.findViewById(R.id.layout_discount_content_collapse);
        discountContentExpand = (LinearLayout)itemView.findViewById(R.id.layout_discount_content_expand);
        iconCollapse = (TextView)itemView.findViewById(R.id.tv_discount_icon_collapse);
        iconExpand = (TextView)itemView.findViewById(R.id.tv_discount_icon_expand);

        itemView.setOnClickListener(this);
        iconCollapse.setOnClickListener(this);
        iconExpand.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The row and both icons share this handler, so the view id decides the action.
        switch (v.getId()) {
            case R.id.tv_discount_icon_collapse:
                discountCollapseLayout.setVisibility(View.GONE);
                discountExpandLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_discount_icon_expand:
                discountExpandLayout.setVisibility(View.GONE);
                discountCollapseLayout.setVisibility(View.VISIBLE);
                break;
            default:
                if(clickListener != null) {
                    // This is the row's position in the laid-out list; StoreListAdapter binds
                    // dataList.get(position - 1) to it, so position 3 shows the item at index 2.
                    clickListener.onChildClick(v, getLayoutPosition());
                }
                break;
        }
    }
}
