/*
 * Covers the non-food stores reached from the home page's stores row. One test adds plain goods
 * from a store picked in the store list and reads the store's info page. The other opens a store
 * straight from the home page and adds goods after choosing a specification. openStoresItem and
 * goods wait for the home module and for the pull-to-refresh goods list before touching them, and
 * idle, startNext and text come from FoodTest.
 */
package com.seldelin.shequ.activity.food;

import static com.seldelin.shequ.activity.food.FoodTest.idle;
import static com.seldelin.shequ.activity.food.FoodTest.startNext;
import static com.seldelin.shequ.activity.food.FoodTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.AppTest;
import com.seldelin.shequ.activity.TabActivity;
import com.seldelin.shequ.common.widght.CustomRecyclerView;
import com.seldelin.shequ.common.widght.home.HomeModuleView;
import com.seldelin.shequ.common.widght.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class ShopTest extends AppTest {

    /** The home tab's stores row item (row, column) once the home page is loaded. */
    static void openStoresItem(TabActivity tabs, int row, int column) {
        HomeModuleView module = tabs.findViewById(R.id.home_module);
        // The module has two rows once the home page is loaded; row 1 holds the stores these tests
        // open.
        waitUntil(() -> module.getChildCount() == 2);
        ((ViewGroup) module.getChildAt(row)).getChildAt(column).performClick();
    }

    static ListView goods(StorePageActivity page) {
        waitUntil(() -> page.findViewById(R.id.goods_list) != null);
        // The rows are in the ListView wrapped by PullToRefreshListView, not in the wrapper
        // itself.
        ListView goods = ((PullToRefreshListView) page.findViewById(R.id.goods_list)).getRefreshableView();
        // Returns only once at least one goods row exists, so callers can read row 0 at once.
        waitUntil(() -> goods.getChildCount() > 0);
        return goods;
    }

    @Test
    public void aShopsGoodsReachTheCartAndItsInfoIsShown() {
        TabActivity tabs = open(startToTabs());
        openStoresItem(tabs, 1, 0);
        StoreListActivity list = follow(tabs);
        RecyclerView stores = ((CustomRecyclerView) list.findViewById(R.id.store_list)).getRecycler();
        // The list has two stores; index 1 is checked by name before it is opened.
        waitUntil(() -> stores.getChildCount() == 2);
        assertEquals("好帮手家政", text(stores.getChildAt(1), R.id.name));
        stores.getChildAt(1).performClick();
        StorePageActivity page = follow(list);
        ListView goods = goods(page);
        assertEquals("日常保洁(2小时)", text(goods.getChildAt(0), R.id.name));
        goods.getChildAt(0).findViewById(R.id.add).performClick();
        goods.getChildAt(0).findViewById(R.id.add).performClick();
        assertEquals("2", text(page, R.id.number_view));
        // Two presses of the row's add give 2 pieces and 160.0元, so one piece costs 80.0.
        assertEquals("160.0元", text(page, R.id.price_total));

        ((ViewPager) page.findViewById(R.id.shopmenu_pager)).setCurrentItem(1);
        // Page 1 of the pager is the store's info page; idle lets it lay out before its fields are
        // read.
        idle();
        assertEquals("好帮手家政", text(page, R.id.store_name));
        assertEquals("联系电话：0755-8600201", text(page, R.id.store_phone));
    }

    @Test
    public void aShopGoodsSpecificationReachesTheCart() {
        TabActivity tabs = open(startToTabs());
        // 车之家洗车 is on the home page itself
        openStoresItem(tabs, 1, 1);
        // This item opens the store page itself, with no store list in between, so the page's
        // controller is taken from the tabs screen.
        ActivityController<StorePageActivity> page = startNext(tabs);
        ListView goods = goods(page.get());
        assertEquals("车之家洗车，社区合作商家", text(page.get(), R.id.remind_text));
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        GoodDetailActivity detail = FoodTest.<GoodDetailActivity>startNext(page.get()).get();
        ListView specs = detail.findViewById(R.id.specification_list);
        // These goods have one specification group; child 1 of its layout_content is the second
        // option.
        waitUntil(() -> specs.getChildCount() == 1);
        // 车型 SUV: 30 + 10
        ((ViewGroup) specs.getChildAt(0).findViewById(R.id.layout_content)).getChildAt(1).performClick();
        assertEquals("¥40.0", text(detail, R.id.tv_price));
        detail.findViewById(R.id.add).performClick();
        detail.findViewById(R.id.btn_get).performClick();
        assertTrue(detail.isFinishing());
        // Resuming makes the page show the cart that the detail screen changed: one piece at 40.0.
        page.pause().resume();
        assertEquals("1", text(page.get(), R.id.number_view));
        assertEquals("40.0元", text(page.get(), R.id.price_total));
    }
}
