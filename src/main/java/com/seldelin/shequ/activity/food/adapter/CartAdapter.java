/*
 * Lists the goods in the cart with name, price and count, each row having plus and minus buttons.
 * The adapter keeps the caller's list object itself. CartClickListener changes counts and removes
 * rows from that same list, then reports the whole list through the CartChangeListener.
 * setGoodsList does not refresh the view, so callers call notifyDataSetChanged after replacing the
 * list.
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

/**
 * 详细菜单
 */

public class CartAdapter extends BaseAdapter {

    private Context context;
    /**
     * Package-visible so CartClickListener can read it; while it is null, changes are not
     * reported.
     */
    CartChangeListener changeListener;

    List<Goods> goodsList;

    public CartAdapter(Context context){
        this.context = context;
    }

    public Goods getGoods(int i){
        // Returns null while no list is set; an out-of-range index still throws.
        return goodsList != null ? goodsList.get(i) : null;
    }

    public void setChangeListener(CartChangeListener changeListener){
        this.changeListener = changeListener;
    }

    public void setGoodsList(List<Goods> goodsList){
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        return goodsList != null ? goodsList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return getGoods(i);
    }

    @Override
    public long getItemId(int i) {
        // Row position doubles as the id, so ids shift when rows are removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CartViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.item_cart, null);
            holder = new CartViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.priceView = (TextView) view.findViewById(R.id.price);
            holder.addButton = (ImageButton) view.findViewById(R.id.add);
            holder.minusButton = (ImageButton) view.findViewById(R.id.minus);
            holder.countView = (TextView) view.findViewById(R.id.input);
            view.setTag(holder);
        } else {
            holder = (CartViewHolder) view.getTag();
        }
        // getView is only asked for positions below getCount, so goodsList is non-null here.
        Goods goods = goodsList.get(i);

        holder.countView.setText("" + goods.getBuyNumber());
        // For goods with specifications, each chosen option is appended in parentheses. For
        // example, title Tea with options Large and Iced becomes "Tea(Large) (Iced) ". Entries
        // whose subId is -1 are left out.
        if(goods.getStandList() != null && !goods.getStandList().isEmpty()){
            StringBuilder builder = new StringBuilder(goods.getTitle());
            for(GoodSpecificationDetails details : goods.getStandList()){
                if(details.getSubId() != -1){
                    builder.append("("+details.getTitle()+") ");
                }
            }
            holder.nameView.setText(builder.toString());
        }else {
            holder.nameView.setText(goods.getTitle());
        }
        holder.priceView.setText(goods.getPrice() + "元");

        // New listeners are attached on every bind, so a recycled row acts on its current
        // position. The tag carries the Goods that the click changes.
        holder.addButton.setOnClickListener(new CartClickListener(this, holder, i));
        holder.addButton.setTag(goods);
        holder.minusButton.setOnClickListener(new CartClickListener(this, holder, i));
        holder.minusButton.setTag(goods);

        return view;
    }

}
