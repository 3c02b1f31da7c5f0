/*
 * ListView adapter for spending and top-up entries. getView reuses rows through an
 * ExpendViewHolder kept in the view tag, masks the card number down to its last four characters,
 * picks the icon, color and sign from the entry type, and formats the time. Until setData is
 * called the list is null and getCount reports zero.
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
import com.seldelin.shequ.model.Expend;

import java.util.List;

/**
 * Consumption and recharge list. Rows come only from setData.
 */
public class ExpendAdapter extends BaseAdapter{
    private Context context;
    private List<Expend> expends;

    public ExpendAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only replaces the reference; call notifyDataSetChanged afterwards for the list to redraw.
     */
    public void setData(List<Expend> expends) {
        this.expends = expends;
    }

    @Override
    public int getCount() {
        return expends!=null && !expends.isEmpty()?
                expends.size():0;
    }

    @Override
    public Object getItem(int i) {
        return expends!=null && !expends.isEmpty()?
                expends.get(i):null;
    }

    @Override
    public long getItemId(int i) {
        return expends!=null && !expends.isEmpty()?
                i:0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ExpendViewHolder viewHolder;
        if(view==null){
            viewHolder = new ExpendViewHolder();
            view=LayoutInflater.from(context).inflate(R.layout.item_all_consum,null);
            viewHolder.cardText= (TextView) view.findViewById(R.id.card_text);
            viewHolder.inOutText = (TextView) view.findViewById(R.id.in_output);
            viewHolder.timeText= (TextView) view.findViewById(R.id.time);
            viewHolder.icon= (ImageView) view.findViewById(R.id.icon);
            view.setTag(viewHolder);
        }else {
            viewHolder= (ExpendViewHolder) view.getTag();
        }
        Expend expend = expends.get(i);
        // Keeps only the last four characters behind three stars, so 6222001234 becomes ***1234; a
        // number shorter than four characters makes substring throw.
        String cardNumber = "***"+expend.getCardNumber().substring(expend.getCardNumber().length()-4,expend.getCardNumber().length());
        viewHolder.cardText.setText(expend.getMerchantName()+"-"+cardNumber);

        // Type 2 gets the charge icon, the money color and a plus sign, and type 1 gets the pay
        // icon, green text and a minus sign.
        if(expend.getDtype() == 2){
            viewHolder.icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.consum_charge_icon));
            viewHolder.inOutText.setTextColor(context.getResources().getColor(R.color.money_color));
            viewHolder.inOutText.setText("+"+expend.getMoney());
        } else if(expend.getDtype() == 1){
            viewHolder.icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.consum_pay_icon));
            viewHolder.inOutText.setTextColor(context.getResources().getColor(R.color.commom_text_green));
            viewHolder.inOutText.setText("-"+expend.getMoney());
        }
        viewHolder.timeText.setText(CommonUtils.formatMonthDayTime(expend.getTime()));
        return view;
    }
}
