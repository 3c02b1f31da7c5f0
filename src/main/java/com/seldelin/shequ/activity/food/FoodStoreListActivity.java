/*
 * Shows a paged list of stores for the category in the whereForm extra, in a pull-to-refresh
 * recycler with a header for a notice. loadStores asks for 20 stores per page. Page 1 replaces the
 * adapter data and updates the notice; later pages append. Pull-to-refresh resets to page 1,
 * reaching the end loads the current page, and tapping a store opens its page with the store type
 * and merchant id.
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
import com.seldelin.shequ.activity.food.adapter.OnStoreChildClickListener;
import com.seldelin.shequ.activity.food.adapter.StoreListAdapter;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomRecyclerView;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.common.widght.RecyclerAttachListener;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.model.Store;
import com.seldelin.shequ.model.StoreFromServer;

public class FoodStoreListActivity extends BaseActivity implements RecyclerAttachListener {
    View titleTipsLayout;
    TextView remindText;
    private CustomToolBar toolBar;
    int whereForm;
    private String name;
    CustomRecyclerView storeList;
    private View headerView;
    StoreListAdapter storeAdapter;

    /**
     * Next page to request, starting at 1; it advances only after a response that contains stores.
     */
    int page = 1;

    /**
     * Shows the refresh indicator before the request. A null body or an empty merchant list shows
     * the empty message only when the adapter reports no items.
     */
    private void loadStores(final int p) {
        storeList.showRefreshing();
        ServiceFactory.getLifeService().getStoreList(this, whereForm, p, 20, new ResponseCallback<StoreFromServer>() {
            @Override
            public void onResponse(StoreFromServer response) {
                if (response == null) {
                    if (storeAdapter.getItemCount() == 0) {
                        storeList.setEmptyResult("客官，暂时没有商户哦！");
                    }
                } else {
                    if (response.getMerchantList() == null || response.getMerchantList().isEmpty()) {
                        if (storeAdapter.getItemCount() == 0) {
                            storeList.setEmptyResult("客官，暂时没有商户哦！");
                        }
                    } else {
                        ++page;
                    }

                    // Only the first page updates the header notice; the notice is shown for
                    // non-empty content text and hidden otherwise.
                    if (p == 1) {
                        if (response.getContent() != null && !response.getContent().isEmpty()) {
                            remindText.setText(response.getContent());
                            titleTipsLayout.setVisibility(View.VISIBLE);
                        } else {
                            titleTipsLayout.setVisibility(View.GONE);
                        }

                        storeAdapter.setData(response.getMerchantList());
                    } else {
                        storeAdapter.addData(response.getMerchantList());
                    }
                    storeAdapter.notifyDataSetChanged();
                }
                // The refresh indicator and the first-load dialog are closed after every response,
                // including null ones.
                storeList.hideRefreshing();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }, this);
    }


    private void initStoreList() {
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
        // The toolbar title changes only when a non-empty name extra is given.
        if (!(name == null || "".equals(name))) {
            toolBar.setCenterText(name);
        }

        storeList = (CustomRecyclerView) findViewById(R.id.store_list);
        headerView = LayoutInflater.from(this).inflate(R.layout.store_list_header, null);
        titleTipsLayout = headerView.findViewById(R.id.layout_title_tips);
        remindText = (TextView) headerView.findViewById(R.id.remind_text);

        storeAdapter = new StoreListAdapter(this);
        storeAdapter.addHeaderView(headerView);
        storeAdapter.setChildClickListener(new OnStoreChildClickListener() {
            @Override
            public void onChildClick(View view, int position) {
                // Position 0 is the header view
                int id = ((Store) storeAdapter.getDataList().get(position - 1)).getMerchant_id();
                Intent intent = new Intent(FoodStoreListActivity.this, FoodStorePageActivity.class);
                intent.putExtra("storeType", whereForm);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        storeList.setAdapter(storeAdapter);
        storeList.setListener(this);

        // Covers the first load; loadStores and onErrorResponse dismiss it.
        progressDialog = PromptUtils.createLoadingDialog(this, "");
        progressDialog.show();
        loadStores(page);
    }

    @Override
    public void onPullToRefresh(RecyclerView rv) {
        page = 1;
        loadStores(page);
    }

    @Override
    public void onScrolledToEnd(RecyclerView rv) {
        // Asks for the current page, so a page that came back empty is requested again.
        loadStores(page);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to 0 when the extra is missing.
        whereForm = getIntent().getIntExtra("whereForm", 0);
        name = getIntent().getStringExtra("name");

        setContentView(R.layout.activity_food_store_list);
        initStoreList();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Clears both loading indicators before the base class handles the error.
        storeList.hideRefreshing();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onErrorResponse(error);
    }
}
