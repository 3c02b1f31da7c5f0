/*
 * Shows red-record totals (count and formatted amount) above a paged list of red-record entries,
 * loaded 20 at a time as the user pulls up at the end. loadData opens a loading dialog, requests
 * the totals, then calls loadRecords. The list callback dismisses the dialog and replaces the
 * adapter's contents for page 1 or appends them for later pages. The page field links the pull
 * listener, the list callback and onErrorResponse, which undoes the page advance after a failed
 * request.
 */
package com.seldelin.shequ.account.record2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.myVolley.VolleyError;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.account.BaseFragment;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.pulltorefresh.OnRefreshListener2;
import com.seldelin.shequ.common.widght.pulltorefresh.PullToRefreshBase;
import com.seldelin.shequ.common.widght.pulltorefresh.PullToRefreshListView;
import com.seldelin.shequ.model.RedRecord;
import com.seldelin.shequ.model.RedRecordItem;

import java.util.List;

public class RedRecordFragment extends BaseFragment {
    TextView redNum;
    TextView moneyNum;
    PullToRefreshListView listView;
    TextView emptyTv;
    RedRecordAdapter adapter;
    /**
     * One-based page sent with each list request; the pull-up handler raises it before loading.
     */
    int page = 1;

    private View rootView;

    private void initViews(View view) {
        redNum = (TextView) view.findViewById(R.id.red_num);
        moneyNum = (TextView) view.findViewById(R.id.money_num);
        listView = (PullToRefreshListView) view.findViewById(R.id.listview_content);
        emptyTv = (TextView) view.findViewById(R.id.list_empty_tv);
        // Loading is triggered only by pulling at the end of the list, which is why
        // onPullDownToRefresh does nothing.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, after page 1 has loaded, a pull makes page 2 and requests the next
                // 20 entries.
                page++;
                loadRecords();
            }
        });
        adapter = new RedRecordAdapter(getActivity());
        listView.setAdapter(adapter);

    }

    public void loadData() {
        // The dialog field is inherited from BaseFragment; only a list response closes it, not the
        // totals response.
        loadingDialog = PromptUtils.createLoadingDialog(getActivity(), "");
        loadingDialog.show();

        ServiceFactory.getOrderService().queryRecordSummary(getActivity(), 1, new ResponseCallback<RedRecord>() {
            @Override
            public void onResponse(RedRecord result) {
                redNum.setText(result.getRedennums() + "");
                // The count is turned into text by concatenation, while the amount goes through
                // CommonUtils.formatDecimal.
                moneyNum.setText(CommonUtils.formatDecimal(result.getRedenamt()));
            }
        }, this);

        loadRecords();
    }

    public void loadRecords() {
        // Uses the same 1 as the totals request, with 20 as the page size.
        ServiceFactory.getOrderService().queryRecordList(getActivity(), 1, page, 20, new ResponseCallback<List<RedRecordItem>>() {

            @Override
            public void onResponse(List<RedRecordItem> result) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A null or empty first page hides the list and shows the empty-state text
                // instead. An empty later page adds nothing and keeps the current rows.
                if (page == 1) {
                    if (result == null || result.isEmpty()) {
                        listView.setVisibility(View.GONE);
                        emptyTv.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        emptyTv.setVisibility(View.GONE);
                        adapter.setItems(result);
                    }
                } else {
                    if (result != null && !result.isEmpty()) {
                        adapter.addItems(result);
                    }
                }
                adapter.notifyDataSetChanged();
                listView.onRefreshComplete();
            }
        }, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView caches the inflated layout, so initViews and loadData run only the first time
        // this instance creates its view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_red_record, container, false);
            initViews(rootView);
            loadData();
        }

        return rootView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Stops the pull-up indicator when a request fails. Moving page back means the next pull
        // asks for the same page again; page 1 is never lowered.
        listView.onRefreshComplete();
        if (page > 1) {
            page--;
        }
        super.onErrorResponse(error);
    }
}
