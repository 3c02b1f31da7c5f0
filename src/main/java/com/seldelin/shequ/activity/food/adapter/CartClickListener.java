/*
 * Handles plus and minus clicks on a cart row. It changes the Goods held in the button's tag and
 * removes the row from the adapter's list when its count reaches zero. It then reports the list to
 * the adapter's change listener and refreshes the list.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.view.View;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.model.Goods;

class CartClickListener implements View.OnClickListener{

    CartViewHolder holder;
    int position;

    final CartAdapter adapter;

    public CartClickListener (CartAdapter adapter, CartViewHolder holder, int position){
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Goods goods = null;
        if(view.getTag() instanceof Goods){
            goods = (Goods) view.getTag();
        }
        if(goods == null){
            return;
        }
        if(view.getId() == R.id.add){
            goods.setBuyNumber(goods.getBuyNumber() + 1);

        }else if(view.getId() == R.id.minus){
            // 否则，商品数量减1
            if(goods.getBuyNumber() > 0) {
                goods.setBuyNumber(goods.getBuyNumber() - 1);
                if(goods.getBuyNumber() == 0){
                    // Removes by the position captured at bind time; the adapter is notified at
                    // the end so rows rebind with their new positions.
                    adapter.goodsList.remove(position);
                }
            }
        }
        if(adapter.changeListener != null){
            adapter.changeListener.onCartChanged(adapter.goodsList);
        }
        // Updates the count on screen at once; the notify below then rebinds every row from the
        // list.
        holder.countView.setText("" + goods.getBuyNumber());

        adapter.notifyDataSetChanged();
    }
}
