package com.seldelin.shequ.common.widght.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.activity.Web.WebViewBackableActivity;
import com.seldelin.shequ.activity.food.FoodStoreListActivity;
import com.seldelin.shequ.activity.food.FoodStorePageActivity;
import com.seldelin.shequ.activity.food.StoreListActivity;
import com.seldelin.shequ.activity.food.StorePageActivity;
import com.seldelin.shequ.model.BusinessServeItem;

import java.util.List;

/**
 * 首页中的生活板块栏目view
 * 每行数据由一个{@link HomeAverageView}显示
 */
public class HomeModuleView extends LinearLayout implements OnAverageItemClickListener{

    // 列表设置
    private List<List<BusinessServeItem>> resource;

    public HomeModuleView(Context context) {
        this(context, null, 0);
    }

    public HomeModuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeModuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Vertical, so each HomeAverageView row stacks below the previous one.
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 添加所有模块行数据
     */
    private void addModuleRows (){
        // Each inner list becomes one row. The row index is passed down so that a click maps back
        // to resource.get(row).get(column).
        for (int i = 0; i < resource.size();i++){
            HomeAverageView view = new HomeAverageView(getContext());
            view.setRow(i);
            view.setModules(resource.get(i));
            view.setOnAverageItemClickListener(this);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 跳转相关的service页面
     * @param item
     */
    private void openBusinessItem(BusinessServeItem item){
        Intent intent = new Intent();
        // Business type 8 opens a web page, but only when checkLoggedInWithCards returns true.
        // Otherwise this branch starts nothing.
        if (item.getBusinessType() == 8) { // webview加载
            if (VolleyApplication.checkLoggedInWithCards(false, getContext())) {
                intent.putExtra("url", "http://m.laiyihuo.com/home/index?datasource=YOUR_DATASOURCE_ID&tel=");
                intent.putExtra("title", item.getName());
                intent.setClass(getContext(), WebViewBackableActivity.class);
                getContext().startActivity(intent);
            }
        } else { // 其他 - 跳转到StorePageActivity、StoreListActivity 或者是FoodStorePageActivity、FoodStoreListActivity
            // A nonzero merchant id opens that merchant's page. Zero opens a list of stores for
            // the business type.
            if (item.getMerchantId() != 0) {
                // Types 1 and 11 use the food screens and every other type uses the general store
                // screens. Only the general store page gets the judge extra.
                if (item.getBusinessType() == 1 || item.getBusinessType() == 11) {
                    intent.setClass(getContext(), FoodStorePageActivity.class);
                } else {
                    intent.setClass(getContext(), StorePageActivity.class);
                    intent.putExtra("judge", true);
                }
                intent.putExtra("id", item.getMerchantId());
                intent.putExtra("storeType", item.getBusinessType());
            } else {
                if (item.getBusinessType() == 1 || item.getBusinessType() == 11) {
                    intent.setClass(getContext(), FoodStoreListActivity.class);
                } else {
                    intent.setClass(getContext(), StoreListActivity.class);
                }
                intent.putExtra("whereForm", item.getBusinessType());
                intent.putExtra("name", item.getName());
            }
            getContext().startActivity(intent);
        }

    }

    @Override
    public void onAverageItemClick(View view, int row, int column) {
        // row and column index resource directly, so resource must still hold the lists the rows
        // were built from.
        openBusinessItem(resource.get(row).get(column));
    }

    public List<List<BusinessServeItem>> getResource() {
        return resource;
    }

    /**
     * 设置数据列表
     * @param resource 列表数据
     */
    public void setResource(List<List<BusinessServeItem>> resource) {
        this.resource = resource;
        // Clearing first keeps a repeated call from stacking a second set of rows, and null or empty
        // input leaves no old row to index the new value.
        HomeModuleView.this.removeAllViews();
        if (resource != null && !resource.isEmpty()){
            addModuleRows();
        }
    }

}
