/*
 * Shows each goods specification group as a list row with its name and a flow of tappable option
 * labels, and keeps at most one selected option per row. Selections live in two tables keyed by
 * row position: selectedViews holds the chosen label, whose tag carries its details, and
 * selectedDetails holds the details themselves. getView fills both with a row's first option,
 * SpecificationClickListener replaces entries on taps, and the price getters sum over
 * selectedViews.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.widght.FlowLayout;
import com.seldelin.shequ.model.GoodSpecification;
import com.seldelin.shequ.model.GoodSpecificationDetails;

import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.List;

public class SpecificationAdapter extends BaseAdapter {
    private Context context;
    private List<GoodSpecification> specifications; //商品规格数据

    /**
     * Keyed by row position; each value's tag is the GoodSpecificationDetails that the price
     * getters read.
     */
    Hashtable<Integer, View> selectedViews;    //商品用户选择的规格视图
    /**
     * Mirrors selectedViews but stores the details directly; getSelectedDetails hands out this
     * same table, not a copy.
     */
    Hashtable<Integer, GoodSpecificationDetails> selectedDetails;

    SpecificationSelectListener listener;       //规格选择变化的回调

    public SpecificationAdapter(Context context) {
        this.context = context;
        selectedViews = new Hashtable<Integer, View>();
        selectedDetails = new Hashtable<Integer, GoodSpecificationDetails>();
    }

    //获取指定位置的商品规格
    public GoodSpecification getSpecification(int position) {
        return specifications != null ? specifications.get(position) : null;
    }

    //获取商品选择的规格详细数据
    public Hashtable<Integer, GoodSpecificationDetails> getSelectedDetails() {
        return selectedDetails;
    }

    //设置商品规格选择监听器
    public void setSelectionListener(SpecificationSelectListener listener) {
        this.listener = listener;
    }

    public void setSpecifications(List<GoodSpecification> specifications) {
        this.specifications = specifications;
        // Redraws the rows; the two selection tables are not cleared here, so earlier entries
        // remain.
        this.notifyDataSetChanged();
    }

    //获取选择规格后的商品总价钱（优惠后的）
    public String getTotalPrice() {

        // Sums the price of each selected label's tag, and with nothing selected the result is
        // "0". Each BigDecimal is built from the price's string form, so selections priced 12.5
        // and 3 give "15.5".
        BigDecimal total = new BigDecimal("0");

        for (View view : selectedViews.values()) {
            GoodSpecificationDetails details = (GoodSpecificationDetails) view.getTag();
            total = total.add(new BigDecimal("" + details.getPrice()));
        }

        return total.toString();
    }

    //获取选择规格后的商品总原价
    public String getTotalOriginalPrice() {

        // Same summation as getTotalPrice but over the original price, so both figures cover the
        // same selected labels.
        BigDecimal total = new BigDecimal("0");

        for (View view : selectedViews.values()) {
            GoodSpecificationDetails details = (GoodSpecificationDetails) view.getTag();
            total = total.add(new BigDecimal("" + details.getOriginalPrice()));
        }

        return total.toString();
    }


    @Override
    public int getCount() {
        return specifications != null ? specifications.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getSpecification(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //每种规格的视图
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Rows are recycled: the holder caches the name view and flow layout, but the option
        // labels are rebuilt on every call.
        SpecificationViewHolder holder;
        if (convertView == null) {
            holder = new SpecificationViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_good_specification, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_type_name);

            holder.contentLayout = (FlowLayout) convertView.findViewById(R.id.layout_content);
            convertView.setTag(holder);
        }else {
            holder = (SpecificationViewHolder) convertView.getTag();
        }

        //创建商品的每类规格
        holder.nameView.setText(specifications.get(position).getName() + ":");
        // Clears labels left from the row's previous use so a recycled row does not accumulate
        // options.
        holder.contentLayout.removeAllViewsInLayout();

        for (int i = 0; i < specifications.get(position).getTypeList().size(); i++) {
            TextView tv = new TextView(context);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            tv.setTextColor(context.getResources().getColorStateList(R.color.selector_good_specification_tv));
            tv.setBackgroundResource(R.drawable.selector_good_specification_bg);
            tv.setText(specifications.get(position).getTypeList().get(i).getTitle());
            tv.setPadding(CommonUtils.dp2px(context, 13), CommonUtils.dp2px(context, 3), CommonUtils.dp2px(context, 13), CommonUtils.dp2px(context, 3));
            ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setTag(specifications.get(position).getTypeList().get(i));
            tv.setOnClickListener(new SpecificationClickListener(this, position, i));

            //首次创建该类规格时默认选中第一项
            if (parent.getChildCount() == position && i == 0) {
                tv.setSelected(true);
                selectedViews.put(position, tv);
                selectedDetails.put(position, specifications.get(position).getTypeList().get(i));
            }

            holder.contentLayout.addView(tv, params);
        }

        return convertView;
    }
}
