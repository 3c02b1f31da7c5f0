/*
 * Shows three tabs of record lists, each a RedRecordListFragment that gets its record type through
 * FragmentTabArgsAdapter under the key "recordType". initViews must run before initData, which
 * attaches the adapter to the pager and builds the tabs from it.
 */
package com.seldelin.shequ.activity.wallet;

import android.app.Fragment;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.account.RedRecordListFragment;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.user.adapter.FragmentTabArgsAdapter;
import com.seldelin.shequ.common.widght.CustomToolBar;

import java.util.ArrayList;
import java.util.List;

public class WalletRecordActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> titles;
    private List<Integer> recordTypes;
    private List<Fragment> fragments;

    private void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.shopmenu_pager);
        CustomToolBar toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
    }

    private void initData() {
        titles = new ArrayList<>();
        titles.add("消费送红包");
        titles.add("推荐赚红包");
        titles.add("拼手气红包");
        // Types 1, 2 and 3 line up by position with the three titles and fragments.
        recordTypes = new ArrayList<>();
        recordTypes.add(1);
        recordTypes.add(2);
        recordTypes.add(3);
        fragments = new ArrayList<>();
        fragments.add(new RedRecordListFragment());
        fragments.add(new RedRecordListFragment());
        fragments.add(new RedRecordListFragment());
        // Passes the platform FragmentManager, matching the android.app.Fragment type the adapter
        // works with.
        viewPager.setAdapter(new FragmentTabArgsAdapter(getFragmentManager(), fragments, titles, recordTypes, "recordType"));
        // setupWithViewPager builds one tab per page, labelled by getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_detals);
        initViews();
        initData();
    }
}
