/*
 * Feeds a list widget with gas card rows, each showing the card number, remark, an auto icon, a
 * balance status and a tick on the selected card. The caller supplies the list through setCards
 * and may preset the selection through setSelectedCard. Neither call refreshes the list, so new
 * data shows only after the caller's notifyDataSetChanged. Each row is inflated once and then
 * recycled, with its views kept in a GasCardViewHolder stored as the view tag.
 */
package com.seldelin.shequ.activity.houseServe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.model.GasCard;

import java.util.List;

public class GasCardAdapter extends BaseAdapter {

    private Context context;
    private List<GasCard> cards;
    /**
     * Card whose row shows the tick. If it is still null when a row is bound, getView takes that
     * row's card, so the first row drawn becomes the selected one and stays so.
     */
    private GasCard selectedCard;

    public GasCardAdapter(Context context) {
        this.context = context;
    }


    /**
     * Returns null while the list is null or empty; otherwise position must lie within the list.
     */
    public GasCard getCard(int position) {
        GasCard card=null;
        if (cards!=null&& cards.size()!=0) {
            card=cards.get(position);
        }
        return card;
    }

    public void setSelectedCard(GasCard card){
        selectedCard=card;
    }

    public void setCards(List<GasCard> cards) {
        this.cards = cards;
    }

    @Override
    public int getCount() {
        int length = 0;
        if (cards != null && cards.size() != 0) {
            length=cards.size();
        }
        return length;
    }

    @Override
    public Object getItem(int position) {
        return getCard(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; 0 when there are no cards.
        long itemId=0;
        if (cards!=null&& cards.size()!=0) {
            itemId=position;
        }
        return itemId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GasCardViewHolder holder;
        if (convertView==null) {
            holder=new GasCardViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_gas_card,parent,false);
            holder.cardNumber= (TextView) convertView.findViewById(R.id.card_number);
            holder.chooseIcon= (ImageView) convertView.findViewById(R.id.is_choose);
            holder.remind= (TextView) convertView.findViewById(R.id.remind);
            holder.payStatus= (TextView) convertView.findViewById(R.id.pay_status);
            holder.autoIcon= (ImageView) convertView.findViewById(R.id.auto);
            convertView.setTag(holder);
        } else {
            holder= (GasCardViewHolder) convertView.getTag();
        }
        // Read straight from the list, so getView relies on getCount having reported a non-empty
        // list.
        GasCard card=cards.get(position);
        /**
         * 设置是否选中
         */
        if (selectedCard==null) {
            selectedCard=card;
        }
        // Ids are compared with equals, so any card object carrying the selected card's id gets
        // the tick.
        if (selectedCard.getId().equals(card.getId())) {
            holder.chooseIcon.setVisibility(View.VISIBLE);
        } else {
            holder.chooseIcon.setVisibility(View.GONE);
        }
        /**
         * 自动icon
         */
        if (card.isIsbuck()) {
            holder.autoIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space, so card numbers line up whether or not the icon
            // shows.
            holder.autoIcon.setVisibility(View.INVISIBLE);
        }
        /**
         * 卡号
         */
        holder.cardNumber.setText(card.getCard_id());
        /**
         * 备注
         */
        holder.remind.setText(card.getRemark());
        /**
         * 欠费状态
         */
        if (card.getBalance() != 0) {
            // Any non-zero balance, positive or negative, is shown as its string form in red; only
            // exactly zero shows the paid-in-full text in gray.
            holder.payStatus.setText(""+card.getBalance());
            holder.payStatus.setTextColor(context.getResources().getColor(R.color.commom_text_red));
        } else {
            holder.payStatus.setText("已缴清");
            holder.payStatus.setTextColor(context.getResources().getColor(R.color.hexin_gray));
        }

        return convertView;
    }
}
