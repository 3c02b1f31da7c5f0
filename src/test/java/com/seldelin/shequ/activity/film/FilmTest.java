/*
 * Drives the film purchase on Robolectric from the home tab's eight-icon grid. A first press ends
 * in the log-in and a second press opens the web film list. The list page's JS bridge then hands
 * an order to the card pay screen, and the order is followed into the orders screen's film tab and
 * its detail. logIn, openFilmList and bridge are used in that order, and the food tests reuse
 * logIn. One test pays and follows the order into the list and detail; the other cancels from the
 * pay screen's toolbar and hands its result back to the film list by hand.
 */
package com.seldelin.shequ.activity.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.AppTest;
import com.seldelin.shequ.activity.TabActivity;
import com.seldelin.shequ.activity.Web.WebFilmActivity;
import com.seldelin.shequ.activity.user.LoginActivity;
import com.seldelin.shequ.activity.user.MyOrderActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.WebJsBridge;
import com.seldelin.shequ.common.widght.ChinaPayEditView;
import com.seldelin.shequ.common.widght.ConfirmDialog;
import com.seldelin.shequ.common.widght.CustomRecyclerView;
import com.seldelin.shequ.common.widght.CustomToolBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FilmTest extends AppTest {

    /** The demo user logs in on the log-in screen that a button sent him to. */
    public static void logIn(LoginActivity login) {
        ((ChinaPayEditView) login.findViewById(R.id.login_phoneNum)).getCardNumber().setText(PHONE);
        ((ChinaPayEditView) login.findViewById(R.id.login_password)).getCardNumber().setText(PASSWORD);
        // Both fields are filled through the edit text inside each ChinaPayEditView before the
        // commit, so the click sends the demo user's phone and password.
        login.findViewById(R.id.login_commit).performClick();
        // Returning only once the log-in screen is finishing means the caller's next click runs
        // with the user signed in; openFilmList's second press relies on that.
        waitUntil(login::isFinishing);
    }

    /** Home tab's film button (the fourth of the eight): the first press asks for a log-in, the next opens the film list. */
    public static WebFilmActivity openFilmList() {
        TabActivity tabs = open(startToTabs());
        RecyclerView eight = tabs.findViewById(R.id.eight_layout);
        // The grid is filled after the home page loads, so its children are counted before the
        // fourth icon (index 3) is touched.
        waitUntil(() -> eight.getChildCount() == 8);
        eight.getChildAt(3).findViewById(R.id.icon).performClick();
        // logIn is handed the log-in screen that the first press started.
        logIn(follow(tabs));
        // The same icon on the still-open tabs screen is pressed again, now with a signed-in user,
        // so this time the film web screen is started and returned.
        eight.getChildAt(3).findViewById(R.id.icon).performClick();
        return follow(tabs);
    }

    /** The page's JS bridge, as the page sees it ("android"). */
    public static WebJsBridge bridge(android.app.Activity web) {
        // Robolectric's shadow WebView keeps each object passed to addJavascriptInterface under
        // its name; the cast expects a WebJsBridge there, and calling it from the test plays the
        // part of the page script's call.
        return (WebJsBridge) shadowOf((WebView) web.findViewById(R.id.webview)).getJavascriptInterface("android");
    }

    /** The film tab (慧生惠影, the eighth) of my orders. */
    static RecyclerView filmOrders(MyOrderActivity orders) {
        ViewPager pager = orders.findViewById(R.id.shopmenu_pager);
        // Index 7 selects the eighth page; idling the main looper lets the pager create and attach
        // that fragment before the lookup below.
        pager.setCurrentItem(7);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives each page
        // fragment, so page 7's view is found without reaching into the adapter.
        View page = orders.getFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":7").getView();
        return ((CustomRecyclerView) page.findViewById(R.id.list_recycleview)).getRecycler();
    }

    @Test
    public void aFilmOrderFromTheWebPageIsPaidWithACardAndListed() {
        WebFilmActivity film = openFilmList();
        // the list page is given the session of the user logged in and, once loaded, where he is
        WebView view = film.findViewById(R.id.webview);
        String page = shadowOf(view).getLastLoadedUrl();
        // Only the prefix is compared: it must carry the current user's sid and then a t parameter
        // whose value the test doesn't fix.
        assertTrue(page.startsWith("http://app.example/html5/fm/resources/list.html?sid=" + ServiceFactory.getUserService().getCurrentUser().getSid() + "&t="));
        // Robolectric renders no page, so the client's onPageFinished is called by hand; the
        // screen then loads a javascript: URL passing longitude, latitude and a city label holding
        // both, which the wait matches exactly.
        shadowOf(view).getWebViewClient().onPageFinished(view, page);
        waitUntil(() -> shadowOf(view).getLastLoadedUrl().equals("javascript:callBackLocation('104.07186', '30.663938', '成都市(30.663938,104.071860)')"));
        // seats chosen and locked on the page: it hands the order over to be paid
        bridge(film).toFilmPay("{\"orderNum\":\"FM20240001\",\"phone\":\"13900139000\"}");
        FilmPayActivity pay = follow(film);
        // The order fields are read only after layout_content is shown.
        waitUntil(() -> pay.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
        assertEquals("FM20240001", ((TextView) pay.findViewById(R.id.tv_order_number)).getText().toString());
        assertEquals("70.0元", ((TextView) pay.findViewById(R.id.price)).getText().toString());
        // the main card is the chosen one
        assertTrue(((ListView) pay.findViewById(R.id.card_list)).isItemChecked(0));
        pay.findViewById(R.id.btn_pay).performClick();
        ((GridPasswordView) ShadowDialog.getLatestDialog().findViewById(R.id.password)).getEdit().setText(PASSWORD);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // The confirm dialog becomes the latest dialog only once the payment answers; waiting for
        // its type keeps the next ok click off the password dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        // 500 − 70.0 = 430.0: the first card was charged the order's price.
        assertEquals(430.0, ServiceFactory.getUserService().getCurrentUser().getCards().get(0).getBalance(), 0.001);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        MyOrderActivity orders = follow(pay);
        RecyclerView list = filmOrders(orders);
        // The wait counts one row before its texts are read.
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("星际穿越", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2张", ((TextView) list.getChildAt(0).findViewById(R.id.tv_num)).getText().toString());
        list.getChildAt(0).performClick();
        FillmOrderDetailActivity detail = follow(orders);
        waitUntil(() -> detail.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
        assertEquals("FM20240001", ((TextView) detail.findViewById(R.id.tv_order_num)).getText().toString());
        // Only the ticket code's form, exactly eight digits, is checked, not its value.
        assertTrue(((TextView) detail.findViewById(R.id.tv_ticket_code)).getText().toString().matches("\\d{8}"));
    }

    @Test
    public void theToolbarsCancelLeavesTheFilmPayAndTheFilmList() {
        WebFilmActivity film = openFilmList();
        bridge(film).toFilmPay("{\"orderNum\":\"FM20240001\",\"phone\":\"13900139000\"}");
        // The intent is kept instead of followed because receiveResult below has to be given the
        // request it answers.
        Intent started = nextStarted(film);
        FilmPayActivity pay = open(started);
        TextView cancel = ((CustomToolBar) pay.findViewById(R.id.top_bar)).getRightView();
        assertEquals("取消", cancel.getText().toString());
        cancel.performClick();
        // The ok of the dialog that the cancel opens confirms leaving, after which the pay screen
        // is finishing.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(pay.isFinishing());
        // Robolectric passes no result between activities by itself, so the pay screen's result
        // code and data are delivered to the film screen here; the film screen finishing
        // afterwards shows it closes on that result.
        shadowOf(film).receiveResult(started, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertTrue(film.isFinishing());
    }
}
