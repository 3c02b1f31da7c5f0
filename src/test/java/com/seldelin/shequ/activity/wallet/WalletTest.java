/*
 * Drives the wallet screens end to end from the account tab and checks what they show against the
 * server's data. The first test makes a 20.00 recharge order for CARD and has UnionPayNotice mark
 * it paid. It then expects the wallet's total, the profit and the card list, and the spending
 * records before and after a tab filter. The second test opens the returned-profit and
 * wallet-record screens from the wallet. The helper wallet() does the shared navigation, and each
 * screen is reached by a click followed by follow(...).
 */
package com.seldelin.shequ.activity.wallet;

import static com.seldelin.shequ.activity.user.CardsTest.accountTab;
import static com.seldelin.shequ.activity.user.CardsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.AppTest;
import com.seldelin.shequ.activity.TabActivity;
import com.seldelin.shequ.activity.user.ConsumListActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.widght.pulltorefresh.PullToRefreshListView;
import com.seldelin.shequ.model.Order;
import com.seldelin.standin.UnionPayNotice;

import org.junit.Test;

public class WalletTest extends AppTest {

    /** The wallet, opened from the account tab. */
    static WalletActivity wallet(TabActivity tabs) {
        // Waiting until the card adapter has rows keeps callers from reading wallet views before
        // the first answer arrives.
        tabs.findViewById(R.id.my_account).performClick();
        WalletActivity wallet = follow(tabs);
        waitUntil(() -> wallet.cardAdapter.getCount() > 0);
        return wallet;
    }

    @Test
    public void balanceAndSpendingListComeFromTheServer() throws Exception {
        TabActivity tabs = accountTab();
        // a 20.00 recharge of the main card (chinaPayPbc/addOrder), paid as UnionPay's notice tells the server
        final Order[] order = new Order[1];
        // The one-slot array lets the lambda store the order. 2000 is in fen: rechargePaid divides
        // by 100, so 20.00 is added to the card's balance.
        ServiceFactory.getOrderService().createRechargeOrder(tabs, 2000, CARD, o -> order[0] = (Order) o, tabs);
        waitUntil(() -> order[0] != null);
        // rechargePaid throws IllegalArgumentException for an unknown or already paid order, so it
        // must come after the wait that produces order[0].
        UnionPayNotice.rechargePaid(server, order[0].getOrder_sn());

        WalletActivity wallet = wallet(tabs);
        // The total is filled in asynchronously, so the test waits for it first. 520.00 already
        // includes the 20.00 just added, and the checks below rely on the screen having loaded.
        waitUntil(() -> ((TextView) wallet.findViewById(R.id.total_balance)).getText().toString().equals("520.00"));
        assertEquals("2.00", ((TextView) wallet.findViewById(R.id.cumlative_profit)).getText().toString());
        assertFalse(wallet.progressDialog.isShowing());
        assertEquals(1, ((ListView) wallet.findViewById(R.id.card_listview)).getAdapter().getCount());

        wallet.findViewById(R.id.toolbar_right).performClick();
        ConsumListActivity records = follow(wallet);
        ViewPager pager = records.findViewById(R.id.view_pager);
        // Page 0 of the pager holds the records list.
        ListView list = ((PullToRefreshListView) pager.getChildAt(0)).getRefreshableView();
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // rechargePaid writes the 银联充值 record for the card with number ending 0001.
        assertTrue(row(list, 0).contains("银联充值-***0001") && row(list, 0).contains("+20.00"));
        assertTrue(row(list, 1).contains("川味小厨-***0001") && row(list, 1).contains("-40.00"));
        ((TabLayout) records.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // This checks the same list object from page 0 straight after tab index 2 is selected,
        // with no wait, and expects only the spending row to remain.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(row(list, 0).contains("川味小厨"));
    }

    @Test
    public void returnedProfitAndRecordsOfTheCards() {
        TabActivity tabs = accountTab();
        WalletActivity wallet = wallet(tabs);
        waitUntil(() -> ((TextView) wallet.findViewById(R.id.cumlative_profit)).getText().toString().equals("2.00"));
        wallet.findViewById(R.id.total).performClick();
        ReturnProfitActivity profit = follow(wallet);
        assertEquals("2.00", ((TextView) profit.findViewById(R.id.return_total_profit)).getText().toString());
        waitUntil(() -> profit.profitAdapter.getCount() == 1);
        // Position 1 is read from the ListView's own adapter, not from profitAdapter, so the two
        // indexes need not match.
        String row = row(profit.listView, 1);
        assertTrue(row.contains("****0001") && row.contains("2.00"));

        wallet.findViewById(R.id.wallet_detail).performClick();
        WalletRecordActivity records = follow(wallet);
        // "android:switcher:<pager id>:0" is the tag FragmentPagerAdapter gives the fragment for
        // page 0.
        RecyclerView given = records.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.shopmenu_pager + ":0")
                .getView().findViewById(R.id.recyclerview);
        waitUntil(() -> given.getChildCount() == 1);
        assertTrue(text(given.getChildAt(0)).contains("2.00元"));
    }

    /**
     * Builds a fresh row view with a null convertView and returns its text, so the row need not be
     * on screen.
     */
    static String row(ListView list, int i) {
        ListAdapter adapter = list.getAdapter();
        return text(adapter.getView(i, null, list));
    }
}
