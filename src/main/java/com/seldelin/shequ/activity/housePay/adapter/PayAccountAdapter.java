/*
 * Shows pay accounts in a RecyclerView, with an icon chosen by bill type and a different look for
 * the final row. Each holder gets the listener that is set when the holder is created, so
 * setListener must come before rows are created. setAccounts keeps the given list by reference.
 * updateAccount and removeAccount change that same list in place and then notify the view.
 */
package com.seldelin.shequ.activity.housePay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.model.LifePayAccount;

import java.util.List;

public class PayAccountAdapter extends RecyclerView.Adapter {

    final Context context;
    /**
     * Package-visible so PayAccountHolder can tell whether a row is the last one.
     */
    List<LifePayAccount> accounts;
    private OnPayAccountActionListener listener;
    /**
     * 1 gives the electricity icon, 2 gas and 6 water. Other values leave the icon background as
     * inflated or recycled.
     */
    private int type;

    public PayAccountAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_pay_list, parent, false);
        return new PayAccountHolder(this, itemView, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PayAccountHolder vh = (PayAccountHolder) holder;
        // The last entry has no pay number and a different action text
        if (position == accounts.size() - 1) {
            vh.nickNameView.setText(accounts.get(position).getAccountNickName());
            vh.actionView.setText(context.getString(R.string.tv_paylist_to_pay));
            vh.actionView.setTextColor(context.getResources().getColor(R.color.text_tip_grey));
            vh.payNumView.setVisibility(View.GONE);
        } else {
            vh.nickNameView.setText(accounts.get(position).getAccountNickName());
            vh.actionView.setText(context.getString(R.string.tv_paylist_inquiry));
            vh.actionView.setTextColor(context.getResources().getColor(R.color.text_main_black));
            vh.payNumView.setText(accounts.get(position).getPayNum());
            vh.payNumView.setVisibility(View.VISIBLE);
        }

        if (type == 1) {
            vh.iconView.setBackgroundResource(R.drawable.icon_payment_electric_red);
        } else if (type == 2) {
            vh.iconView.setBackgroundResource(R.drawable.icon_payment_gas);
        } else if (type == 6) {
            vh.iconView.setBackgroundResource(R.drawable.icon_payment_water_red);
        }
    }

    public void setListener(OnPayAccountActionListener listener) {
        this.listener = listener;
    }

    public void updateAccount(LifePayAccount account) {
        if (accounts == null || accounts.isEmpty()) {
            return;
        }
        // indexOf uses LifePayAccount.equals. An account that is not in the list gives -1, and set
        // then throws.
        int pos = accounts.indexOf(account);
        accounts.set(pos, account);
        notifyItemChanged(pos);
    }

    public void setAccounts(List<LifePayAccount> accounts) {
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    public List<LifePayAccount> getAccounts() {
        return accounts;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Removing shifts later rows up. The full refresh rebinds them, so the new last row gets the
     * last-row look.
     */
    public void removeAccount(int position) {
        if (accounts == null || accounts.isEmpty())
            return;
        accounts.remove(position);
        notifyDataSetChanged();
    }
}
