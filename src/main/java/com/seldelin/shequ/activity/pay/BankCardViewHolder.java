/*
 * Holds the child views of one bank-card row so a RecyclerView can reuse them without looking them
 * up again. The constructor finds every child once by id and keeps the CardListAdapter it was
 * given; all fields except icon are package-private, so code in this package can reach them
 * directly.
 */
package com.seldelin.shequ.activity.pay;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldelin.chinabank.R;

public class BankCardViewHolder extends RecyclerView.ViewHolder {
    final CardListAdapter adapter;
    RelativeLayout contentLayout;
    private ImageView icon;
    TextView cardNumber;
    TextView cardMoney;
    TextView isMainCard;
    ImageView iconRight;
    TextView noMoney;

    /**
     * Each cast assumes the row layout holds a view of exactly that type under that id; a mismatch
     * throws ClassCastException when the holder is built.
     */
    public BankCardViewHolder(CardListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        contentLayout = (RelativeLayout) view.findViewById(R.id.content_layout);
        icon = (ImageView) view.findViewById(R.id.icon);
        cardNumber = (TextView) view.findViewById(R.id.card_number);
        cardMoney = (TextView) view.findViewById(R.id.card_money);
        isMainCard = (TextView) view.findViewById(R.id.is_main_card);
        iconRight = (ImageView) view.findViewById(R.id.icon_right);
        noMoney = (TextView) view.findViewById(R.id.no_money);
    }
}
