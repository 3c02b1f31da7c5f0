/*
 * Shows the user's receipt records as a paged list of 20 per request, loaded on first resume, on
 * pull-to-refresh and when scrolled to the end. pageNumber holds the next page to request and
 * moves forward only when a page returns data. Page 1 replaces the adapter's data and later pages
 * append to it. Both the success callback and onErrorResponse stop the refresh indicator and any
 * loading dialog.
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
import com.seldelin.shequ.activity.user.adapter.ReceiptAdapter;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomRecyclerView;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.common.widght.RecyclerAttachListener;
import com.seldelin.shequ.model.Receipt;

import java.util.List;

public class ReceiptRecordActivity extends BaseActivity implements RecyclerAttachListener {
    private CustomToolBar toolBar;
    CustomRecyclerView recordList;
    TextView emptyView;

    ReceiptAdapter adapter;
    /**
     * Next page to fetch, counting from 1. After pages 1 and 2 come back with rows it is 3; an
     * empty page 3 leaves it at 3, so the next scroll to the end asks for page 3 again.
     */
    int pageNumber = 1;

    private void loadRecords(final int page) {
        recordList.showRefreshing();

        ServiceFactory.getUserService().getReceiptRecords(this, page, 20, new ResponseCallback<List<Receipt>>() {
            @Override
            public void onResponse(List<Receipt> receipts) {
                if (receipts == null || receipts.isEmpty()) {
                    // The empty view replaces the list only when nothing has been loaded yet; an
                    // empty later page leaves existing rows in place.
                    if (adapter.getItemCount() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        recordList.setVisibility(View.GONE);
                    }
                } else
                    pageNumber++;

                // Uses the requested page, not pageNumber, which may already have been incremented
                // above.
                if (page != 1)
                    adapter.addData(receipts);
                else
                    adapter.setData(receipts);
                adapter.notifyDataSetChanged();
                recordList.hideRefreshing();
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        }, this);
    }

    private void initViews() {
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        emptyView = (TextView) findViewById(R.id.tv_no_result);
        recordList = (CustomRecyclerView) findViewById(R.id.record_list);
        adapter = new ReceiptAdapter(this);
        recordList.setAdapter(adapter);
        recordList.setListener(this);
        toolBar.setIToolBarClickListener(this);
    }

    @Override
    public void onPullToRefresh(RecyclerView recyclerView) {
        pageNumber = 1;
        loadRecords(pageNumber);
    }

    @Override
    public void onScrolledToEnd(RecyclerView recyclerView) {
        loadRecords(pageNumber);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_record);
        initViews();
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        recordList.hideRefreshing();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onErrorResponse(volleyError);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads only while the list is empty, so returning to this screen keeps the loaded rows;
        // the dialog shown here is dismissed on either the success or the error path.
        if (adapter.getItemCount() == 0) {
            progressDialog = PromptUtils.createLoadingDialog(this, "");
            progressDialog.show();
            pageNumber = 1;
            loadRecords(pageNumber);
        }
    }
}
