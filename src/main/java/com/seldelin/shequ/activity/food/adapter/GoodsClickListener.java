/*
 * Handles plus and minus clicks in the goods list. It updates the Goods stored as the clicked
 * button's tag, tells the adapter's count listener which way the count moved, and refreshes the
 * row. A plus click also starts the fly-to-cart effect, which requires the adapter's context to be
 * a StorePageActivity.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.view.View;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.food.StorePageActivity;
import com.seldelin.shequ.model.Goods;

class GoodsClickListener implements View.OnClickListener {

    GoodsViewHolder holder;

    final GoodsAdapter adapter;

    public GoodsClickListener(GoodsAdapter adapter,GoodsViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Goods goods = null;
        if (view.getTag() instanceof Goods) {
            goods = (Goods) view.getTag();
        }
        if (goods == null) {
            return;
        }
        if (view.getId() == R.id.add) {

            ((StorePageActivity)adapter.context).setAnimation(holder.addButton);

            goods.setBuyNumber(goods.getBuyNumber() + 1);
            adapter.countListener.onGoodsCountChanged(goods, true);

        } else if (view.getId() == R.id.minus) {
            // The count never goes below zero; a minus at zero changes nothing and reports
            // nothing.
            if (goods.getBuyNumber() > 0) {
                goods.setBuyNumber(goods.getBuyNumber() - 1);//否则，商品数量减1
                adapter.countListener.onGoodsCountChanged(goods, false);
            }
            // Hides the minus button as soon as the count reaches 0, before the rebind triggered
            // below does the same.
            view.setVisibility(goods.getBuyNumber() == 0 ? View.INVISIBLE : View.VISIBLE);
        }
        holder.countView.setText("" + goods.getBuyNumber());
        adapter.notifyDataSetChanged();
    }
}
