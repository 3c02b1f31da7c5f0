/*
 * Binds the goods of an order to read-only rows that show the name, the quantity, the line total
 * and a divider. Goods with product id -1 or -2 are shown as extra lines without a quantity, and a
 * product-id -1 line whose title contains "km" gets the distance part of its title drawn in the
 * theme color. The line total is worked out in BigDecimal from the string forms of price and
 * quantity.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.model.GoodSpecificationDetails;
import com.seldelin.shequ.model.Goods;

import java.math.BigDecimal;
import java.util.List;

public class GoodsAdapter2 extends BaseAdapter {
    private Context context;
    private List<Goods> goods;

    public GoodsAdapter2(Context context) {
        this.context = context;
    }

    public Goods getGood(int position) {
        return goods != null ? goods.get(position) : null;
    }

    public void setGoods(List<Goods> goods) {
        this.goods = goods;
    }

    @Override
    public int getCount() {
        // Zero until setGoods is called.
        return goods != null ? goods.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getGood(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder2 viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_buy_goods, null);
            viewHolder = new GoodsViewHolder2();
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.number = (TextView) convertView.findViewById(R.id.number);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            viewHolder.line = (ImageView) convertView.findViewById(R.id.line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GoodsViewHolder2) convertView.getTag();
        }
        // For the title "运费约2.5km" the span runs from just after "约" to just after "km", coloring
        // "2.5km". Without "约" the start index is 0, so coloring starts at the beginning of the
        // title.
        if (goods.get(position).getProductid() == -1 && goods.get(position).getTitle().contains("km")) {
            String title = goods.get(position).getTitle();
            SpannableStringBuilder style = new SpannableStringBuilder(title);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_theme_color)), title.indexOf("约") + 1, title.indexOf("km") + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.name.setText(style);
        } else {
            StringBuilder builder = new StringBuilder(goods.get(position).getTitle());
            // Options are appended only for goods marked as standard, in the same "(title) " form
            // as in the cart; options with subId -1 are left out.
            if (goods.get(position).isStandard()) {
                for (GoodSpecificationDetails sub : goods.get(position).getStandList()) {
                    if (sub.getSubId() != -1) {
                        builder.append("(" + sub.getTitle() + ") ");
                    }
                }
            }
            viewHolder.name.setText(builder);
        }
        // Extra lines with product id -1 or -2 show no "X" count, and the text is cleared so a
        // recycled row shows no old count.
        if (goods.get(position).getProductid() != -1&& goods.get(position).getProductid() != -2) {
            viewHolder.number.setText("X" + goods.get(position).getBuyNumber());
        } else {
            viewHolder.number.setText("");
        }
        // Building both BigDecimals from strings keeps the product exact in decimal. A price of
        // 0.1 times 3 gives "0.3", not the binary-rounded double result.
        BigDecimal price = new BigDecimal(goods.get(position).getPrice() + "");
        BigDecimal number = new BigDecimal(goods.get(position).getBuyNumber() + "");
        String value = price.multiply(number).toString();
        viewHolder.price.setText("￥" + value);
        // Shows the divider only for goods whose isIsbale flag is set; both branches run so
        // recycled rows are reset.
        if (goods.get(position).isIsbale()) {
            viewHolder.line.setVisibility(View.VISIBLE);
        } else {
            viewHolder.line.setVisibility(View.GONE);
        }
        return convertView;
    }
}
