/*
 * Lists orders of one store type in a paged, pull-to-refresh list built on OrderAdapter.
 * onCreateView reads storeType, shows a loading dialog and loads pageNum; pull-to-refresh resets
 * it to 1, and reaching the end requests the current pageNum. On a response, pageNum advances only
 * if rows came back, page 1 replaces the adapter data and later pages append, and the dialog is
 * closed. Failures reach onErrorResponse, which stops the spinner. Tapping an order opens
 * OrderDetailActivity with storeType and the order id.
 */
package com.seldelin.shequ.account.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.myVolley.VolleyError;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.account.BaseFragment;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.food.OrderDetailActivity;
import com.seldelin.shequ.activity.food.adapter.OrderAdapter;
import com.seldelin.shequ.activity.food.adapter.OrderItemClickListener;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomRecyclerView;
import com.seldelin.shequ.common.widght.RecyclerAttachListener;
import com.seldelin.shequ.model.OrderDetail;

import java.util.List;

public class OrderListFragment extends BaseFragment implements RecyclerAttachListener{

    private View rootView;
    OrderAdapter adapter;
    CustomRecyclerView recyclerView;
    /**
     * Page to request next; two non-empty pages loaded from 1 leave it at 3, and an empty page
     * leaves it unchanged.
     */
    int pageNum = 1;
    private final int pageSize=20;
    /**
     * Taken from the arguments with 0 as default; the request and the detail intent both use it.
     */
    int storeType;

    public OrderListFragment(){}


    /**
     * Uses the captured page, not pageNum, to choose replace or append, since pageNum may already
     * have moved on when the callback runs.
     */
    private void loadPage(final int page) {
        recyclerView.showRefreshing();
        ServiceFactory.getLifeService().getOrderList(getActivity(), storeType, page, pageSize, new ResponseCallback<List<OrderDetail>>() {
            @Override
            public void onResponse(List<OrderDetail> orderDetailList) {
                // With no rows and an empty adapter the placeholder text is shown; with existing
                // rows the list is left as is.
                if (orderDetailList == null || orderDetailList.isEmpty()) {
                    if (adapter.getItemCount() == 0) {
                        recyclerView.setEmptyResult("客官，赶快去用示例通到家服务吧！");
                    }
                } else {
                    pageNum++;
                }
                // Page 1 swaps in the new rows, so pull-to-refresh discards what was shown before.
                if (page != 1) {
                    adapter.addData(orderDetailList);
                } else {
                    adapter.setData(orderDetailList);
                }
                adapter.notifyDataSetChanged();
                recyclerView.hideRefreshing();
                // The dialog exists only after onCreateView; the check avoids touching a missing
                // or already closed one.
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }



        }, this);
    }

    private void initViews(View rootView) {
        recyclerView = (CustomRecyclerView) rootView.findViewById(R.id.order_list);
        adapter = new OrderAdapter(getActivity());
        adapter.setListener(new OrderItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderDetailActivity.class);
                intent.putExtra("storeType", storeType);
                // The id is looked up in the adapter's current data at the tapped position.
                intent.putExtra("orderId", adapter.getDataList().get(position).getId());
                startActivity(intent);
            }


        });
        recyclerView.setAdapter(adapter);
        recyclerView.setListener(this);
    }

    @Override
    public void onAttach(Context context) {
        // Only delegates to the base class.
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are created once; every call still reads arguments, shows a dialog and requests
        // pageNum.
        if (rootView==null){
            rootView = inflater.inflate(R.layout.activity_order_list, container, false);
            initViews(rootView);
        }
        storeType=getArguments().getInt("storeType",0);
        loadingDialog = PromptUtils.createLoadingDialog(getActivity(), "");
        loadingDialog.show();
        loadPage(pageNum);
        return rootView;
    }

    @Override
    public void onPullToRefresh(RecyclerView view) {
        pageNum = 1;
        loadPage(pageNum);
    }

    @Override
    public void onScrolledToEnd(RecyclerView view) {
        loadPage(pageNum);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The spinner is stopped here before base error handling runs.
        recyclerView.hideRefreshing();
        super.onErrorResponse(volleyError);
    }
}
