/*
 * Tests that the my-orders screen lists the orders a logged-in user has paid for, both in the all
 * tab and in the tab for each order type. The test reaches the order screen from the account tab
 * and logs in through FilmTest.logIn. It then submits two orders directly through the life
 * service, waiting for each callback before opening my orders. The list helper switches the pager
 * and pulls the tab's RecyclerView out of the fragment the pager created for that position.
 */
package com.seldelin.shequ.account.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.AppTest;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.TabActivity;
import com.seldelin.shequ.activity.film.FilmTest;
import com.seldelin.shequ.activity.user.MyOrderActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.widght.CustomRecyclerView;
import com.seldelin.shequ.model.DeliveryTime;

import org.junit.Test;

public class MyOrderTest extends AppTest {

    /** The list of one tab of my orders, once the tab is shown. */
    static RecyclerView list(MyOrderActivity orders, int tab) {
        ViewPager pager = orders.findViewById(R.id.shopmenu_pager);
        pager.setCurrentItem(tab);
        // Idling the main looper lets the pager create the fragment for the new position before it
        // is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        // The tag follows the android:switcher:<pager id>:<position> pattern that
        // FragmentPagerAdapter gives its fragments; for example, position 2 is found as
        // android:switcher:<id>:2.
        return ((CustomRecyclerView) orders.getFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + tab)
                .getView().findViewById(R.id.order_list)).getRecycler();
    }

    /**
     * row counts among the list's laid-out child views, not adapter positions, so the row must
     * already be on screen.
     */
    static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void theOrderListsLoadTheUsersOrdersByType() {
        TabActivity tabs = open(startToTabs());
        tabs.findViewById(R.id.bottom_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no user signed in, tapping my orders starts the login screen, which the next line
        // follows and fills in.
        tabs.findViewById(R.id.my_order).performClick();
        FilmTest.logIn(follow(tabs));
        // a housekeeping order and a European goods order, paid with the card as FoodPayActivity sends them
        final int[] paid = new int[1];
        // Both delivery fields are set to empty strings rather than left null before the order is
        // sent.
        DeliveryTime time = new DeliveryTime();
        time.setDeliveryTime("");
        time.setReservation("");
        ServiceFactory.getLifeService().submitOrder(tabs, "113.95", "22.54", "科技园(1栋)", "张三", PHONE, CARD, PASSWORD, "",
                "[{\"id\":2011,\"num\":2,\"standard_list\":[]}]", time, 2, new ResponseCallback() {
                    @Override
                    public void onResponse(Object o) {
                        paid[0]++;
                    }
                }, tabs);
        // Waiting here means the second order is submitted only after the first has been answered,
        // so the two reach the server in a known order.
        waitUntil(() -> paid[0] == 1);
        ServiceFactory.getLifeService().submitExpressOrder(tabs, 113.95, 22.54, "科技园(1栋)", "张三", PHONE, CARD, PASSWORD,
                "[{\"id\":11012,\"num\":1,\"standard_list\":[]}]", new ResponseCallback() {
                    @Override
                    public void onResponse(Object o) {
                        paid[0]++;
                    }
                }, tabs);
        waitUntil(() -> paid[0] == 2);

        tabs.findViewById(R.id.my_order).performClick();
        MyOrderActivity orders = follow(tabs);
        RecyclerView all = list(orders, 0);
        // The list loads from the server asynchronously, so the test waits until both rows are
        // laid out.
        waitUntil(() -> all.getChildCount() == 2);
        // Row 0 is the European goods order, which was submitted second, so the all list shows the
        // later order first.
        assertEquals("欧洲直邮馆", text(all, 0, R.id.tv_order_name));
        assertEquals("好帮手家政", text(all, 1, R.id.tv_order_name));
        // Tab 2 holds only the housekeeping order and tab 9 only the European goods order, so each
        // is expected to show exactly one row.
        RecyclerView housekeeping = list(orders, 2);
        waitUntil(() -> housekeeping.getChildCount() == 1);
        assertEquals("合计：¥160.0", text(housekeeping, 0, R.id.tv_order_price));
        RecyclerView euro = list(orders, 9);
        waitUntil(() -> euro.getChildCount() == 1);
        assertEquals("合计：¥183.0", text(euro, 0, R.id.tv_order_price));
    }
}
