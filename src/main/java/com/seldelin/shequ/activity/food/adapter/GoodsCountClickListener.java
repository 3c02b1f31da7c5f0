/*
 * Handles the plus and minus buttons of one goods row, and GoodsListAdapter binds one per button
 * with that row's holder. The clicked button's tag carries the Goods, whose buy count is changed
 * in place. The adapter's cart listener is then told, and notifyDataSetChanged redraws the rows
 * from the updated Goods.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.view.View;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.food.FoodStorePageActivity;
import com.seldelin.shequ.model.Goods;

class GoodsCountClickListener implements View.OnClickListener {

    final GoodsListAdapter adapter;
    GoodsViewHolder3 holder;

    public GoodsCountClickListener(GoodsListAdapter adapter, GoodsViewHolder3 holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Goods goods = null;
        if (v.getTag() instanceof Goods) {
            goods = (Goods)v.getTag();
        }

        if (goods != null) {
            if (v.getId() == R.id.add) {

                ((FoodStorePageActivity)adapter.context).setAnimation(holder.addButton);

                goods.setBuyNumber(goods.getBuyNumber() + 1);
                // Disables plus once the count reaches stock; with stock 3 and a count of 2, one
                // click makes it 3 and greys the button.
                if (goods.getBuyNumber() >= goods.getStock()) {
                    holder.addButton.setBackgroundResource(R.drawable.plus_gray);
                    holder.addButton.setEnabled(false);
                }
                adapter.cartChangeListener.onCartChanged(goods, true);

            } else if (v.getId() == R.id.minus) {

                // The count never goes below zero; a click at zero changes nothing and fires no
                // cart event.
                if (goods.getBuyNumber() > 0) {
                    goods.setBuyNumber(goods.getBuyNumber() - 1);
                    if (goods.getBuyNumber() < goods.getStock()) {
                        holder.addButton.setBackgroundResource(R.drawable.plus);
                        holder.addButton.setEnabled(true);
                    }
                    adapter.cartChangeListener.onCartChanged(goods, false);
                }
                // Hidden rather than gone at zero, so the row keeps its layout.
                v.setVisibility(goods.getBuyNumber() == 0 ? View.INVISIBLE : View.VISIBLE);

            }
            holder.buyNumberText.setText(goods.getBuyNumber() > 0 ? "" + goods.getBuyNumber() : "");
            adapter.notifyDataSetChanged();
        }
    }
}
