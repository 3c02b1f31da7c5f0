/*
 * Paged list of card application records, 20 per request. Nothing loads in onCreate. onResume
 * starts the first load only while the adapter is empty, so coming back to a filled screen does
 * not reload it. page holds the next page to fetch and advances only when a non-empty page
 * arrives. Errors stop the refresh indicator and close the loading dialog before the base class
 * handles them.
 */
package com.seldelin.shequ.activity.user;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.myVolley.VolleyError;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.user.adapter.CardRecordAdapter;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomRecyclerView;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.common.widght.RecyclerAttachListener;
import com.seldelin.shequ.model.CardRecord;

import java.util.List;

/**
 * 办卡记录界面
 */
public class GetCardRecordActivity extends BaseActivity implements RecyclerAttachListener{

    CustomRecyclerView recyclerView;
    private CustomToolBar toolBar;
    CardRecordAdapter cardRecordAdapter;
    /**
     * This is the next page to request. It starts at 1 and is reset on pull-to-refresh and on the
     * first load in onResume.
     */
    int page = 1;

    /**
     * The parameter hides the field. The callback's page != 1 test uses the requested page, while
     * the increment writes to the field. Example: the field is 2, a scroll-to-end requests page 2,
     * the response is appended, and the field becomes 3. An empty response leaves the field
     * unchanged, so the next scroll asks for the same page again.
     */
    private void loadPage(int page) {
        recyclerView.showRefreshing();
        ServiceFactory.getUserService().loadCardRecords(this, page, 20, new ResponseCallback<List<CardRecord>>() {
            @Override
            public void onResponse(List<CardRecord> response) {
                if (response != null && !response.isEmpty()) {
                    GetCardRecordActivity.this.page++;
                } else if (cardRecordAdapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                // A request for page 1 replaces the data even when the response is empty.
                if (page != 1) {
                    cardRecordAdapter.addData(response);
                }else{cardRecordAdapter.setData(response);}
                cardRecordAdapter.notifyDataSetChanged();
                recyclerView.hideRefreshing();
                // The dialog exists only when onResume created it. Pull and scroll loads have
                // none, hence the null check.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }, this);
    }

    TextView emptyView;

    private void initViews() {
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        emptyView = (TextView) findViewById(R.id.tv_no_result);
        recyclerView = (CustomRecyclerView) findViewById(R.id.record_list);
        toolBar.setIToolBarClickListener(this);
        cardRecordAdapter = new CardRecordAdapter(this);
        recyclerView.setAdapter(cardRecordAdapter);
        recyclerView.setListener(this);
    }

    @Override
    public void onPullToRefresh(RecyclerView rv) {
        page = 1;
        loadPage(page);
    }

    @Override
    public void onScrolledToEnd(RecyclerView rv) {
        // This requests the stored page, which already points past the last page that had records.
        loadPage(page);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_record);
        initViews();
    }

    /**
     * The indicator and dialog are cleared here before the base handling, because the success
     * callback that normally clears them does not run on failure.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        recyclerView.hideRefreshing();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onErrorResponse(error);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog and the page 1 load start only while the list is empty.
        if (cardRecordAdapter.getItemCount() == 0) {
            progressDialog = PromptUtils.createLoadingDialog(this,"");
            progressDialog.show();
            page=1;loadPage(page);
        }
    }
}
