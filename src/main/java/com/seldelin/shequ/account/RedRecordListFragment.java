/*
 * Shows one of three kinds of reward records in a paged list. recordType from the arguments
 * chooses the tip text and the service that supplies the data. Each source's items are converted
 * into SwingRecrod rows so one adapter shows them all. pageNum is the next page to request: a
 * non-empty page advances it, a pull-to-refresh resets it to 1 and replaces the rows, and reaching
 * the end appends the next page. Errors stop the refresh indicator, close the loading dialog and
 * pass on to the host BaseActivity.
 */
package com.seldelin.shequ.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.myVolley.Response;
import com.android.myVolley.VolleyError;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.account.record.RedPacketRecordAdapter;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomRecyclerView;
import com.seldelin.shequ.common.widght.RecyclerAttachListener;
import com.seldelin.shequ.model.HeXinCard;
import com.seldelin.shequ.model.RedRecordItem;
import com.seldelin.shequ.model.SwingRecrod;

import java.util.ArrayList;
import java.util.List;

public class RedRecordListFragment extends BaseFragment implements RecyclerAttachListener {
    CustomRecyclerView recordList;
    private TextView tipsText;
    private RedPacketRecordAdapter adapter;
    List<SwingRecrod> records;
    private int recordType;
    private View rootView;
    /**
     * Next page to fetch; it starts at 1 and only showRecords and onPullToRefresh change it.
     */
    private int pageNum = 1;
    private final int pageSize = 20;

    /**
     * Builds rows with a formatted date and the formatted profit as the result. A null list stays
     * null, which showRecords treats as no data.
     */
    private List<SwingRecrod> convertCards(List<HeXinCard> cardList) {
        if (cardList == null) {
            return null;
        }
        List<SwingRecrod> records = new ArrayList<>();
        for (HeXinCard card : cardList) {
            SwingRecrod record = new SwingRecrod();
            record.setDate(CommonUtils.formatDate(card.getDate()));
            record.setWinningresult(CommonUtils.formatDecimal(card.getProfit()));
            records.add(record);
        }
        return records;
    }

    /**
     * Requests one page of 20 from the source picked by recordType: 1 for return profits, 2 for
     * the order service's record list with its first argument fixed at 1, and 3 for red-packet
     * records. Any other value sends no request. page is captured so the callback knows whether to
     * replace or append.
     */
    private void loadPage(final int page) {
        recordList.showRefreshing();
        switch (recordType) {
            case 1:
                ServiceFactory.getShareService().getReturnProfits(getActivity(), page, pageSize, new ResponseCallback<List<HeXinCard>>() {
                    @Override
                    public void onResponse(List<HeXinCard> response) {
                        records = convertCards(response);
                        showRecords(records, page);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        recordList.hideRefreshing();
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        ((BaseActivity) getActivity()).onErrorResponse(error);
                    }
                });
                break;
            case 2:
                ServiceFactory.getOrderService().queryRecordList(getActivity(), 1, page, pageSize, new ResponseCallback<List<RedRecordItem>>() {
                    @Override
                    public void onResponse(List<RedRecordItem> response) {
                        records = convertRedRecords(response);
                        showRecords(records, page);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        recordList.hideRefreshing();
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        ((BaseActivity) getActivity()).onErrorResponse(error);
                    }
                });
                break;
            case 3:
                ServiceFactory.getFavoriteService().getRedPacketRecords(getActivity(), page, pageSize, new ResponseCallback<List<SwingRecrod>>() {
                    @Override
                    public void onResponse(List<SwingRecrod> response) {
                        records = copyRecords(response);
                        showRecords(records, page);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        recordList.hideRefreshing();
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        ((BaseActivity) getActivity()).onErrorResponse(error);
                    }
                });
                break;
        }
    }

    private void initViews(View rootView) {
        tipsText = (TextView) rootView.findViewById(R.id.tv_tips);
        recordList = (CustomRecyclerView) rootView.findViewById(R.id.order_list);
        adapter = new RedPacketRecordAdapter(getActivity());
        recordList.setAdapter(adapter);
        recordList.setListener(this);

        switch (recordType) {
            case 1:
                tipsText.setText(R.string.tv_hexin_give_tips);
                break;
            case 2:
                tipsText.setText(getString(R.string.tv_recommend_tips));
                break;
            case 3:
                tipsText.setText(getString(R.string.tv_red_packet_tips));
                break;
        }
    }

    /**
     * pageNum grows only when the page had rows, so after an empty page the next scroll asks for
     * the same page again. For example, after a full first page pageNum is 2, and if page 2 is
     * empty it stays 2.
     */
    final void showRecords(List<SwingRecrod> records, int page) {
        if (records != null && !records.isEmpty()) {//有数据
            pageNum++;
        } else {//没数据
            // Runs before the new data is applied, so it looks at the rows already shown.
            if (adapter.getItemCount() == 0 ) {//列表是空
                recordList.setEmptyResult("客官，您还没有红包哦！");
            }
        }

        // Page 1 replaces the rows; any later page appends to them.
        if (page != 1) {
            adapter.addData(records);
        } else {//当刷新时，清空原有数据
            adapter.setData(records);

        }

        adapter.notifyDataSetChanged();
        recordList.hideRefreshing();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Unlike convertCards, the date is copied unformatted and only the money amount is formatted.
     */
    private List<SwingRecrod> convertRedRecords(List<RedRecordItem> items) {
        if (items == null) {
            return null;
        }
        List<SwingRecrod> records = new ArrayList<>(items.size());
        for (RedRecordItem item : items) {
            SwingRecrod record = new SwingRecrod();
            record.setDate(item.getDate());
            record.setWinningresult(CommonUtils.formatDecimal(item.getMoney()));
            records.add(record);
        }
        return records;
    }

    /**
     * Returns a new list holding the same record objects, or null for a null response.
     */
    final List<SwingRecrod> copyRecords(List<SwingRecrod> loadedRecords) {
        if (loadedRecords == null) {
            return null;
        }

        List<SwingRecrod> records = new ArrayList<>();
        records.addAll(loadedRecords);

        return records;
    }

    @Override
    public void onPullToRefresh(RecyclerView recyclerView) {
        // Restarting at page 1 makes showRecords replace the rows rather than append.
        pageNum = 1;
        loadPage(pageNum);
    }

    @Override
    public void onScrolledToEnd(RecyclerView recyclerView) {
        loadPage(pageNum);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A missing argument falls back to type 1. It is read here so it is set before initViews
        // picks the tip text.
        recordType = getArguments().getInt("recordType",1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_red_record_list, container, false);
            initViews(rootView);
        }
        // Each call shows a new loading dialog and requests pageNum, which is already past 1 if
        // earlier pages loaded before the view was recreated.
        loadingDialog = PromptUtils.createLoadingDialog(getActivity(), "");
        loadingDialog.show();
        loadPage(pageNum);
        return rootView;
    }
}
