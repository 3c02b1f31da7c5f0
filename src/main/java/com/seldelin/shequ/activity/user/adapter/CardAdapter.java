/*
 * ListView adapter for the cards shown in CardManagerActivity. getView inflates a row or reuses
 * one through a CardViewHolder kept as the view tag, then fills the number, the formatted balance
 * with a 元 suffix, the house line and the main-card marker. Each of the three buttons gets a new
 * CardClickListener bound to that row's card. The activity field is package-visible so the
 * listener can start screens from it and call back into it.
 */
package com.seldelin.shequ.activity.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.user.CardManagerActivity;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.model.HeXinCard;

import java.util.List;

public class CardAdapter extends BaseAdapter {

    CardManagerActivity activity;
    private List<HeXinCard> cards;

    public CardAdapter(CardManagerActivity activity, List<HeXinCard> cards) {
        this.activity = activity;
        this.cards = cards;
    }

    /**
     * Only swaps the reference; the list redraws only once the caller also calls
     * notifyDataSetChanged.
     */
    public void setCards(List<HeXinCard> cards) {
        this.cards = cards;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as zero rows, so the adapter can exist before
        // setCards supplies data.
        return cards != null && !cards.isEmpty() ?
                cards.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return cards != null && !cards.isEmpty() ?
                cards.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The item id is simply the position.
        return cards != null && !cards.isEmpty() ?
                i : 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CardViewHolder viewHolder;
        if (view == null) {
            viewHolder = new CardViewHolder();
            // Inflated with a null parent, so layout parameters from the row's root element are
            // not applied.
            view = LayoutInflater.from(activity).inflate(R.layout.item_hexin_card, null);
            viewHolder.cardNumberText = (TextView) view.findViewById(R.id.card_number);
            viewHolder.balanceText = (TextView) view.findViewById(R.id.card_balance);
            viewHolder.houseNameText = (TextView) view.findViewById(R.id.house_name);
            viewHolder.mainCardIcon = (ImageView) view.findViewById(R.id.main_card);
            viewHolder.goPayButton = (Button) view.findViewById(R.id.go_pay);
            viewHolder.setMainCardButton = (Button) view.findViewById(R.id.set_main_card);
            viewHolder.modifyPasswordButton = (Button) view.findViewById(R.id.modify_password);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CardViewHolder) view.getTag();
        }
        HeXinCard card = cards.get(i);

        viewHolder.cardNumberText.setText(card.getCardNumber());
        viewHolder.balanceText.setText(CommonUtils.formatDecimal(card.getBalance()) + "元");
        // A house id of 0 hides the house line; otherwise it shows the group name and the building
        // separated by a space, and visibility is set again because a recycled row may have hidden
        // it.
        if(card.getHouse().getId()== 0){
            viewHolder.houseNameText.setVisibility(View.GONE);
        }else {
            viewHolder.houseNameText.setVisibility(View.VISIBLE);
            viewHolder.houseNameText.setText(card.getHouse().getGroupname()+" "+card.getHouse().getBuilding());
        }
        // The main card shows its icon and hides the set-main button, and every other card does
        // the reverse; both branches set both views so a recycled row never keeps the previous
        // card's state.
        if (card.isMainCard()) {
            viewHolder.mainCardIcon.setVisibility(View.VISIBLE);
            viewHolder.setMainCardButton.setVisibility(View.GONE);
        } else {
            viewHolder.mainCardIcon.setVisibility(View.GONE);
            viewHolder.setMainCardButton.setVisibility(View.VISIBLE);
        }
        // Listeners are replaced on every bind so a recycled button always acts on the card it
        // currently shows.
        viewHolder.goPayButton.setOnClickListener(new CardClickListener(this, card));
        viewHolder.setMainCardButton.setOnClickListener(new CardClickListener(this, card));
        viewHolder.modifyPasswordButton.setOnClickListener(new CardClickListener(this, card));
        return view;
    }
}
