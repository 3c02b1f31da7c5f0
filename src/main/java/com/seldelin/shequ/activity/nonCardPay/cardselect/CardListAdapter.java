/*
 * Shows a list of cards in a RecyclerView and marks one of them as the selected card with a tick.
 * setCards stores the list and selects the main card, or the last one if several are main. Taps
 * are handled in CardViewHolder, which writes this adapter's package-private selectedCard and
 * reads cardList directly. The listener is handed to each holder when the holder is created, so
 * setListener must come before the rows are first built.
 */
package com.seldelin.shequ.activity.nonCardPay.cardselect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.model.HeXinCard;

import java.util.List;

/**
 * 封装了选卡列表的相关逻辑
 *
 */
public class CardListAdapter extends RecyclerView.Adapter {
    private CardSelectListener listener;
    HeXinCard selectedCard;
    List<HeXinCard> cardList;
    private Context context;
    public CardListAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return cardList ==null ? 0 : cardList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hexin_pay_select_card,parent,false);
        // The holder keeps the listener it gets here, so a later setListener call does not reach
        // holders that already exist.
        return new CardViewHolder(this, view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardViewHolder cardHolder = (CardViewHolder)holder;
        HeXinCard currentCard = cardList.get(position);

        cardHolder.itemView.setSelected(true);
        cardHolder.cardNumberView.setText(currentCard.getCardNumber());
        cardHolder.balanceView.setText(context.getString(R.string.tv_noncard_create_code_balance, currentCard.getBalance()));
        cardHolder.mainCardView.setVisibility( currentCard.isMainCard()?View.VISIBLE:View.GONE );
        // selectedCard must be set before any row binds. Rows are matched by card number, so a
        // different object with the same number still shows the tick.
        cardHolder.selectedIconView.setVisibility( currentCard.getCardNumber().equals(selectedCard.getCardNumber())?View.VISIBLE:View.GONE );

        cardHolder.noMoneyView.setVisibility(View.GONE);
    }

    public void setListener(CardSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedCard(HeXinCard selectedCard) {
        this.selectedCard = selectedCard;
    }


    public void setCards(List<HeXinCard> cards) {
        this.cardList = cards;
        // 主卡先选中
        if(cardList!=null && !cardList.isEmpty()) {
            // When no card in the list is the main card, the earlier selection is kept. When
            // several are main, the last one in the list wins.
            for (HeXinCard card : cardList) {
                if(card.isMainCard()) {
                    selectedCard = card;
                }
            }
        }

        notifyDataSetChanged();
    }

    public HeXinCard getSelectedCard() {
        return selectedCard;
    }
}
