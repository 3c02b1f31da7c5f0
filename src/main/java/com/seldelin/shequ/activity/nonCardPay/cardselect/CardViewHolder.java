/*
 * Holds the views of one card row and handles taps on it. A tap writes the adapter's selectedCard
 * from the adapter's list, redraws every row, then tells the listener that was given at
 * construction.
 */
package com.seldelin.shequ.activity.nonCardPay.cardselect;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldelin.chinabank.R;

/**
 * 卡片列表中的卡片视图
 *
 */
public class CardViewHolder extends RecyclerView.ViewHolder implements
	 View.OnClickListener {
    private ImageView iconView;
    TextView cardNumberView;
    TextView balanceView;
    TextView mainCardView;
    ImageView selectedIconView;
    TextView noMoneyView;
    final CardListAdapter adapter;
    private CardSelectListener listener;
    public CardViewHolder(CardListAdapter adapter, View view, CardSelectListener listener) {
        super(view);
        this.adapter = adapter;
        this.listener = listener;
        this.iconView = (ImageView) view
                .findViewById(R.id.icon);
        this.cardNumberView = (TextView) view
                .findViewById(R.id.card_number);
        this.balanceView = (TextView) view
                .findViewById(R.id.card_money);
        this.mainCardView = (TextView) view
                .findViewById(R.id.is_main_card);
        this.selectedIconView = (ImageView) view
                .findViewById(R.id.icon_right);
        this.noMoneyView = (TextView) view.findViewById(R.id.no_money);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The position is used both to read the card from the adapter's list and to report it to
        // the listener.
        int position = getAdapterPosition();
        adapter.selectedCard = adapter.cardList.get(position);
        // Every row is redrawn, not just this one, so the previously ticked row loses its tick.
        adapter.notifyDataSetChanged();
        if ( listener!=null ) {
            listener.onCardSelected(position, adapter.selectedCard);
        }

    }
}
