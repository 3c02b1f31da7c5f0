/*
 * Handles taps on a cart row's plus and minus buttons by changing the quantity of the Goods stored
 * in the tapped button's tag. After a change it reports the adapter's whole list to the change
 * listener, if one is set, and then refreshes the row's count and the whole list.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.view.View;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.model.Goods;

class CartClickListener2 implements View.OnClickListener {

    CartViewHolder2 holder;
    /**
     * The row index at bind time; used to remove the item from the list when its quantity drops to
     * zero.
     */
    int position;
    final CartAdapter2 adapter;

    public CartClickListener2(CartAdapter2 adapter, CartViewHolder2 holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Goods good = null;
        // Taps on a view whose tag is not a Goods do nothing at all, not even a refresh.
        if (view.getTag() instanceof Goods) {
            good = (Goods) view.getTag();
        }
        if (good != null) {
            if (view.getId() == R.id.add) {
                // Plus does not check the stock itself; it relies on the button being disabled
                // once the limit is reached. With stock left 3, going from 2 to 3 disables the
                // button.
                good.setBuyNumber(good.getBuyNumber() + 1);
                if (good.getBuyNumber() >= good.getResidualStock(adapter.goods)) {
                    holder.add.setBackgroundResource(R.drawable.plus_gray);
                    holder.add.setEnabled(false);
                }
            } else if (view.getId() == R.id.minus) {
                // A quantity already at zero is left as it is, so it never goes below zero.
                if (good.getBuyNumber() > 0) {
                    good.setBuyNumber(good.getBuyNumber() - 1);
                    if (good.getBuyNumber() == 0) {
                        adapter.goods.remove(position);
                    }
                    // After a decrement the quantity is below the stock again in the usual case,
                    // so plus is enabled again.
                    if (good.getBuyNumber() < good.getResidualStock(adapter.goods)) {
                        holder.add.setBackgroundResource(R.drawable.plus);
                        holder.add.setEnabled(true);
                    }
                }
            }
            // The listener runs before notifyDataSetChanged, so it sees the list after any
            // removal.
            if (adapter.changeListener!= null) {
                adapter.changeListener.onCartChanged(adapter.goods);
            }
            holder.input.setText(good.getBuyNumber() + "");
            adapter.notifyDataSetChanged();
        }
    }
}
