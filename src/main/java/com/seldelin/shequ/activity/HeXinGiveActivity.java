/*
 * Shows a rebate summary in five animated counters above a paged list of stores, both loaded
 * through the order service with this activity as error listener. onCreate builds the views,
 * requests the summary with the value stored under "show", then overwrites that key with the
 * current epoch seconds, so each request carries the time of the previous visit. The store list
 * pages through the page field: pull-down resets it to 1 and pull-up advances it. The success and
 * error paths both roll it back when a later page brings nothing, so the next pull-up asks for the
 * same page again.
 */
package com.seldelin.shequ.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.android.myVolley.VolleyError;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.activity.Web.WebViewBackableActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CountView;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.common.widght.pulltorefresh.PullToRefreshBase;
import com.seldelin.shequ.common.widght.pulltorefresh.PullToRefreshListView;
import com.seldelin.shequ.model.Show;
import com.seldelin.shequ.model.Store;

import java.util.List;

public class HeXinGiveActivity extends BaseActivity {

    private CustomToolBar toolBar;
    CountView moneyText;
    CountView moneyRateText;
    CountView lastRebate;
    CountView lastMonthRebate;
    CountView weekRebate;

    private LinearLayout returnLayout;

    PullToRefreshListView listView;
    StoreAdapter adapter;

    /**
     * 1-based index of the last requested store page; the refresh listener, loadPage and
     * onErrorResponse all read and adjust it.
     */
    int page = 1;

    String showValue = "";
    /**
     * Stores a value under "show" in the show preferences; commit writes synchronously, so
     * loadData in the next onCreate reads it.
     */
    private void saveShow(String show) {
        SharedPreferences preferences = VolleyApplication.getShowPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("show", show);
        editor.commit();
    }

    private void initViews() {
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        moneyText = (CountView) findViewById(R.id.money_text);
        moneyRateText = (CountView) findViewById(R.id.money_rate_text);
        lastRebate = (CountView) findViewById(R.id.last_rebate);
        weekRebate = (CountView) findViewById(R.id.week_rebate);
        lastMonthRebate = (CountView) findViewById(R.id.last_month_rebate);
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        // BOTH enables pull-down refresh and pull-up load-more, which the listener below maps to
        // page changes.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new StoreAdapter(this);
        listView.setAdapter(adapter);

        returnLayout = (LinearLayout) findViewById(R.id.return_layout);

        toolBar.setIToolBarClickListener(this);
        returnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens UserHeXinMainActivity and finishes this one so back does not return here.
                Intent intent = new Intent(HeXinGiveActivity.this, UserHeXinMainActivity.class);
                startActivity(intent);
                finish();
            }
        });


        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                page = 1;
                loadPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                page++;
                loadPage();
            }

        });
    }

    private void loadData() {
        progressDialog = PromptUtils.createLoadingDialog(this, "");
        progressDialog.show();
        SharedPreferences preferences = VolleyApplication.getShowPreferences();
        // Empty when saveShow has never run, as on the first visit.
        String show = preferences.getString("show", "");
        ServiceFactory.getOrderService().getRebateSummary(this, show, new ResponseCallback<Show>() {
            @Override
            public void onResponse(Show response) {
                // Counters are filled only while the loading dialog is still up and the activity
                // is not finishing; otherwise the response is dropped.
                if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                    progressDialog.dismiss();
                    // Each summary field arrives as a string and is parsed to a double; all five
                    // counters then get two decimals, the grey 0xcccccccc with alpha 0xcc, and the
                    // same slide animations.
                    moneyText.setValue(Double.parseDouble(response.moneyHexin));
                    moneyText.setDecimalPlace(2);
                    moneyText.setTextColor(0xcccccccc);
                    moneyText.setInAnim(CountView.SLIDE_IN_BOTTOM_ANIM);
                    moneyText.setOutAnim(CountView.SLIDE_IN_TOP_ANIM);

                    moneyRateText.setValue(Double.parseDouble(response.moneyRate));
                    moneyRateText.setDecimalPlace(2);
                    moneyRateText.setTextColor(0xcccccccc);
                    moneyRateText.setInAnim(CountView.SLIDE_IN_BOTTOM_ANIM);
                    moneyRateText.setOutAnim(CountView.SLIDE_IN_TOP_ANIM);

                    lastRebate.setValue(Double.parseDouble(response.lastRebate));
                    lastRebate.setDecimalPlace(2);
                    lastRebate.setTextColor(0xcccccccc);
                    lastRebate.setInAnim(CountView.SLIDE_IN_BOTTOM_ANIM);
                    lastRebate.setOutAnim(CountView.SLIDE_IN_TOP_ANIM);

                    weekRebate.setValue(Double.parseDouble(response.weekRebate));
                    weekRebate.setDecimalPlace(2);
                    weekRebate.setTextColor(0xcccccccc);
                    weekRebate.setInAnim(CountView.SLIDE_IN_BOTTOM_ANIM);
                    weekRebate.setOutAnim(CountView.SLIDE_IN_TOP_ANIM);

                    lastMonthRebate.setValue(Double.parseDouble(response.lastMonthRebate));
                    lastMonthRebate.setDecimalPlace(2);
                    lastMonthRebate.setTextColor(0xcccccccc);
                    lastMonthRebate.setInAnim(CountView.SLIDE_IN_BOTTOM_ANIM);
                    lastMonthRebate.setOutAnim(CountView.SLIDE_IN_TOP_ANIM);

                }
            }
        }, this);
    }

    final void loadPage() {
        // Requests 20 stores for the current page.
        ServiceFactory.getOrderService().loadHotStores(this, page, 20, new ResponseCallback<List<Store>>() {
            @Override
            public void onResponse(List<Store> response) {
                // Ends the pull spinner before either early return.
                listView.onRefreshComplete();
                if (page == 1) {
                    // An empty first page keeps whatever list is already shown instead of clearing
                    // it.
                    if (response == null || response.isEmpty()) {
                        return;
                    }
                    adapter.reset(response);
                } else {
                    if (response == null || response.isEmpty()) {
                        // Undoes the pull-up increment: at page 3 with no data, page returns to 2,
                        // so the next pull-up asks for 3 again.
                        page--;
                        return;
                    }
                    adapter.addAll(response);
                }
            }
        }, this);

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listView.onRefreshComplete();
        // Rolls back a failed pull-up the same way, while page 1 stays 1. This also runs for
        // summary errors, since loadData passes this activity as listener.
        if (page > 1) {
            page--;
        }
        super.onErrorResponse(error);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Opens the web view with title and url extras after the base handling.
        Intent intent = new Intent(this, WebViewBackableActivity.class);
        intent.putExtra("title", "规则说明");
        intent.putExtra("url", "http://app.example/html5/agreement/partner/agreement_12.html");
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hexin_give);
        SharedPreferences preferences = VolleyApplication.getSystemPreferences();
        SharedPreferences.Editor editor = preferences.edit();

        initViews();
        // loadData reads "show" before saveShow replaces it, so this order sends the previous
        // visit's timestamp; swapping the two calls would send the current time.
        loadData();
        saveShow(System.currentTimeMillis() / 1000 + "");

    }

}
