/*
 * Shows one store's details. It starts from the Store passed as the "store" extra, then replaces
 * it with the full record fetched by merchant id. onCreate reads the extras first, because
 * initViews hides parts of the screen from the hide_topbar flag, the "where" extra and the passed
 * store's opening hours. loadStore then requests the full record, swaps it into the store field
 * and calls bindData to fill the views. Tapping the address opens MapActivity at the store's
 * coordinates.
 */
package com.seldelin.shequ.activity.life;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.life.adapter.HorizontalStoreAdapter;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.api.LifeServiceApi;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.common.widght.HorizontalListView;
import com.seldelin.shequ.model.Store;
import com.lidroid.xutils.BitmapUtils;

/**
 * 商家详情Acticity
 */
public class StoreInfoActivity extends BaseActivity {
    private CustomToolBar toolBar;
    private TextView discountNum;
    private TextView storeDescription;
    private RatingBar ratingBar;
    private TextView storeAddress;
    private TextView storeTime;
    private TextView storePhone;
    private TextView storeType;
    private TextView storeName;
    private ImageView divider1;
    private ImageView divider2;
    private ImageView centerDivider;
    private LinearLayout actionLayout;
    private RelativeLayout profitLayout;
    private RelativeLayout discountLayout;
    private TextView profitText;
    private TextView discountText;

    ImageView storeIcon;
    HorizontalListView activitiesList;
    HorizontalStoreAdapter activitiesAdapter;
    private LifeServiceApi storeService;
    private boolean hideTopBar;

    private String where;

    Store store;

    /**
     * 加载商家信息
     */
    private void loadStore() {
        progressDialog = PromptUtils.createLoadingDialog(this, "请稍后");
        progressDialog.show();

        // Adjusts only the passed store before the request. The fetched record that replaces it
        // later is not adjusted.
        if (store.getMerchant_id() != 0 && store.getUserid() == 0) {
            store.setUserid(store.getMerchant_id());
        }

        // The merchant id is sent as a string made by concatenation.
        storeService.loadStore(this, "" + store.getMerchant_id(), new ResponseCallback<Store>() {
            @Override
            public void onResponse(Store response) {
                progressDialog.dismiss();
                store = response;
                // With no activities the horizontal list is hidden, and its adapter still receives
                // the null or empty list.
                if (store.getShopList() == null || store.getShopList().isEmpty()) {
                    activitiesList.setVisibility(View.GONE);                    //获取不到活动数据的话就隐藏掉这个view
                }
                bindData();
                activitiesAdapter.setComments(store.getShopList());
                activitiesAdapter.notifyDataSetChanged();
                // Sets the shared BitmapUtils default images and shows the fetched icon again once
                // the full record is in place.
                CommonUtils.getBitmapUtils(StoreInfoActivity.this).configDefaultLoadFailedImage(R.drawable.shop_defaultpic);
                CommonUtils.getBitmapUtils(StoreInfoActivity.this).configDefaultLoadingImage(R.drawable.shop_defaultpic);
                CommonUtils.getBitmapUtils(StoreInfoActivity.this).display(storeIcon, store.getImg());
            }
        }, this);
    }

    /**
     * 数据绑定
     */
    final void bindData() {
        BitmapUtils utils = CommonUtils.getBitmapUtils(this);
        utils.configDefaultLoadingImage(getResources().getDrawable(R.drawable.shop_defaultpic));
        utils.configDefaultLoadFailedImage(getResources().getDrawable(R.drawable.shop_defaultpic));
        utils.display(storeIcon, store.getImg());
        storeName.setText(store.getName());//商家名称
        storeType.setText(store.getSub_category());//类型
        if (store.isDiscount()) {//store.discount=true打折
            discountNum.setVisibility(View.VISIBLE);//设置打折布局
            // A discount number of 10 or 0 shows a generic label instead of a figure; any other
            // value is shown with the 折 suffix, for example 8 gives "8折".
            if (store.getDiscount_num() == 10 || store.getDiscount_num()==0)
                discountNum.setText("优惠");
            else
                discountNum.setText(store.getDiscount_num() + "折");
        } else
            discountNum.setVisibility(View.GONE);
        storeDescription.setText(store.getDesc());//商家描述
        storeAddress.setText(store.getAddress());
        storeTime.setText(store.getOperate_start_time() + "-" + store.getOperate_end_time());
        storePhone.setText("联系电话：" + store.getTelephone());
        ratingBar.setRating(store.getLevel());//显示评分
        if (store.getHighestProfit() > 0) {
            profitLayout.setVisibility(View.VISIBLE);
            // The cast to int drops the fraction before formatting, so a highest profit of 12.7 is
            // shown as 12.
            profitText.setText(String.format(getResources().getString(R.string.highest_profit_details), "" + (int) store.getHighestProfit()));
        }
        // Expects a non-null string; an empty one leaves the discount layout hidden.
        if (!store.getDiscount_information().equals("")) {
            discountLayout.setVisibility(View.VISIBLE);
            discountText.setText(store.getDiscount_information());
            // The centre divider only separates the two entries when both the profit and discount
            // layouts are shown.
            if (profitLayout.getVisibility() == View.VISIBLE) {
                centerDivider.setVisibility(View.VISIBLE);
            }
        }
        if (profitLayout.getVisibility() == View.GONE && discountLayout.getVisibility() == View.GONE) {      //收益和打折信息都没有时，隐藏整个布局
            actionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化views
     */
    private void initViews() {
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        if (hideTopBar) {
            toolBar.setVisibility(View.GONE);
        }
        storeTime = (TextView) findViewById(R.id.store_time);
        storeIcon = (ImageView) findViewById(R.id.store_icon);
        storeName = (TextView) findViewById(R.id.store_name);
        storeType = (TextView) findViewById(R.id.type);
        storeDescription = (TextView) findViewById(R.id.store_description);
        divider1 = (ImageView) findViewById(R.id.line2);
        divider2 = (ImageView) findViewById(R.id.line4);
        discountNum = (TextView) findViewById(R.id.discount_num);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        storeAddress = (TextView) findViewById(R.id.store_address);
        storePhone = (TextView) findViewById(R.id.store_phone);

        centerDivider = (ImageView) findViewById(R.id.line_center);

        // Only the value "send" hides the address row and its divider; any other or missing value
        // keeps them.
        if (where != null && where.equals("send")) {
            storeAddress.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        }


        // Checks the store passed in the intent, not the fetched one, and hides the row only when
        // both times are null.
        if (store.getOperate_start_time() == null && store.getOperate_end_time() == null) {      //如果没有营业时间，隐藏时间
            storeTime.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        }

        actionLayout = (LinearLayout) findViewById(R.id.action_layout);
        profitLayout = (RelativeLayout) findViewById(R.id.profit_layout);
        discountLayout = (RelativeLayout) findViewById(R.id.discount_layout);

        profitText = (TextView) findViewById(R.id.profit_text);
        discountText = (TextView) findViewById(R.id.discount_text);

        activitiesList = (HorizontalListView) findViewById(R.id.activities_list);
        activitiesAdapter = new HorizontalStoreAdapter(this);
        activitiesList.setAdapter(activitiesAdapter);
    }


    /**
     * 初始化监听
     */
    protected void initListeners() {
        toolBar.setIToolBarClickListener(this);
        storeAddress.setOnClickListener(this);
        storeIcon.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.store_address:
                intent.putExtra("latitude", store.getLatitude());
                // The "longtitude" key matches the one MapActivity reads; both keys must be set
                // for the map to centre on the store.
                intent.putExtra("longtitude", store.getLongitude());
                intent.setClass(this, MapActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_info);
        store = (Store) getIntent().getSerializableExtra("store");
        hideTopBar = getIntent().getBooleanExtra("hide_topbar", false);
        where = getIntent().getStringExtra("where");
        storeService = ServiceFactory.getLifeService();

        // Views and listeners must exist before loadStore, whose callback writes to them.
        // initViews in turn needs store, hideTopBar and where already read from the intent.
        initViews();
        initListeners();
        loadStore();
    }


}
