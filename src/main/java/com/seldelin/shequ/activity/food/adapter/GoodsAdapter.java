/*
 * Lists a store's goods with cover image, sales count, price and a count selector. Each bind wires
 * the plus and minus buttons to GoodsClickListener, which changes the Goods in the button's tag.
 * That listener then reports the change to the GoodsCountChangeListener given to the constructor.
 * Goods for which isStandard is true show an optional label in place of the count selector. The
 * list passed to setGoodsList is kept as given, so count changes are visible to whoever owns that
 * list.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.widght.CustomFoodImageView;
import com.seldelin.shequ.model.Goods;

import java.util.List;

public class GoodsAdapter extends BaseAdapter {

    Context context;
    private List<Goods> goodsList;
    /**
     * Must be non-null: GoodsClickListener calls it on every count change without checking.
     */
    GoodsCountChangeListener countListener;

    public GoodsAdapter(Context context, GoodsCountChangeListener listener){
        this.context = context;
        this.countListener = listener;
    }

    public Goods getGoods(int i){
        // Returns null while no list is set; an out-of-range index still throws.
        return goodsList != null ? goodsList.get(i) : null;
    }

    public void setGoodsList(List<Goods> goodsList){
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        return goodsList != null ? goodsList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return getGoods(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GoodsViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.item_goods, null);
            holder = new GoodsViewHolder();
            holder.cover = (CustomFoodImageView) view.findViewById(R.id.cover);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.soldView = (TextView) view.findViewById(R.id.number);
            holder.priceView = (TextView) view.findViewById(R.id.price);
            holder.addButton = (ImageButton) view.findViewById(R.id.add);
            holder.minusButton = (ImageButton) view.findViewById(R.id.minus);
            holder.countView = (TextView) view.findViewById(R.id.input);
            holder.optionalView = (TextView) view.findViewById(R.id.tv_optional);
            holder.selectorLayout = view.findViewById(R.id.layout_num_selector);
            view.setTag(holder);
        } else {
            holder = (GoodsViewHolder) view.getTag();
        }
        // At count 0 the minus button is made invisible rather than gone, so it keeps its space
        // and the row does not shift when it reappears.
        holder.minusButton.setVisibility(goodsList.get(i).getBuyNumber() == 0? View.INVISIBLE:View.VISIBLE);
        holder.countView.setText(""+goodsList.get(i).getBuyNumber());
        holder.nameView.setText(goodsList.get(i).getTitle());
        // Number and unit are joined with no space; for example, sold 12 with unit "kg" shows
        // "已售12kg".
        holder.soldView.setText("已售" + goodsList.get(i).getSold()+ goodsList.get(i).getUnit());
        holder.priceView.setText("￥"+ goodsList.get(i).getPrice());

        // New listeners bound to this row's holder are attached on every bind. The tag is the
        // current Goods, so a recycled row acts on its new item.
        holder.addButton.setOnClickListener(new GoodsClickListener(this, holder));
        holder.addButton.setTag(goodsList.get(i));
        holder.minusButton.setOnClickListener(new GoodsClickListener(this, holder));
        holder.minusButton.setTag(goodsList.get(i));

        // Standard goods hide the selector completely and show the optional label; all other goods
        // do the reverse.
        holder.optionalView.setVisibility(goodsList.get(i).isStandard()? View.VISIBLE : View.GONE);
        holder.selectorLayout.setVisibility(goodsList.get(i).isStandard()? View.GONE : View.VISIBLE);

        // The default picture is set as both loading and failure placeholder before each display
        // call. So a row shows it until its image loads, or for good if loading fails.
        CommonUtils.getBitmapUtils(context).configDefaultLoadFailedImage(R.drawable.shop_defaultpic);
        CommonUtils.getBitmapUtils(context).configDefaultLoadingImage(R.drawable.shop_defaultpic);
        CommonUtils.getBitmapUtils(context).display(holder.cover, goodsList.get(i).getImg());

        return view;
    }
}
