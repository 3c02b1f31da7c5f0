/*
 * Binds payment cards to rows that show the card number, the balance, a main-card marker and a
 * check box. Whether a row counts as chosen is read from the host ListView's checked state, so
 * setListView must be called before any row is drawn. Only checked rows show the price set through
 * setPrice, and every checked row shows that same value. CardViewHolder caches each row's views in
 * the row's tag.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.model.HeXinCard;

import java.util.List;

public class CardAdapter extends BaseAdapter {
    private Context context;
    private List<HeXinCard> cards;
    /**
     * Its checked-item state, not a field here, decides which rows show the price.
     */
    private ListView listView;
    /**
     * One amount for the whole list, shown on each checked row.
     */
    private float price;

    public CardAdapter(Context context) {
        this.context = context;
    }

    public HeXinCard getCard(int position) {
        return cards != null ? cards.get(position) : null;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setCards(List<HeXinCard> cards) {
        this.cards = cards;
    }

    @Override
    public int getCount() {
        // Zero until setCards is called, so no row is requested before data arrives.
        return cards != null ? cards.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getCard(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_card, null);
            viewHolder = new CardViewHolder(this);
            viewHolder.check = (ImageView) convertView.findViewById(R.id.check);
            viewHolder.cardNumber = (TextView) convertView.findViewById(R.id.card);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            viewHolder.mainCard = convertView.findViewById(R.id.main_card);
            viewHolder.balance = (TextView) convertView.findViewById(R.id.balance);
            viewHolder.priceTitle = (TextView) convertView.findViewById(R.id.tv_price_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CardViewHolder) convertView.getTag();
        }
        viewHolder.cardNumber.setText(cards.get(position).getCardNumber());
        // The balance is turned into text by string concatenation, so it shows in Java's default
        // number format.
        viewHolder.balance.setText(cards.get(position).getBalance()+"");
        if (cards.get(position).isMainCard()) {
            viewHolder.mainCard.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mainCard.setVisibility(View.GONE);
        }
        // Both branches set the check background and the price visibility, so a recycled row never
        // keeps the state of the card it showed before.
        if (listView.isItemChecked(position)) {
            viewHolder.priceTitle.setVisibility(View.VISIBLE);
            viewHolder.price.setVisibility(View.VISIBLE);
            viewHolder.price.setText(price + "");
            viewHolder.check.setBackgroundResource(R.drawable.checkbox_checked);
        } else {
            viewHolder.check.setBackgroundResource(R.drawable.checkbox_normal);
            viewHolder.priceTitle.setVisibility(View.GONE);
            viewHolder.price.setVisibility(View.GONE);
            viewHolder.price.setText("");
        }
        return convertView;
    }
}
