/*
 * Robolectric tests for the nearby-store screens reached from the home tab. lifeScreen opens the
 * store list only after the home buttons are laid out and the local LifeType table has rows. The
 * helpers read store names out of the pull-to-refresh list and tap filter rows by their shown
 * text. The first test narrows the list by district and then by type, opens one store's info and
 * then its map. The second test runs the keyword search, first with an empty keyword and then with
 * a real one.
 */
package com.seldelin.shequ.activity.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.db.sqlite.Selector;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.AppTest;
import com.seldelin.shequ.activity.TabActivity;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.common.widght.pulltorefresh.PullToRefreshListView;
import com.seldelin.shequ.model.LifeType;
import com.seldelin.shequ.model.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 16: nearby life stores, their filters and keyword search, store info and its map. */
public class LifeTest extends AppTest {

    /** Starts the app and taps the home tab's "all" life button (the eighth). */
    private HomeLifeActivity lifeScreen() {
        TabActivity tabs = open(startToTabs());
        // The wait below asks for all eight children because index 7, the last one, is the one
        // clicked.
        RecyclerView buttons = tabs.findViewById(R.id.eight_layout);
        // the splash stores the districts and types in the local tables
        waitUntil(() -> buttons.getChildCount() == 8 && typesStored(tabs));
        // The click goes to the child's icon view, not to the row itself.
        buttons.getChildAt(7).findViewById(R.id.icon).performClick();
        return follow(tabs);
    }

    private static boolean typesStored(TabActivity tabs) {
        try {
            // Any database failure becomes an AssertionError, so the wait fails at once instead of
            // polling a false condition until it runs out.
            return CommonUtils.getDbUtils(tabs).count(Selector.from(LifeType.class)) > 0;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static ListView storeList(android.app.Activity a, int id) {
        // The pull-to-refresh widget wraps an inner ListView, and rows and items are read from
        // that inner view.
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Every item is cast to Store, so a non-Store item in the list throws
            // ClassCastException instead of being skipped.
            names.add(((Store) list.getItemAtPosition(i)).getName());
        }
        return names;
    }

    /** Taps the row of a filter list that shows name. */
    private static void pick(HomeLifeActivity life, int listId, String name) {
        ListView list = life.findViewById(listId);
        // The filter list must already be visible, which means the matching layout was clicked
        // first to open it.
        assertTrue(list.isShown());
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built fresh from the adapter with a null convertView, and its R.id.text
            // is compared exactly; with duplicate names the first matching row wins.
            if (((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text)).getText().toString().equals(name)) {
                // A null view is passed and the position doubles as the id, which is enough for
                // listeners that read only the position.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // An absent name fails the test instead of silently tapping nothing.
        throw new AssertionError(name + " not in the list");
    }

    @Test
    public void storesFilteredByDistrictAndTypeOpenTheirInfoAndMap() {
        HomeLifeActivity life = lifeScreen();
        ListView stores = storeList(life, R.id.store_list_view);
        // Unfiltered, the list holds eight stores.
        waitUntil(() -> stores.getCount() == 8);

        life.findViewById(R.id.region_layout).performClick();
        pick(life, R.id.area_listview, "科技园");
        // The district filter leaves three stores, checked in this exact order on the next line.
        waitUntil(() -> stores.getCount() == 3);
        assertEquals(Arrays.asList("洁净洗衣", "川味小厨", "好帮手家政"), names(stores));

        life.findViewById(R.id.type_layout).performClick();
        // no sub-types, and no districts left over, before a type is chosen
        assertEquals(0, ((ListView) life.findViewById(R.id.area_listview)).getCount());
        // Choosing an entry in the sort list fills area_listview with that type's sub-types, which
        // was empty just before.
        pick(life, R.id.sort_listview, "生活服务");
        pick(life, R.id.area_listview, "洗衣");
        waitUntil(() -> stores.getCount() == 1);
        // The type label then shows the chosen sub-type, not its parent type.
        assertEquals("洗衣", ((TextView) life.findViewById(R.id.type_text)).getText().toString());
        assertEquals(Arrays.asList("洁净洗衣"), names(stores));

        stores.performItemClick(null, 0, 0);
        StoreInfoActivity info = follow(life);
        TextView name = info.findViewById(R.id.store_name);
        // The info screen fills its fields after it opens, so the test waits on the name before
        // reading the address.
        waitUntil(() -> "洁净洗衣".equals(name.getText().toString()));
        assertEquals("深圳市洁净洗衣店", ((TextView) info.findViewById(R.id.store_address)).getText().toString());

        info.findViewById(R.id.store_address).performClick();
        MapActivity map = follow(info);
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        // Exactly one overlay, the store's marker, must be on the map.
        assertEquals(1, baiduMap.getOverlays().size());
        LatLng marker = baiduMap.getOverlays().get(0).getPosition();
        assertEquals(22.5390, marker.latitude, 1e-9);
        assertEquals(113.9480, marker.longitude, 1e-9);
        // The map camera must also be centred on that same marker.
        assertEquals(marker, baiduMap.getMapStatus().target);
    }

    @Test
    public void keywordSearchListsTheStoresWhoseNameHoldsIt() {
        HomeLifeActivity life = lifeScreen();
        ((CustomToolBar) life.findViewById(R.id.top_bar)).getRightView().performClick();
        SelectStoreTypeActivity search = follow(life);

        // With the keyword still empty, the search only shows the prompt toast.
        search.findViewById(R.id.search_button).performClick();
        assertEquals("请输入关键字", prompt());

        ((TextView) search.findViewById(R.id.search_text)).setText("洗");
        search.findViewById(R.id.search_button).performClick();
        ListView found = storeList(search, R.id.list_view);
        // Results arrive asynchronously, so the wait is for any rows at all; the exact names and
        // order are asserted afterwards.
        waitUntil(() -> found.getCount() > 0);
        assertEquals(Arrays.asList("洁净洗衣", "车之家洗车"), names(found));
    }

    private static String prompt() {
        Toast toast = ShadowToast.getLatestToast();
        // The toast uses a custom view, so its text is read from tipTextView; the method returns
        // null when no toast was shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tipTextView)).getText().toString();
    }
}
