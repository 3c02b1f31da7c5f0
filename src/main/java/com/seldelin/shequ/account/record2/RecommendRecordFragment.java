/*
 * Shows recommendation totals above a paged list of recommendation records that grows when the
 * user pulls up at its end. loadData shows a loading dialog, requests the totals and then calls
 * loadRecords for the current page of 20. Each list response dismisses the dialog and either
 * replaces the adapter's rows (page 1) or appends to them (later pages). The page counter is
 * shared by the pull listener, the list callback and onErrorResponse, which steps it back when a
 * request fails.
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
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.pulltorefresh.OnRefreshListener2;
import com.seldelin.shequ.common.widght.pulltorefresh.PullToRefreshBase;
import com.seldelin.shequ.common.widght.pulltorefresh.PullToRefreshListView;
import com.seldelin.shequ.model.RecommendItem;
import com.seldelin.shequ.model.RecommendRecord;

import java.util.List;

public class RecommendRecordFragment extends BaseFragment {
    TextView recomNum;
    TextView successNum;
    PullToRefreshListView listView;
    TextView emptyTv;
    RecommendAdapter adapter;
    /**
     * One-based page number sent with each list request; it starts at 1 and goes up once per
     * pull-up.
     */
    int page = 1;

    private View rootView;

    private void initViews(View view) {
        recomNum = (TextView) view.findViewById(R.id.tv_recom_num);
        successNum = (TextView) view.findViewById(R.id.tv_success_num);
        listView = (PullToRefreshListView) view.findViewById(R.id.listview_content);
        emptyTv = (TextView) view.findViewById(R.id.list_empty_tv);
        // Only a pull from the end starts a load, so the pull-down callback is left empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request so it asks for the next page. For example, after
                // the first load, a pull moves page from 1 to 2, which at 20 per page asks for
                // records 21 to 40.
                page++;
                loadRecords();
            }
        });
        adapter = new RecommendAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    public void loadData() {
        // loadingDialog is not declared in this class, so it comes from BaseFragment; only the
        // list response dismisses it.
        loadingDialog = PromptUtils.createLoadingDialog(getActivity(), "");
        loadingDialog.show();

        ServiceFactory.getOrderService().queryRecordSummary(getActivity(), 2, new ResponseCallback<RecommendRecord>() {
            @Override
            public void onResponse(RecommendRecord result) {
                // Concatenating with an empty string turns each count into text before it is
                // shown.
                recomNum.setText(result.getNum() + "");
                successNum.setText(result.getNumOk() + "");
            }
        }, this);

        loadRecords();
    }

    public void loadRecords() {
        // Passes the same 2 as the totals request, with 20 as the page size; the fragment itself
        // goes in as the last argument.
        ServiceFactory.getOrderService().queryRecordList(getActivity(), 2,  page, 20, new ResponseCallback<List<RecommendItem>>() {

            @Override
            public void onResponse(List<RecommendItem> result) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // On the first page a null or empty result swaps the list for the empty-state
                // text. On later pages an empty result leaves the rows already shown.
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
                // Ends the pull-up indicator so the next pull can start a new load.
                listView.onRefreshComplete();
            }
        }, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in rootView, so when the fragment's view is created again
        // the same view is returned, and initViews and loadData run only once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recommend_record, container, false);
            initViews(rootView);
            loadData();
        }

        return rootView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Ends the pull-up indicator on failure too, steps back from a page that failed to load,
        // then hands off to the base class handling.
        listView.onRefreshComplete();
        if (page > 1) {
            page--;
        }
        super.onErrorResponse(error);
    }
}
