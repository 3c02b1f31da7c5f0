package com.seldelin.shequ.activity.user;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.account.CardTypeFragment;
import com.seldelin.shequ.account.GetCardFragment;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.user.adapter.FragmentTabArgsAdapter;
import com.seldelin.shequ.common.widght.CustomToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 办理和心卡界面
 */
public class GetHexinCardActivity extends BaseActivity {

    private CustomToolBar toolBar;

    private List<String> pageTitles;

    private List<Integer> pageTypes;

    private FragmentTabArgsAdapter pagerAdapter;

    private List<Fragment> pageFragments;

    private ViewPager viewPager;

    private TabLayout tabLayout;

    /**
     * Must run before initData, which uses viewPager and tabLayout.
     */
    private void initViews() {
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        toolBar.setIToolBarClickListener(this);
    }

    /**
     * Titles, types and fragments are parallel lists: index i of each belongs to the same tab, so
     * all three must keep the same length and order. The first two tabs share CardTypeFragment
     * and differ only by type 1 or 2, which the adapter receives together with the key
     * "getCardType".
     */
    private void initData() {
        pageTitles = new ArrayList<>();
        pageTitles.add("普通邮寄");
        pageTitles.add("VIP专享通道");
        pageTitles.add("商通公司自取");

        pageTypes = new ArrayList<>();
        pageTypes.add(1);
        pageTypes.add(2);
        pageTypes.add(3);

        pageFragments = new ArrayList<>();
        pageFragments.add(new CardTypeFragment());
        pageFragments.add(new CardTypeFragment());
        pageFragments.add(new GetCardFragment());

        pagerAdapter = new FragmentTabArgsAdapter(getFragmentManager(), pageFragments, pageTitles, pageTypes, "getCardType");
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Runs the base behaviour, then opens GetCardRecordActivity.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        startActivity(new Intent(GetHexinCardActivity.this, GetCardRecordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_hexin_card);
        initViews();
        initData();
    }
}
