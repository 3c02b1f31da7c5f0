/*
 * Binds the goods in a shopping cart to rows that show the name with its chosen options, the unit
 * price and the quantity, with plus and minus buttons. Each button gets a CartClickListener2
 * holding the row's holder and position, and its tag holds the row's Goods, so the listener
 * changes that Goods and this adapter's list directly. The plus button is enabled only while the
 * quantity is below the stock left, which is worked out against the whole cart list. Changes reach
 * the host through the OnCartChangeListener set here.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.model.GoodSpecificationDetails;
import com.seldelin.shequ.model.Goods;

import java.util.List;

public class CartAdapter2 extends BaseAdapter {
    private Context context;
    /**
     * Package-visible so that CartClickListener2 can remove items from the list and pass it to the
     * change listener.
     */
    List<Goods> goods;
    /**
     * Optional; when null, cart changes are not reported.
     */
    OnCartChangeListener changeListener;

    public CartAdapter2(Context context) {
        this.context = context;
    }

    public Goods getGood(int position) {
        return goods != null ? goods.get(position) : null;
    }

    public void setChangeListener(OnCartChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setGoods(List<Goods> goods) {
        this.goods = goods;
    }

    @Override
    public int getCount() {
        // Zero until setGoods is called.
        return goods != null ? goods.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getGood(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CartViewHolder2 viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cart, null);
            viewHolder = new CartViewHolder2();
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            viewHolder.add = (ImageButton) convertView.findViewById(R.id.add);
            viewHolder.minus = (ImageButton) convertView.findViewById(R.id.minus);
            viewHolder.input = (TextView) convertView.findViewById(R.id.input);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CartViewHolder2) convertView.getTag();
        }
        Goods good = goods.get(position);
        viewHolder.input.setText(good.getBuyNumber() + "");
        // Each chosen option whose subId is not -1 is appended in brackets. For title "Rice" with
        // options "Large" (subId 2) and one with subId -1, the row reads "Rice(Large) ".
        if (good.getStandList() != null && !good.getStandList().isEmpty()) {
            StringBuilder builder = new StringBuilder(good.getTitle());
            for (GoodSpecificationDetails sub : good.getStandList()) {
                if (sub.getSubId() != -1) {
                    builder.append("(" + sub.getTitle() + ") ");
                }
            }
            viewHolder.name.setText(builder.toString());
        } else {
            viewHolder.name.setText(good.getTitle());
        }
        viewHolder.price.setText(good.getPrice() + "元");
        // The listener captures this bind's position, and the tag carries the Goods the click will
        // change.
        viewHolder.add.setOnClickListener(new CartClickListener2(this, viewHolder, position));
        viewHolder.add.setTag(good);
        // Stock left is worked out against the whole cart, not only this row. With stock left 3
        // and 2 bought the plus stays enabled; at 3 it turns gray and is disabled.
        if (good.getBuyNumber() < good.getResidualStock(goods)) {
            viewHolder.add.setBackgroundResource(R.drawable.plus);
            viewHolder.add.setEnabled(true);
        } else {
            viewHolder.add.setBackgroundResource(R.drawable.plus_gray);
            viewHolder.add.setEnabled(false);
        }
        // Minus has no enabled check here; CartClickListener2 ignores it once the quantity is
        // zero.
        viewHolder.minus.setOnClickListener(new CartClickListener2(this, viewHolder, position));
        viewHolder.minus.setTag(good);
        return convertView;
    }
}
