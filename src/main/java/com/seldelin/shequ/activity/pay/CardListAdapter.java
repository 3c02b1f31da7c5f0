/*
 * Shows the user's HeXin cards inside CardSelectFragment and reads and writes that fragment's
 * selectedCard and money fields directly. setCards reorders the list so cards able to cover the
 * amount come first. Each bind dims cards that cannot cover it and marks the selected one. A click
 * on a card with enough balance records it, hands it to the target fragment with request code 1
 * and pops the picker off the back stack.
 */
package com.seldelin.shequ.activity.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.model.HeXinCard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class CardListAdapter extends RecyclerView.Adapter {
    private List<HeXinCard> cards;
    private Context context;
    final CardSelectFragment fragment;

    public CardListAdapter(CardSelectFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        if (cards != null && !cards.isEmpty()) {
            return cards.size();
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCardHolder((BankCardViewHolder) holder, position);
    }

    public void bindCardHolder(BankCardViewHolder holder, int position) {
        final HeXinCard card = cards.get(position);
        holder.cardNumber.setText(card.getCardNumber());
        holder.cardMoney.setText(card.getBalance() + "");
        if (card.isMainCard()) {
            holder.isMainCard.setVisibility(View.VISIBLE);
        } else {
            holder.isMainCard.setVisibility(View.GONE);
        }
        // A card below the amount is dimmed, set unselected and flagged as short. For example,
        // with an amount of 50, a card holding 30 is flagged while one holding exactly 50 is not,
        // since equality counts as enough.
        if (card.getBalance() < fragment.money) {
            holder.contentLayout.setAlpha(0.8f);
            holder.contentLayout.setSelected(false);
            holder.noMoney.setVisibility(View.VISIBLE);
        } else {
            holder.contentLayout.setAlpha(1.0f);
            holder.contentLayout.setSelected(true);
            holder.noMoney.setVisibility(View.GONE);
        }
        // The selection is matched by card number rather than by reference, so a card object that
        // came in through the fragment's arguments still marks the matching row.
        if (fragment.selectedCard != null) {
            if (fragment.selectedCard.getCardNumber().equals(card.getCardNumber())) {
                holder.iconRight.setVisibility(View.VISIBLE);
            } else {
                holder.iconRight.setVisibility(View.GONE);
            }
        } else {
            holder.iconRight.setVisibility(View.GONE);
        }
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Clicks on short cards do nothing. The result is delivered before the back stack
                // is popped, so the target already holds the new card when it resumes; without a
                // target fragment the choice is only shown in the list.
                if (card.getBalance() >= fragment.money) {
                    fragment.selectedCard = card;
                    notifyDataSetChanged();
                    if (fragment.getTargetFragment() != null) {
                        Intent intent = new Intent();
                        intent.putExtra("card", card);
                        fragment.getTargetFragment().onActivityResult(1, Activity.RESULT_OK, intent);
                        fragment.getFragmentManager().popBackStack();
                    }
                }
            }
        });

    }

    public void setCards(List<HeXinCard> cards) {
        this.cards = cards;
        // Sorting works on the passed list itself, so the caller's list is reordered too. It
        // relies on the fragment's money already being set.
        sortCards();
        notifyDataSetChanged();
    }

    // Moves cards whose balance is below the amount to the end of the list
    private void sortCards() {
        // Removing through the iterator keeps the walk valid, and both groups keep their order.
        // For example, with an amount of 50, balances 30, 80, 10, 60 become 80, 60, 30, 10.
        List<HeXinCard> over = new ArrayList<>();
        Iterator<HeXinCard> iterator = cards.iterator();
        while (iterator.hasNext()) {
            HeXinCard card = iterator.next();
            if (card.getBalance() < fragment.money) {
                over.add(card);
                iterator.remove();
            }
        }

        if (over != null && !over.isEmpty()) {
            cards.addAll(over);
        }
    }

    public BankCardViewHolder createCardHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hexin_pay_select_card, parent, false);
        return new BankCardViewHolder(this, view);
    }

}
