/*
 * Feeds a sticky-header list of monthly property bills. Each row shows the month, the total and
 * whether the bill is paid, and rows from the same year fall under one year header. setProperties
 * stores the list without notifying, so the caller must refresh the list view afterwards. Rows and
 * headers reuse recycled views through ItemHolder and HeaderHolder tags.
 */
package com.seldelin.shequ.activity.housePay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.model.Property;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.List;

public class PropertyAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private LayoutInflater inflater;
    private List<Property> properties;
    private Context context;
    private boolean showArrow;

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null) {
            holder = new HeaderHolder();
            convertView = inflater.inflate(R.layout.header_house_pay, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        holder.titleView.setText(properties.get(position).getYear() + "年");
        return convertView;
    }

    // Items are grouped under a header per year
    @Override
    public long getHeaderId(int position) {
        // The year itself is the header id, so the bills must be ordered by year for each header
        // to cover one run of rows.
        return properties.get(position).getYear();
    }

    public PropertyAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Returns null for a missing or empty list, but a position outside a non-empty list still
     * throws.
     */
    public Property getProperty(int position) {
        if (properties != null && !properties.isEmpty()) {
            return properties.get(position);
        } else {
            return null;
        }
    }

    public void setProperties(List<Property> properties) {
        this.properties = properties;
    }

    @Override
    public int getCount() {
        return properties == null || properties.isEmpty() ? 0 : properties.size();
    }

    @Override
    public Object getItem(int position) {
        return getProperty(position);
    }

    @Override
    public long getItemId(int position) {
        return properties == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout parameters of the root layout are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.house_defult_pay_item, null);
            holder = new ItemHolder();
            holder.monthView = (TextView) convertView.findViewById(R.id.month);
            holder.moneyView = (TextView) convertView.findViewById(R.id.money);
            holder.statusView = (TextView) convertView.findViewById(R.id.status);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.arrow);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        holder.monthView.setText(properties.get(position).getMonth() + "月");
        holder.moneyView.setText(properties.get(position).getTotal() + "元");

        // Pay status 0 means unpaid and shows 未缴清 in red. Any other value counts as paid and shows
        // 已缴清 in the black_zhang colour.
        if (properties.get(position).getPay_status() == 0) {
            holder.statusView.setTextColor(0xffff0000);
        } else
            holder.statusView.setTextColor(context.getResources().getColor(R.color.black_zhang));

        // Set on every bind because a recycled row keeps its previous visibility.
        if (showArrow) {
            holder.arrowView.setVisibility(View.VISIBLE);
        } else {
            holder.arrowView.setVisibility(View.GONE);
        }
        holder.statusView.setText(properties.get(position).getPay_status() == 0 ? "未缴清" : "已缴清");
        return convertView;
    }

    /**
     * Takes effect on the next bind, since no refresh is triggered here.
     */
    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

}
