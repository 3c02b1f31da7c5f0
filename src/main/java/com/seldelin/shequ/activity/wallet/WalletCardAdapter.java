/*
 * Feeds the wallet's card list one row per HeXinCard. Each row shows the raw card number, the
 * balance formatted with a yuan suffix, and a reminder text plus icon that appear only for the
 * main card. Rows reuse their inflated views through a WalletCardViewHolder kept in the view tag.
 * The list only appears after setCards and notifyDataSetChanged.
 */
package com.seldelin.shequ.activity.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.model.HeXinCard;

import java.util.List;

public class WalletCardAdapter extends BaseAdapter {
    private Context context;
    private List<HeXinCard> cards;

    public WalletCardAdapter(Context context) {
        this.context = context;
    }

    public void setCards(List<HeXinCard> cards) {
        this.cards = cards;
    }

    @Override
    public int getCount() {
        // A null or empty list yields no rows, so getView never reads a missing list.
        return (cards != null && !cards.isEmpty()) ? cards.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return (cards != null && !cards.isEmpty()) ? cards.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return (cards != null && !cards.isEmpty()) ? i : 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        WalletCardViewHolder holder;
        // Inflate and look up the child views only for a new row; recycled rows take their holder
        // back from the tag.
        if (view == null) {
            holder = new WalletCardViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_card_profit, null);
            holder.cardNumber = (TextView) view.findViewById(R.id.card_number);
            holder.balance = (TextView) view.findViewById(R.id.card_balance);
            holder.mainCardIcon = (ImageView) view.findViewById(R.id.main_card);
            holder.remindText = (TextView) view.findViewById(R.id.remind_text);
            view.setTag(holder);
        } else {
            holder = (WalletCardViewHolder) view.getTag();
        }
        HeXinCard card = cards.get(i);
        holder.cardNumber.setText(card.getCardNumber());
        holder.balance.setText(CommonUtils.formatDecimal(card.getBalance()) + "元");
        // Visibility is set in both branches because a recycled row keeps the state of the card it
        // showed before; the reminder and icon follow the same flag.
        if (card.isMainCard()) {
            holder.remindText.setVisibility(View.VISIBLE);
        } else {
            holder.remindText.setVisibility(View.GONE);
        }
        if (card.isMainCard()) {
            holder.mainCardIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mainCardIcon.setVisibility(View.GONE);
        }
        return view;
    }
}
