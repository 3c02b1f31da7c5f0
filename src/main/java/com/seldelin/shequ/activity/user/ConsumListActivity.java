/*
 * Shows the user's money records in three swipeable tabs: all records, recharge records and
 * consumption records. onCreate builds the pages, then makes one request, and the response fills
 * three list fields from the keys "all", "charge" and "deduct". All three ListViews share a single
 * ExpendAdapter. refreshTab therefore points that adapter at the selected tab's list and shows or
 * hides the empty view each time a tab is chosen or data arrives. Pulling to refresh is switched
 * off, so the records load only once per creation.
 */
package com.seldelin.shequ.activity.user;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.user.adapter.ExpendAdapter;
import com.seldelin.shequ.activity.user.adapter.ViewPagerAdapter;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.common.widght.pulltorefresh.PullToRefreshBase;
import com.seldelin.shequ.common.widght.pulltorefresh.PullToRefreshListView;
import com.seldelin.shequ.model.Expend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConsumListActivity extends BaseActivity {
    private PullToRefreshListView allRecordList;
    private PullToRefreshListView rechargeRecordList;
    private PullToRefreshListView consumeRecordList;
    private List<View> pageViews;
    /**
     * One adapter is set on all three lists, so every page shows whatever list refreshTab set
     * last.
     */
    private ExpendAdapter listAdapter;
    private int page = 1;
    private CustomToolBar toolBar;
    private ViewPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView emptyView;
    LinearLayout tipsLayout;
    private ImageButton tipsButton;
    List<Expend> allRecords;
    List<Expend> rechargeRecords;
    List<Expend> consumeRecords;
    private List<String> pageTitles;
    int pendingCount = 0;

    /**
     * Returns true and shows the empty view when records is null or has no items. Otherwise it
     * hides the view and returns false.
     */
    private boolean updateEmptyState(List<Expend> records) {
        if (records == null || records.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            return true;
        } else {
            emptyView.setVisibility(View.GONE);
            return false;
        }
    }


    /**
     * Position 0, 1 or 2 picks the all, recharge or consume list. Any other position leaves the
     * adapter's data as it was but still notifies it. Before the response arrives all three lists
     * are null, so selecting a tab shows the empty view.
     */
    private void refreshTab(int position) {
        switch (position) {
            case 0:
                updateEmptyState(allRecords);
                listAdapter.setData(allRecords);
                break;
            case 1:
                updateEmptyState(rechargeRecords);
                listAdapter.setData(rechargeRecords);
                break;
            case 2:
                updateEmptyState(consumeRecords);
                listAdapter.setData(consumeRecords);
                break;
        }
        listAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        emptyView = (TextView) findViewById(R.id.no_results);
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
        tipsLayout = (LinearLayout) findViewById(R.id.layout_title_tips);
        tipsButton = (ImageButton) findViewById(R.id.ib_title_tips);
        tipsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsLayout.setVisibility(View.GONE);
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pageTitles = new ArrayList<>();
        pageTitles.add("全部记录");
        pageTitles.add("充值记录");
        pageTitles.add("消费记录");
        // The pages are built in code, not inflated from a layout. Mode.DISABLED turns off both
        // pull gestures.
        allRecordList = new PullToRefreshListView(this);
        rechargeRecordList = new PullToRefreshListView(this);
        consumeRecordList = new PullToRefreshListView(this);
        allRecordList.setMode(PullToRefreshBase.Mode.DISABLED);
        rechargeRecordList.setMode(PullToRefreshBase.Mode.DISABLED);
        consumeRecordList.setMode(PullToRefreshBase.Mode.DISABLED);
        allRecordList.setDividerDrawable(null);
        allRecordList.setDrawingCacheEnabled(false);
        allRecordList.setFadingEdgeLength(0);
        rechargeRecordList.setDividerDrawable(null);
        rechargeRecordList.setDrawingCacheEnabled(false);
        rechargeRecordList.setFadingEdgeLength(0);
        consumeRecordList.setDividerDrawable(null);
        consumeRecordList.setDrawingCacheEnabled(false);
        consumeRecordList.setFadingEdgeLength(0);
        // The page order must match pageTitles, because the tab at index i is labeled with title i
        // and refreshTab maps positions to lists in this same order.
        pageViews = new ArrayList<>();
        pageViews.add(allRecordList);
        pageViews.add(rechargeRecordList);
        pageViews.add(consumeRecordList);
        listAdapter = new ExpendAdapter(this);
        allRecordList.setAdapter(listAdapter);
        rechargeRecordList.setAdapter(listAdapter);
        consumeRecordList.setAdapter(listAdapter);
        pagerAdapter = new ViewPagerAdapter(this, pageTitles);
        pagerAdapter.setViews(pageViews);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // A tab selection reloads the shared adapter with that tab's list. Without this, every
        // page would keep showing the list that was set last.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                refreshTab(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Fetches the expense records and keeps the "all", "charge" and "deduct" lists. The loading
     * dialog is dismissed only in the success callback; failures go to this activity's error
     * callback.
     */
    private void loadRecords() {
        progressDialog = PromptUtils.createLoadingDialog(this, "请稍后");
        progressDialog.show();
        ServiceFactory.getOrderService().loadExpends(this, new ResponseCallback<Map<String, List<Expend>>>() {
            @Override
            public void onResponse(Map<String, List<Expend>> result) {
                // A key missing from the map leaves its field null, and that tab then shows the
                // empty view.
                allRecords = result.get("all");
                rechargeRecords = result.get("charge");
                consumeRecords = result.get("deduct");
                progressDialog.dismiss();
                // Shows the data of the tab that is selected when the response arrives.
                refreshTab(viewPager.getCurrentItem());
            }
        }, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before loadRecords, because the response callback uses listAdapter,
        // emptyView and viewPager.
        setContentView(R.layout.activity_consum);
        initViews();
        loadRecords();
    }
}
