/*
 * Lays out one row of equal-width module tiles and reports taps on them by row and column.
 * setModules stores the list and, when it is non-empty, inflates one tile per item. Each tile
 * loads its picture through the CommonUtils bitmap loader and carries its index as a tag. onClick
 * turns that tag into a column and passes it, with the row from setRow, to the registered
 * OnAverageItemClickListener.
 */
package com.seldelin.shequ.common.widght.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.model.BusinessServeItem;

import java.util.List;

/**
 * 用来表示一排等分的模块，子view用来设置不同的子模块
 */

public class HomeAverageView extends LinearLayout implements View.OnClickListener {

    /**
     * Row index passed back in click callbacks. It stays 0 unless setRow is called, and it is read
     * at click time.
     */
    private int row;
    // 子模块的点击事件
    private OnAverageItemClickListener onItemClickListener;
    // 本行的模块
    private List<BusinessServeItem> modules;
    // 每个item的高度
    private int itemHeight = 115;

    public HomeAverageView(Context context) {
        this(context, null, 0);
    }

    public HomeAverageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 加载模块视图
     */
    private void addItemViews() {
        for (int i = 0; i < modules.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_average_view, this, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
            // 设置加载失败的默认图片
            CommonUtils.getBitmapUtils(getContext()).configDefaultLoadFailedImage(R.drawable.default_module_bg);
            // 读取网络图片
            CommonUtils.getBitmapUtils(getContext()).display(imageView, modules.get(i).getPicture());
            view.setOnClickListener(HomeAverageView.this);
            // The tag is the tile's index in modules, which onClick reads back as the column; for
            // example, the third tile gets 2.
            view.setTag(i);
            // Width 0 with weight 1 gives every tile an equal share of the horizontal row, so four
            // tiles in a 360 px row get 90 px each.
            addView(view, new LayoutParams(0, CommonUtils.dp2px(getContext(), itemHeight), 1));
        }
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public List<BusinessServeItem> getModules() {
        return modules;
    }

    public OnAverageItemClickListener getOnAverageItemClickListener() {
        return onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer index set in addItemViews; every tile that uses this listener
        // carries one.
        int tag = (int) v.getTag();
        if (onItemClickListener != null){
            onItemClickListener.onAverageItemClick(v, row, tag);
        }
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setModules(List<BusinessServeItem> modules) {
        this.modules = modules;
        // Null or empty lists only replace the field and add no tiles.
        if (modules != null && !modules.isEmpty()){
            addItemViews();
        }
    }

    public void setOnAverageItemClickListener(OnAverageItemClickListener onAverageItemClickListener) {
        this.onItemClickListener = onAverageItemClickListener;
    }

    public void setRow(int row) {
        this.row = row;
    }
}
