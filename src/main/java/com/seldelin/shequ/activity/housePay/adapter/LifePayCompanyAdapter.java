package com.seldelin.shequ.activity.housePay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.model.LifePayCompany;

import java.util.List;

/**
 * Lists the pay companies and marks the selected one with a check icon.
 */
public class LifePayCompanyAdapter extends RecyclerView.Adapter {

    final Context context;
    List<LifePayCompany> companies;
    private int selectedIndex;
    CompanyClickListener clickListener;

    public LifePayCompanyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return companies == null ? 0 : companies.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_pay_company, parent, false);
        return new LifePayCompanyHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LifePayCompanyHolder vh = (LifePayCompanyHolder) holder;
        vh.nameView.setText(companies.get(position).getName());
        // Set on every bind, so a recycled row never keeps an old check mark.
        vh.selectedView.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
    }

    public void setClickListener(CompanyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Keeps the caller's list and redraws every row.
     */
    public void updateCompanies(List<LifePayCompany> companies, int selectedIndex) {
        this.companies = companies;
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }
}
