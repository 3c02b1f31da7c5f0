/*
 * Shows the user's orders as swipeable tabs. onCreate first runs initViews to look up the toolbar,
 * tab strip and pager, then setupPager. setupPager needs those views, so the order matters.
 * setupPager builds three parallel lists (tab titles, one fragment per tab and one type id per
 * tab) and hands them to OrderPagerAdapter. The tab strip is then bound to the pager so tabs and
 * pages stay in step.
 */
package com.seldelin.shequ.activity.user;

import android.app.Fragment;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.account.order.FilmOrderListFragment;
import com.seldelin.shequ.account.order.FoodOrderListFragment;
import com.seldelin.shequ.account.order.OrderListFragment;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.user.adapter.OrderPagerAdapter;
import com.seldelin.shequ.common.widght.CustomToolBar;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {

    // 标题栏
    private CustomToolBar toolBar;
    // 选项卡界面
    private TabLayout tabLayout;
    private ViewPager viewPager;
    // Fragment选项卡适配器
    private OrderPagerAdapter pagerAdapter;
    /**
     * fragments, titles and typeIds are parallel: index i of each list describes the same tab, so
     * all three must keep the same length (ten) and the same order when a tab is added or removed.
     */
    private List<Fragment> fragments;
    private List<String> titles;
    private List<Integer> typeIds;

    // 为组件绑定事件
    private void initViews() {
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.shopmenu_pager);

        toolBar.setIToolBarClickListener(this);
    }

    // 设计Fragment选项卡
    private void setupPager() {
        titles = new ArrayList<>();
        titles.add("全部订单");
        titles.add("美食订单");
        titles.add("家政订单");
        titles.add("洗车订单");
        titles.add("洗衣订单");
        titles.add("生鲜订单");
        titles.add("推拿按摩");
        titles.add("慧生惠影");
        titles.add("粮油到家");
        titles.add("欧品特供");

        fragments = new ArrayList<>();
        // Every tab uses FoodOrderListFragment except index 7, which uses FilmOrderListFragment,
        // and index 9, which uses OrderListFragment.
        fragments.add(new FoodOrderListFragment());
        fragments.add(new FoodOrderListFragment());
        fragments.add(new FoodOrderListFragment());
        fragments.add(new FoodOrderListFragment());
        fragments.add(new FoodOrderListFragment());
        fragments.add(new FoodOrderListFragment());
        fragments.add(new FoodOrderListFragment());
        fragments.add(new FilmOrderListFragment());
        fragments.add(new FoodOrderListFragment());
        fragments.add(new OrderListFragment());

        // The ids skip 5 and 8, so a tab's id differs from its position from index 5 on: tab 5 has
        // id 6, tab 7 has id 9 and tab 9 has id 11.
        typeIds = new ArrayList<>();
        typeIds.add(0);
        typeIds.add(1);
        typeIds.add(2);
        typeIds.add(3);
        typeIds.add(4);
        typeIds.add(6);
        typeIds.add(7);
        typeIds.add(9);
        typeIds.add(10);
        typeIds.add(11);

        // getFragmentManager is the framework manager, which matches the android.app.Fragment
        // pages held in the list.
        pagerAdapter = new OrderPagerAdapter(
                getFragmentManager(),titles,fragments,typeIds);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter must
        // be set before this call.
        tabLayout.setupWithViewPager(viewPager);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        initViews();
        setupPager();
    }
}
