/*
 * Feeds a ListView one row per HeXinCard. Each row shows the card number grouped by
 * CommonUtils.formatWithSpaces, the balance with a yuan suffix, the house name when the card has a
 * house, and an icon for the main card. Rows reuse their inflated views through a
 * SelectCardViewHolder kept in the view tag.
 */
package com.seldelin.shequ.activity.user.adapter;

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

public class SelectCardAdapter extends BaseAdapter {
    private Context context;
    private List<HeXinCard> cards;

    public SelectCardAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the list and does not notify observers, so callers must call
     * notifyDataSetChanged for the list to redraw.
     */
    public void setCards(List<HeXinCard> cards) {
        this.cards = cards;
    }

    @Override
    public int getCount() {
        // A null or empty list yields no rows, so getView is never asked for a position.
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
        SelectCardViewHolder holder;
        // Inflate and look up the child views only for a new row; recycled rows take their holder
        // back from the tag.
        if (view == null) {
            holder = new SelectCardViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_hexin_select_card, null);
            holder.cardNumber = (TextView) view.findViewById(R.id.card_number);
            holder.balance = (TextView) view.findViewById(R.id.card_balance);
            holder.houseName = (TextView) view.findViewById(R.id.house_name);
            holder.mainCardIcon = (ImageView) view.findViewById(R.id.main_card);
            view.setTag(holder);
        } else {
            holder = (SelectCardViewHolder) view.getTag();
        }
        HeXinCard card = cards.get(i);
        holder.cardNumber.setText(CommonUtils.formatWithSpaces(card.getCardNumber()));
        holder.balance.setText(CommonUtils.formatDecimal(card.getBalance()) + "元");
        // A house id of 0 hides the house line; both branches set visibility because a recycled
        // row keeps the state of the card it showed before.
        if (card.getHouse().getId() == 0) {
            holder.houseName.setVisibility(View.GONE);
        } else {
            holder.houseName.setVisibility(View.VISIBLE);
            holder.houseName.setText(card.getHouse().getGroupname() + " " + card.getHouse().getBuilding());
        }
        if (card.isMainCard()) {
            holder.mainCardIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mainCardIcon.setVisibility(View.GONE);
        }
        return view;
    }
}
