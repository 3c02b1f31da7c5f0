/*
 * Shows food orders of one store type as a paged list with pull-to-refresh. onCreateView reads
 * storeType, shows a loading dialog and requests pageNum; pull-to-refresh resets to page 1 and
 * reaching the end asks for the current pageNum. The response callback moves pageNum forward only
 * when rows arrive, replaces the rows for page 1 and appends them otherwise, then closes the
 * dialog. Errors stop the spinner in onErrorResponse. A tapped row opens OrderDetailActivity with
 * the store type and that order's id.
 */
package com.seldelin.shequ.account.order;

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
import com.seldelin.shequ.activity.food.adapter.SimpleOrderAdapter;
import com.seldelin.shequ.activity.food.adapter.SimpleOrderItemClickListener;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomRecyclerView;
import com.seldelin.shequ.common.widght.RecyclerAttachListener;
import com.seldelin.shequ.model.OrderDetail;

import java.util.List;

public class FoodOrderListFragment extends BaseFragment implements RecyclerAttachListener
{


    private View rootView;
    SimpleOrderAdapter adapter;
    CustomRecyclerView recyclerView;
    /**
     * Next page to request; it stays put after an empty response, so scrolling again retries the
     * same page.
     */
    int pageNum = 1;
    private final int pageSize=20;
    /**
     * Read from the arguments (default 0) before each load, sent with every request and passed to
     * the detail screen.
     */
    int storeType;

    public FoodOrderListFragment(){}


    /**
     * The final page parameter tells the callback whether this was a first-page load (replace) or
     * a later one (append).
     */
    private void loadPage(final int page) {
        recyclerView.showRefreshing();
        ServiceFactory.getLifeService().getOrderList(getActivity(), storeType, page, pageSize, new ResponseCallback<List<OrderDetail>>() {
            @Override
            public void onResponse(List<OrderDetail> orderDetailList) {
                // The empty message appears only when the adapter holds no rows, so an empty later
                // page keeps what is already listed.
                if (orderDetailList == null || orderDetailList.isEmpty()) {
                    if (adapter.getItemCount() == 0) {
                        recyclerView.setEmptyResult("客官，赶快去用示例通到家服务吧！");
                    }
                } else {
                    pageNum++;
                }
                // For example, a refresh loads page 1 and replaces everything, while a scroll
                // after two pages loads page 3 and appends.
                if (page != 1) {
                    adapter.addData(orderDetailList);
                } else {
                    adapter.setData(orderDetailList);
                }
                adapter.notifyDataSetChanged();
                recyclerView.hideRefreshing();
                // Only the first load after onCreateView has a visible dialog to close.
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }



        }, this);
    }

    private void initViews(View rootView) {
        recyclerView = (CustomRecyclerView) rootView.findViewById(R.id.order_list);
        adapter = new SimpleOrderAdapter(getActivity());
        adapter.setListener(new SimpleOrderItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderDetailActivity.class);
                intent.putExtra("storeType", storeType);
                // The order id comes from the adapter's list at the tapped position.
                intent.putExtra("orderId", adapter.getDataList().get(position).getId());
                startActivity(intent);
            }


        });
        recyclerView.setAdapter(adapter);
        recyclerView.setListener(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated and wired once; later calls reuse it but still reload from the
        // current pageNum.
        if (rootView==null){
            rootView = inflater.inflate(R.layout.activity_order_list, container, false);
            initViews(rootView);
        }
        // Must be read before loadPage below, because the request carries it.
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
        // Hides the spinner before the base class handles the error.
        recyclerView.hideRefreshing();
        super.onErrorResponse(volleyError);
    }
}
