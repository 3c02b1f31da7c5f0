/*
 * Shows one store's page with an ordering tab and a store-info tab. onCreate reads the store id
 * and type from the launching intent, builds the two tab fragments, then requests the store page
 * from the life service. Only when that response arrives is the pager given an adapter carrying
 * the merchant, product list and food types, and the hidden tab strip revealed. The order
 * fragment's selection leaves through openPayPage, and a RESULT_OK coming back from any started
 * activity closes this page as well; setAnimation forwards a view to the order fragment's
 * flyToCart.
 */
package com.seldelin.shequ.activity.food;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.account.FoodStoreFragment;
import com.seldelin.shequ.account.StoreInfoFragment;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.food.adapter.StorePagerAdapter2;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.model.FoodStorePageBean;
import com.seldelin.shequ.model.FoodType;
import com.seldelin.shequ.model.Goods;
import com.seldelin.shequ.model.Store;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FoodStorePageActivity extends BaseActivity {
    /**
     * 顶部的tab
     */
    TabLayout tabLayout;

    /**
     * 内容viewpager
     */
    ViewPager viewPager;

    /**
     * 顶部的返回按钮
     */
    private ImageButton backButton;

    /**
     * 顶部的tab标题列表
     */
    ArrayList<String> tabTitles;

    /**
     * tab对应的fragment列表
     */
    ArrayList<Fragment> tabFragments;

    private int storeId;
    private int storeType;
    Store store;
    private FoodStoreFragment orderFragment;
    private StoreInfoFragment storeFragment;
    List<FoodType> foodTypes;

    List<Goods> goods;

    private void initViews() {
        tabLayout = findViewById(R.id.tab_layout);
        // The tab strip stays hidden until the store page has loaded; the response callback makes
        // it visible after the pager has its adapter.
        tabLayout.setVisibility(View.GONE);
        backButton = findViewById(R.id.back);
        viewPager = findViewById(R.id.viewpager_content);
        // The activity is the listener itself, so the back button is handled in onClick.
        backButton.setOnClickListener(this);
    }

    /**
     * 初始化tab，填充tabtitle和tabfragment
     */
    private void initTabs() {
        // Titles and fragments are parallel lists passed together to the adapter: index 0 is the
        // ordering tab and index 1 the store tab, so both lists must keep the same order.
        tabTitles = new ArrayList<String>();
        tabTitles.add("下单");
        tabTitles.add("商家");

        tabFragments = new ArrayList<Fragment>();
        orderFragment = new FoodStoreFragment();
        storeFragment = new StoreInfoFragment();
        tabFragments.add(orderFragment);
        tabFragments.add(storeFragment);
    }

    /**
     * 加载商家信息
     */
    private void loadStoreData() {
        // The dialog lives in the inherited progressDialog field and is dismissed in the callback
        // whether or not a page came back.
        progressDialog = PromptUtils.createLoadingDialog(this, "");
        progressDialog.show();
        ServiceFactory.getLifeService().getFoodStorePage(this, storeType, storeId, 1, 1000, new ResponseCallback<FoodStorePageBean>() {
            @Override
            public void onResponse(FoodStorePageBean pageBean) {
                if (pageBean != null) {
                    store = pageBean.getMerchant();
                    goods = pageBean.getProductList();
                    foodTypes = pageBean.getFoodTypes();
                    // The adapter needs the loaded merchant and goods, so it is built here; on a
                    // null response the pager never gets one and the tabs stay hidden.
                    viewPager.setAdapter(new StorePagerAdapter2(getFragmentManager(), tabFragments, tabTitles, store, goods, foodTypes));
                    // Linking after setAdapter lets the tab strip take its titles from the
                    // adapter.
                    tabLayout.setupWithViewPager(viewPager);
                    tabLayout.setVisibility(View.VISIBLE);
                }
                progressDialog.dismiss();
            }
        }, this);
    }

    public void openPayPage(List<Goods> goodses) {
        Intent intent = new Intent(this, FoodPayActivity.class);
        intent.putExtra("store", store);
        // The list is cast to Serializable for the extra, so callers must pass a serializable List
        // implementation such as ArrayList.
        intent.putExtra("foods", (Serializable) goodses);
        startActivityForResult(intent, 2001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The request code is not checked; any RESULT_OK, such as a completed payment from request
        // 2001, finishes the store page too.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 顶部返回按钮
            case R.id.back:
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing id or storeType extra falls back to 0.
        storeId = getIntent().getIntExtra("id", 0);
        storeType = getIntent().getIntExtra("storeType", 0);
        // The layout must be set before initViews looks up views, and initTabs must run before
        // loadStoreData because the callback hands tabFragments to the adapter.
        setContentView(R.layout.activity_food_store_page);
        initViews();
        initTabs();
        loadStoreData();
    }

    public void setAnimation(View view) {
        // orderFragment is assigned in initTabs; the null check covers a call made before that.
        if (orderFragment != null) {
            orderFragment.flyToCart(view);
        }
    }
}
