/*
 * Draws one row per card with a masked card number, a formatted date and the profit. Each row's
 * background bar is sized and coloured against the profit of the largest card. setCards and
 * setBarWidth must both be called before notifyDataSetChanged, since getView divides by that
 * profit and scales by the width.
 */
package com.seldelin.shequ.activity.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.model.HeXinCard;

import java.util.Collections;
import java.util.List;

public class ReturnProfitAdapter extends BaseAdapter {
    private Context context;
    private List<HeXinCard> cards;
    private int barWidth;
    /**
     * Profit of the card that Collections.max picks by HeXinCard's own ordering; rows whose profit
     * equals it get the stronger colour.
     */
    private float maxProfit;

    public ReturnProfitAdapter(Context context) {
        this.context = context;
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
    }

    public void setCards(List<HeXinCard> cards) {
        this.cards = cards;
        // Collections.max throws on an empty list, so the list must hold at least one card;
        // ReturnProfitActivity only passes non-empty results.
        this.maxProfit = Collections.max(cards).getProfit();
    }

    @Override
    public int getCount() {
        return cards != null ? cards.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return cards != null ? cards.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ReturnProfitViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_return_profit, null);
            holder = new ReturnProfitViewHolder();
            holder.cardNumber = (TextView) view.findViewById(R.id.card_number);
            holder.date = (TextView) view.findViewById(R.id.date);
            holder.profit = (TextView) view.findViewById(R.id.profit);
            holder.profitBar = (RelativeLayout) view.findViewById(R.id.profit_layout);
            view.setTag(holder);
        } else {
            holder = (ReturnProfitViewHolder) view.getTag();
        }
        if (cards.get(i).getProfit() == maxProfit) {
            holder.profitBar.setBackgroundColor(context.getResources().getColor(R.color.red_zhang));
        } else {
            holder.profitBar.setBackgroundColor(context.getResources().getColor(R.color.red_profit_bg_color));
        }
        // bar width: 3/5 fixed part plus up to 2/5 scaled by profit relative to the maximum
        ViewGroup.LayoutParams layoutParams = holder.profitBar.getLayoutParams();
        // Worked example with barWidth 1000: the integer parts are 400 and 600, so a profit equal
        // to the maximum gives 1000, half of it gives 800, and zero gives 600.
        layoutParams.width = (int) (cards.get(i).getProfit() / maxProfit * (barWidth * 2 / 5)) + (3 * barWidth / 5);
        holder.profitBar.setLayoutParams(layoutParams);

        if (cards.get(i).getCardNumber() != null) {
            // Keeps only the last four characters behind "****"; a null number skips the label.
            holder.cardNumber.setText("****" + cards.get(i).getCardNumber().substring(cards.get(i).getCardNumber().length() - 4));
        }
        holder.date.setText(CommonUtils.formatDate(cards.get(i).getDate()));
        holder.profit.setText(CommonUtils.formatDecimal(cards.get(i).getProfit()));
        return view;
    }
}
