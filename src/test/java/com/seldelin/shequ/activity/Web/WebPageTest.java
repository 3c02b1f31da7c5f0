package com.seldelin.shequ.activity.Web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.cn.sharesdk.onekeyshare.OnekeyShare;
import com.jungly.gridpasswordview.GridPasswordView;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.AppTest;
import com.seldelin.shequ.activity.ImageViewActivity;
import com.seldelin.shequ.activity.TabActivity;
import com.seldelin.shequ.activity.film.FilmTest;
import com.seldelin.shequ.activity.housePay.PropertyHomeActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.WebJsBridge;
import com.seldelin.shequ.common.widght.CustomToolBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 21: web pages that call the app through the JS bridge, and the image viewer. */
public class WebPageTest extends AppTest {

    static WebJsBridge bridge(Activity web, String name) {
        return (WebJsBridge) shadowOf((WebView) web.findViewById(R.id.webview)).getJavascriptInterface(name);
    }

    static String title(Activity a) {
        return ((CustomToolBar) a.findViewById(R.id.top_bar)).getCenterView().getText().toString();
    }

    /** The page hands its order to the app: pay password, the card pays, and the success dialog closes the page. */
    static void payOnPage(Activity web, String order) {
        bridge(web, "android").payOrder("{\"orderid\":\"" + order + "\",\"cardnumber\":\"" + CARD + "\",\"balance\":\"500.00\",\"money\":\"20.00\"}");
        ((GridPasswordView) ShadowDialog.getLatestDialog().findViewById(R.id.password)).getEdit().setText(PASSWORD);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(480.0, ServiceFactory.getUserService().getCurrentUser().getCards().get(0).getBalance(), 0.001);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(web::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
    }

    /** Home tab's 物业缴费 (the fifth of the eight), its 海归服务 after the log-in it asks for: the returnee page. */
    static WebNoTopBarActivity openReturnee() {
        TabActivity tabs = open(startToTabs());
        RecyclerView eight = tabs.findViewById(R.id.eight_layout);
        waitUntil(() -> eight.getChildCount() == 8);
        eight.getChildAt(4).findViewById(R.id.icon).performClick();
        PropertyHomeActivity home = follow(tabs);
        home.findViewById(R.id.layout_returnee).performClick();
        FilmTest.logIn(follow(home));
        home.findViewById(R.id.layout_returnee).performClick();
        return follow(home);
    }

    @Test
    public void theReturneePagePaysItsOrderWithTheCard() {
        WebNoTopBarActivity web = openReturnee();
        assertEquals("http://app.community.example/html5/ret/resources/index.html?id=0&sid=" + ServiceFactory.getUserService().getCurrentUser().getSid()
                + "&lat=30.663938&long=104.07186", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        payOnPage(web, "RT0001");
    }

    @Test
    public void anOrderPageThatPaysClosesItselfAndThePageThatOpenedIt() {
        WebNoTopBarActivity web = openReturnee();
        // the page follows a link to a film order page, which the app opens on a screen of its own
        WebView view = web.findViewById(R.id.webview);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://app.example/html5/fm/resources/order.html?id=1");
        Intent toOrder = shadowOf(web).peekNextStartedActivityForResult().intent;
        WebViewBackableActivity order = follow(web);
        assertEquals("扫码结果", title(order));
        payOnPage(order, "RT0002");
        shadowOf(web).receiveResult(toOrder, shadowOf(order).getResultCode(), shadowOf(order).getResultIntent());
        assertTrue(web.isFinishing());
    }

    @Test
    public void theShopPageOpensThePageItNamesAndShares() {
        TabActivity tabs = open(startToTabs());
        tabs.findViewById(R.id.bottom_cb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebJsBridge shop = bridge(tabs, "app");
        shop.openView("{\"url\":\"http://app.shop.example/html5/bank/resources/goods.html?id=7\",\"opt\":{\"goback\":false,\"title\":\"商品详情\"}}");
        WebViewActivity page = follow(tabs);
        assertEquals("商品详情", title(page));
        assertNull(((CustomToolBar) page.findViewById(R.id.top_bar)).getLeftView().getCompoundDrawables()[0]);
        assertEquals("http://app.shop.example/html5/bank/resources/goods.html?id=7", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        bridge(page, "app").share("{\"title\":\"好物推荐\",\"content\":\"一起来买\",\"url\":\"http://app.shop.example/s/7\",\"imgUrl\":\"http://img.example/7.jpg\"}");
        assertEquals("好物推荐", OnekeyShare.lastShown.title);
        assertEquals("http://app.shop.example/s/7", OnekeyShare.lastShown.url);
        assertEquals("一起来买", OnekeyShare.lastShown.text);
        // a link off the app's hosts opens in the browser, away from the bridge
        WebView view = page.findViewById(R.id.webview);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://www.example.com/ad");
        Intent outside = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://www.example.com/ad", outside.getDataString());
        assertEquals("http://app.shop.example/html5/bank/resources/goods.html?id=7", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void theFinanceButtonShowsItsPicture() {
        TabActivity tabs = open(startToTabs());
        RecyclerView eight = tabs.findViewById(R.id.eight_layout);
        waitUntil(() -> eight.getChildCount() == 8);
        eight.getChildAt(5).findViewById(R.id.icon).performClick();
        ImageViewActivity image = follow(tabs);
        assertEquals("金融理财", title(image));
        assertEquals(R.drawable.finance_waiting, shadowOf(image.findViewById(R.id.iv_content).getBackground()).getCreatedFromResId());
    }
}
