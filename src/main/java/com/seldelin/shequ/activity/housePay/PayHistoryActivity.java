/*
 * Lists payment history records in pages of 20, for the pay type and source page passed in the
 * intent. Pull-to-refresh reloads page 1 and replaces the list, scrolling to the end appends the
 * page held in pageIndex, and onResume loads page 1 behind a loading dialog only while the list is
 * empty. pageIndex advances only after a page that returned records.
 */
package com.seldelin.shequ.activity.housePay;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.housePay.adapter.LifeHistoryAdapter;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomRecyclerView;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.common.widght.RecyclerAttachListener;
import com.seldelin.shequ.model.LifeHistory;

import java.util.List;

public class PayHistoryActivity extends BaseActivity implements RecyclerAttachListener {

    private CustomToolBar toolBar;
    CustomRecyclerView recyclerView;
    LifeHistoryAdapter adapter;
    /**
     * Next page to request. After page 1 comes back with records it becomes 2, and an empty page
     * leaves it unchanged, so the next scroll to the end asks for the same page again.
     */
    int pageIndex = 1;
    /**
     * 1001 and 1002 choose the toolbar title and the empty-list text; other values get neither.
     */
    int fromPage;
    View contentView;
    private int payType;

    //加载历史记录
    private void loadPage(final int pIndex) {
        recyclerView.showRefreshing();
        ServiceFactory.getActivityService().queryPayRecords(this, payType, pIndex, 20, new ResponseCallback<List<LifeHistory>>() {
            @Override
            public void onResponse(List<LifeHistory> data) {

                // The content stays invisible from initViews until the first response, whether or
                // not that response has records.
                contentView.setVisibility(View.VISIBLE);

                if (data == null || data.isEmpty()) {
                    // The empty message appears only if nothing at all is loaded, so an empty
                    // later page keeps the rows already shown.
                    if (adapter.getItemCount() == 0) {
                        if (fromPage == 1001) {
                            recyclerView.showEmpty(getString(R.string.tv_history_life_empty), getResources().getDrawable(R.drawable.empty));
                        } else if (fromPage == 1002) {
                            recyclerView.showEmpty(getString(R.string.tv_history_mobile_empty), getResources().getDrawable(R.drawable.empty));
                        }
                    }
                } else {
                    pageIndex++;
                }

                // Page 1 replaces the adapter's data and later pages are appended, which also runs
                // when the response is empty.
                if (pIndex == 1) {
                    adapter.setData(data);
                } else {
                    adapter.addData(data);
                }

                adapter.notifyDataSetChanged();
                recyclerView.hideRefreshing();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }, this);
    }

    private void initViews() {

        contentView = findViewById(R.id.layout_content);
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);

        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler);
        recyclerView.getRecycler().setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this , R.anim.layout_enter_delay));
        adapter = new LifeHistoryAdapter(this);

        recyclerView.setAdapter(adapter);
        recyclerView.setListener(this);

        toolBar.setIToolBarClickListener(this);

        if (fromPage == 1001) {
            toolBar.setCenterText(getString(R.string.topbar_history_center_life));
        } else if (fromPage == 1002) {
            toolBar.setCenterText(getString(R.string.topbar_history_center_mobile));
        }

        contentView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPullToRefresh(RecyclerView view) {
        pageIndex = 1;
        loadPage(pageIndex);
    }

    @Override
    public void onScrolledToEnd(RecyclerView view) {
        loadPage(pageIndex);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before initViews, which uses fromPage for the toolbar title.
        fromPage = getIntent().getIntExtra("whereForm", 0);
        payType = getIntent().getIntExtra("type", 0);
        setContentView(R.layout.activity_pay_history);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checking the item count stops a return to this screen from reloading a list that already
        // has rows.
        if (adapter.getItemCount() == 0) {
            progressDialog = PromptUtils.createLoadingDialog(this, "");
            progressDialog.show();
            pageIndex = 1;
            loadPage(pageIndex);
        }
    }
}
