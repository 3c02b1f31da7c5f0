/*
 * Shows one store's page as two tabs, ordering and merchant info, in a ViewPager. onCreate reads
 * the store id and a content flag from the launching intent, builds the views and fragments, then
 * fetches the store's products. Only when that response arrives is the pager adapter set and the
 * tab bar shown. GoodsClickListener calls setAnimation here for the add-to-cart effect.
 * openPayPage starts checkout, and any RESULT_OK coming back closes this page.
 */
package com.seldelin.shequ.activity.food;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.account.GoodsFragment;
import com.seldelin.shequ.account.StoreInfoFragment;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.food.adapter.StorePagerAdapter;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.model.Goods;
import com.seldelin.shequ.model.ProductOther;
import com.seldelin.shequ.model.Store;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StorePageActivity extends BaseActivity {

    ViewPager viewPager;
    private ImageButton backButton;
    TabLayout tabLayout;
    private GoodsFragment goodsFragment;
    private StoreInfoFragment merchantFragment;

    ArrayList<Fragment> fragments;
    ArrayList<String> tabTitles;

    int shopId;
    Store store;
    List<Goods> goodsList;
    /**
     * Set from the "judge" intent extra; while false, content stays null and the adapter receives
     * null for it.
     */
    boolean showContent;
    String content;

    private void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // The tab bar stays hidden until the store data has loaded and the tabs are bound to the
        // pager.
        tabLayout.setVisibility(View.GONE);
        backButton=(ImageButton)findViewById(R.id.back);
        viewPager = (ViewPager) findViewById(R.id.shopmenu_pager);
        backButton.setOnClickListener(this);
    }


    /**
     * Titles and fragments are paired by index: title 0 labels the goods fragment and title 1 the
     * store info fragment, so both lists must keep the same order.
     */
    private void initTabs(){
        tabTitles = new ArrayList<>();
        tabTitles.add("下单");
        tabTitles.add("商家");

        fragments = new ArrayList<>();

        goodsFragment = new GoodsFragment();
        merchantFragment = new StoreInfoFragment();

        fragments.add(goodsFragment);
        fragments.add(merchantFragment);
    }

    private void loadStoreData(){
        progressDialog = PromptUtils.createLoadingDialog(this, "");
        progressDialog.show();

        ServiceFactory.getLifeService().getMerchantProducts(this, shopId, 1, 100, new ResponseCallback<ProductOther>() {
            @Override
            public void onResponse(ProductOther response) {
                progressDialog.dismiss();
                store = response.getMerchant();
                // The merchant id is overwritten with the requested shopId, so the Store later
                // passed to checkout carries the id this page was opened with.
                store.setMerchant_id(shopId);
                if(showContent){
                    content = response.getContent();
                }
                goodsList = response.getProductList();
                // The adapter is created only here, after the data arrives, so the pager shows
                // nothing until the response comes back.
                viewPager.setAdapter(new StorePagerAdapter(getFragmentManager(), fragments, tabTitles,store, goodsList,content));
                //绑定
                tabLayout.setupWithViewPager(viewPager);
                tabLayout.setVisibility(View.VISIBLE);
            }
        },StorePageActivity.this);
    }

    public void openPayPage(List<Goods> goodsList){
        Intent intent = new Intent(this, FoodPayActivity.class);
        intent.putExtra("store", store);
        intent.putExtra("foods",(Serializable) goodsList);
        // onActivityResult does not check request code 2001; any RESULT_OK finishes this page.
        startActivityForResult(intent, 2001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
            finish();
            break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "id" extra yields 0.
        shopId=getIntent().getIntExtra("id",0);
        showContent=getIntent().getBooleanExtra("judge",false);
        setContentView(R.layout.activity_shopmenu_container);
        initViews();
        initTabs();
        // Must run after initViews and initTabs, because its callback uses viewPager, tabLayout,
        // fragments and tabTitles.
        loadStoreData();
    }

    public void setAnimation(final View view){
        // goodsFragment is null only before initTabs runs; the guard skips the animation then.
        if (goodsFragment != null) {
            goodsFragment.flyToCart(view);
        }
    }

}
