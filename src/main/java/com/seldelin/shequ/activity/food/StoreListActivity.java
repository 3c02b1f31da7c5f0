/*
 * Lists stores in pages of 20 for the "whereForm" value from the launching intent, with a header
 * view for a tip. The page field holds the next page to request: pull-to-refresh resets it to 1,
 * and scrolling to the end asks for it again. A first-page response replaces the data and sets the
 * tip, and later pages are appended. Tapping a row opens StorePageActivity with that store's
 * merchant id, and errors clear the refreshing state and dialog before the base class handles
 * them.
 */
package com.seldelin.shequ.activity.food;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.myVolley.VolleyError;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.food.adapter.OnItemClickListener;
import com.seldelin.shequ.activity.food.adapter.StoreAdapter;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomRecyclerView;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.common.widght.RecyclerAttachListener;
import com.seldelin.shequ.model.Store;
import com.seldelin.shequ.model.StoreFromServer;

public class StoreListActivity extends BaseActivity implements RecyclerAttachListener {

    private CustomToolBar toolBar;
    private View headerView;

    View titleTipsLayout;
    TextView remindText;


    /**
     * 无结果时显示的View
     */
    TextView emptyView;

    CustomRecyclerView storeRecyclerView;

    StoreAdapter storeAdapter;

    /**
     * Next page to request; starts at 1.
     */
    int page = 1;

    private String name;
    private int whereForm;

    /**
     * 从服务端加载商家列表
     */
    private void loadStores(final int page) {
        // The parameter is the requested page and shadows the field, which is advanced instead.
        // Example: page 1 returns 20 stores, so the field becomes 2; scrolling to the end requests
        // 2, and if that comes back empty the field stays at 2.
        storeRecyclerView.showRefreshing();

        ServiceFactory.getLifeService().getStoreList(this, whereForm, page, 20, new ResponseCallback<StoreFromServer>() {
            @Override
            public void onResponse(StoreFromServer storeFromServer) {
                if (storeFromServer != null) {

                    // The page advances only when this response has stores, so an empty page does
                    // not advance it.
                    if (storeFromServer.getMerchantList() != null && !storeFromServer.getMerchantList().isEmpty()) {
                        StoreListActivity.this.page++;
                    } else if (page == 1) {
                        // The empty view is shown when the first page comes back empty.
                        emptyView.setVisibility(View.VISIBLE);
                        storeRecyclerView.setVisibility(View.GONE);
                    }
                    // Only page 1 replaces the list, so a refresh drops earlier pages; other pages
                    // append.
                    if (page != 1) {
                        storeAdapter.addData(storeFromServer.getMerchantList());
                    } else {

                        // The tip shows only for non-empty content; otherwise the header's tip
                        // area is hidden.
                        if (storeFromServer.getContent() != null && !storeFromServer.getContent().equals("")) {
                            remindText.setText(storeFromServer.getContent());
                            titleTipsLayout.setVisibility(View.VISIBLE);
                        } else
                            titleTipsLayout.setVisibility(View.GONE);
                        storeAdapter.setData(storeFromServer.getMerchantList());
                    }
                    storeAdapter.notifyDataSetChanged();
                }
                // Runs even for a null response, so the indicator never stays up.
                storeRecyclerView.hideRefreshing();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }, this);
    }

    @Override
    public void onPullToRefresh(RecyclerView recyclerView) {
        this.page = 1;
        loadStores(this.page);
    }

    @Override
    public void onScrolledToEnd(RecyclerView recyclerView) {
        loadStores(this.page);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // whereForm defaults to 1 when the extra is missing.
        whereForm = getIntent().getIntExtra("whereForm", 1);
        name = getIntent().getStringExtra("name");
        setContentView(R.layout.activity_store_list);
        toolBar = findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);

        // The toolbar title is only replaced when a non-empty name is passed.
        if (name != null && !"".equals(name)) {
            toolBar.setCenterText(name);
        }
        emptyView = (TextView) findViewById(R.id.tv_no_result);

        storeRecyclerView = (CustomRecyclerView) findViewById(R.id.store_list);
        // The tip views belong to this header, so they are looked up on it rather than on the
        // activity.
        headerView = LayoutInflater.from(this).inflate(R.layout.store_list_header, null);
        titleTipsLayout = headerView.findViewById(R.id.layout_title_tips);
        remindText = (TextView) headerView.findViewById(R.id.remind_text);

        storeAdapter = new StoreAdapter(this);
        storeAdapter.addHeaderView(headerView);

        storeAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.setClass(StoreListActivity.this, StorePageActivity.class);
                // 第一项为头部，故位置减一
                intent.putExtra("id", ((Store) storeAdapter.getDataList().get(position - 1)).getMerchant_id());
                startActivity(intent);
            }
        });

        storeRecyclerView.setAdapter(storeAdapter);
        storeRecyclerView.setListener(this);

        // The dialog covers only the first load; refreshes and later pages use the list's own
        // indicator.
        progressDialog = PromptUtils.createLoadingDialog(this, "");
        progressDialog.show();
        loadStores(page);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Mirrors the cleanup in the success callback so a failed request doesn't leave the
        // indicator or dialog showing.
        storeRecyclerView.hideRefreshing();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onErrorResponse(error);
    }
}
