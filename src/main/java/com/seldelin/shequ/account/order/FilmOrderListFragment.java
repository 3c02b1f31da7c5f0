/*
 * Shows the user's film orders as a paged list with pull-to-refresh. onCreateView shows a loading
 * dialog and requests pageNum; pull-to-refresh resets to page 1 and scrolling to the end asks for
 * the current pageNum. The callback moves pageNum forward only after a non-empty page, replaces
 * the rows for page 1 and appends them otherwise. Errors come back through onErrorResponse, which
 * stops the refresh spinner. Tapping a row opens the film order detail screen with that row's
 * order number.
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
import com.seldelin.shequ.filmorder.FilmOrderAdapter;
import com.seldelin.shequ.filmorder.OnItemClickListener;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.film.FillmOrderDetailActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomRecyclerView;
import com.seldelin.shequ.common.widght.RecyclerAttachListener;
import com.seldelin.shequ.model.FilmOrder;

import java.util.List;

public class FilmOrderListFragment extends BaseFragment implements RecyclerAttachListener {

    private View rootView;
    FilmOrderAdapter adapter;
    CustomRecyclerView recyclerView;
    /**
     * Next page to request; after pages 1 and 2 each return rows it is 3.
     */
    int pageNum = 1;
    private int storeType;
    private final int pageSize = 20;

    public FilmOrderListFragment() {
    }

    /**
     * page is captured so the callback decides between replace and append by the page that was
     * asked for, not by the current pageNum.
     */
    private void loadPage(final int page) {
        recyclerView.showRefreshing();
        ServiceFactory.getLifeService().getFilmOrderList(getActivity(), page,pageSize, new ResponseCallback<List<FilmOrder>>() {
            @Override
            public void onResponse(List<FilmOrder> filmOrderList) {
                // An empty page leaves pageNum unchanged, so the next scroll asks for the same
                // page again; the empty message shows only when nothing is listed.
                if (filmOrderList == null || filmOrderList.isEmpty()) {
                    if (adapter.getItemCount() == 0) {
                        recyclerView.setEmptyResult("客官，赶快去预定慧生惠影吧！");
                    }
                } else {
                    pageNum++;
                }
                // Page 1 replaces the list, so a refresh drops the rows loaded earlier.
                if (page != 1) {
                    adapter.addData(filmOrderList);
                } else {
                    adapter.setData(filmOrderList);
                }
                adapter.notifyDataSetChanged();
                recyclerView.hideRefreshing();
                // The dialog is shown in onCreateView, so later loads find it already dismissed
                // and skip this.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }, this);
    }

    private void initViews(View rootView) {
        recyclerView = (CustomRecyclerView) rootView.findViewById(R.id.list_recycleview);
        adapter = new FilmOrderAdapter(getActivity());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's own data list, and the order number goes to the
                // detail screen as "filmOrderNum".
                String orderNum = adapter.getDataList().get(position).getOrderNum();
                Intent intent = new Intent();
                intent.setClass(getActivity(), FillmOrderDetailActivity.class);
                intent.putExtra("filmOrderNum", orderNum);
                startActivity(intent);
            }

        });
        recyclerView.setAdapter(adapter);
        recyclerView.setListener(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are built once, but each call shows a new dialog and loads pageNum, which appends
        // if pages were already loaded.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_film_order_list, container, false);
            initViews(rootView);
        }
        storeType = getArguments().getInt("storeType", 0);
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
        // Stops the spinner before the base class does its own error handling.
        recyclerView.hideRefreshing();
        super.onErrorResponse(volleyError);
    }
}
