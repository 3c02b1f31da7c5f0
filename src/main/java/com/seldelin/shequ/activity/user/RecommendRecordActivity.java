/*
 * Shows the red-packet and recommendation records as two swipeable tabs. initViews wires the
 * toolbar and finds the tab and pager views, then setupTabs builds the pages. Titles and fragments
 * are matched by list position, so both lists must keep the same order and length.
 */
package com.seldelin.shequ.activity.user;

import android.app.Fragment;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.account.record2.RedRecordFragment;
import com.seldelin.shequ.account.record2.RecommendRecordFragment;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.user.adapter.FragmentTabAdapter;
import com.seldelin.shequ.common.widght.CustomToolBar;

import java.util.ArrayList;
import java.util.List;

public class RecommendRecordActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private void initViews() {
        CustomToolBar toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        setupTabs();
    }

    private void setupTabs() {
        List<String> titles = new ArrayList<>();
        titles.add("红包记录");
        titles.add("推荐记录");

        List<Fragment> fragments = new ArrayList<>();
        RedRecordFragment redRecordFragment = new RedRecordFragment();
        RecommendRecordFragment recommendRecordFragment = new RecommendRecordFragment();
        fragments.add(redRecordFragment);
        fragments.add(recommendRecordFragment);

        // The fragments are platform android.app.Fragment instances, so the platform fragment
        // manager is passed rather than a support one.
        FragmentTabAdapter adapter = new FragmentTabAdapter(getFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);
        // Called after setAdapter because TabLayout builds its tabs from the pager's current
        // adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_record);
        initViews();
    }

}
