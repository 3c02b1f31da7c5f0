/*
 * Adapter for the suggestion list: one row per contact plus a trailing footer row, or no rows when
 * the list is null or empty. getItemCount sets itemCount and showFooter, and getItemViewType and
 * onBindViewHolder read those cached values, so they depend on an earlier getItemCount call.
 * setContacts also hides or shows the RecyclerView.
 */
package com.seldelin.shequ.common.widght.MobileInputView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.model.ContactBean;

import java.util.List;

public class MobileSuggestAdapter extends RecyclerView.Adapter {

    private final int typeFooter = 0;
    private final int typeItem = 1;
    private boolean showFooter = false;
    private String footerText;
    private List<ContactBean> contacts;
    private Context context;
    private RecyclerView recyclerView;
    private int itemCount;
    private ItemClickListener itemClickListener;

    public MobileSuggestAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (contacts != null && !contacts.isEmpty()) {
            // Example: 3 contacts give 4 rows, with positions 0 to 2 for contacts and 3 for the
            // footer.
            itemCount = contacts.size()+1;
            showFooter = true;
        } else {
            showFooter = false;
            itemCount = 0;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return showFooter && position + 1 == itemCount ? typeFooter : typeItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == typeFooter) {
            View viewFooter = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            // The footer text and the listener are read only when a holder is created, so later
            // changes do not reach existing holders.
            viewHolder = new FooterViewHolder(this, viewFooter, footerText, itemClickListener);
        } else if (viewType == typeItem) {
            View viewItem = LayoutInflater.from(context).inflate(R.layout.item_mobile_input_widget, parent, false);
            viewHolder = new ContactViewHolder(this, viewItem, itemClickListener);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer row binds nothing; contact rows index contacts directly by position.
        if(!showFooter || position + 1 != itemCount) {
            ContactViewHolder contactHolder = (ContactViewHolder) holder;
            contactHolder.phoneView.setText(contacts.get(position).getMobileNum());
            contactHolder.tipsView.setText(contacts.get(position).getName());
        }

    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Needs setRecyclerView first. A null or empty list hides the RecyclerView, and
     * notifyDataSetChanged rebinds every row.
     */
    public void setContacts(List<ContactBean> contacts) {
        this.contacts = contacts;
        recyclerView.setVisibility(contacts == null || contacts.isEmpty()? View.GONE : View.VISIBLE);
        notifyDataSetChanged();
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the stored list itself, which row clicks index by position.
     */
    public List<ContactBean> getContacts() {
        return contacts;
    }
}
