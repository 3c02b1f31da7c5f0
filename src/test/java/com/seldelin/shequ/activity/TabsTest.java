package com.seldelin.shequ.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.AppTest;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.activity.housePay.ChargeActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.widght.home.HomeBusinessButtonLayout;
import com.seldelin.shequ.common.widght.home.HomeModuleView;
import com.seldelin.shequ.model.DeliveryTime;
import com.seldelin.shequ.model.User;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class TabsTest extends AppTest {

    /** Each test starts as a new process of the app would: no user held in memory. */
    @Before
    public void newProcess() {
        ServiceFactory.getUserService().saveUser(null);
    }

    @Test
    public void aSavedLoginReachesTheTabsWithTheUserLoaded() {
        follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        final User[] loggedIn = new User[1];
        ServiceFactory.getUserService().login(VolleyApplication.getInstance(), PHONE, PASSWORD,
                new ResponseCallback<User>() {
                    @Override
                    public void onResponse(User user) {
                        loggedIn[0] = user;
                    }
                }, error -> fail("login: " + error));
        waitUntil(() -> loggedIn[0] != null);
        newProcess();

        TabActivity tabs = follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        User user = ServiceFactory.getUserService().getCurrentUser();
        assertTrue(user.isOnline());
        assertEquals(loggedIn[0].getUserid(), user.getUserid());
        tabs.findViewById(R.id.bottom_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("演示用户", ((TextView) tabs.findViewById(R.id.user_name)).getText().toString());
        assertEquals("账户余额500.00元", ((TextView) tabs.findViewById(R.id.tv_account_summary)).getText().toString());

        // the charge tab lists the user's cards; a card opens its recharge
        tabs.findViewById(R.id.bottom_charge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView cards = tabs.findViewById(R.id.cards);
        assertEquals(1, cards.getAdapter().getCount());
        shadowOf(cards).performItemClick(0);
        Intent charge = nextStarted(tabs);
        assertEquals(ChargeActivity.class.getName(), charge.getComponent().getClassName());
        assertEquals(CARD, charge.getStringExtra("inputCardNumber"));
    }

    @Test
    public void newProfitShowsTheRedBagThatOpensWithItsFrames() {
        follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        ServiceFactory.getUserService().login(VolleyApplication.getInstance(), PHONE, PASSWORD,
                (ResponseCallback<User>) user -> { }, error -> fail("login: " + error));
        waitUntil(() -> ServiceFactory.getUserService().getCurrentUser().isOnline());
        // a car wash (30.00) paid with the card today; the store pays 2% back as new profit
        final boolean[] paid = new boolean[1];
        ServiceFactory.getLifeService().submitOrder(VolleyApplication.getInstance(), "114.03", "22.53", "科技园", "演示用户",
                PHONE, CARD, PASSWORD, "", "[{\"id\":3011,\"num\":1,\"standard_list\":[]}]", new DeliveryTime(), 3,
                response -> paid[0] = true, error -> fail("pay: " + error));
        waitUntil(() -> paid[0]);
        newProcess();

        TabActivity tabs = follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        View bag = tabs.findViewById(R.id.red_bag_layout);
        waitUntil(bag::isShown);
        bag.findViewById(R.id.red_bag_image).performClick();
        ImageView frames = bag.findViewById(R.id.red_anim);
        waitUntil(() -> frames.getDrawable() != null);
        assertFalse(bag.findViewById(R.id.red_bag_center_layout).isShown());
        // after the last frame the frames are hidden and the rebate entry shows its new mark
        waitUntil(() -> tabs.findViewById(R.id.tv_red_point).isShown());
        assertFalse(frames.isShown());
    }

    @Test
    public void theTabsSwitchAndBackTwiceExits() {
        TabActivity tabs = open(startToTabs());
        RecyclerView eight = tabs.findViewById(R.id.eight_layout);
        waitUntil(() -> eight.getChildCount() == 8);
        ViewPager banners = tabs.findViewById(R.id.advertisement_layout).findViewById(R.id.imageSwicher);
        assertEquals(2, banners.getAdapter().getCount());
        RecyclerView limited = tabs.findViewById(R.id.home_limit).findViewById(R.id.recycler);
        assertEquals(2, limited.getAdapter().getItemCount());
        // the opening banners, shown once, are closed by their own icon
        View opening = tabs.findViewById(R.id.auto_open_advertisement);
        assertTrue(opening.isShown());
        opening.findViewById(R.id.iv_cancel).performClick();
        // the stores load when the home is scrolled to its end
        NestedScrollView scroll = tabs.findViewById(R.id.scroll_view);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
        RecyclerView stores = tabs.findViewById(R.id.home_recycler).findViewById(R.id.recycler_view);
        waitUntil(() -> stores.getAdapter().getItemCount() > 0);
        // a send count hidden by -1 shows again when the same count comes back
        HomeBusinessButtonLayout business = tabs.findViewById(R.id.business_button_layout);
        business.setSendData("5");
        business.setSendData("-1");
        business.setSendData("5");
        assertTrue(business.findViewById(R.id.send_profit_layout).isShown());
        // an empty module list leaves no old row to tap
        HomeModuleView module = tabs.findViewById(R.id.home_module);
        assertEquals(2, module.getChildCount());
        module.setResource(new ArrayList<>());
        assertEquals(0, module.getChildCount());

        tabs.findViewById(R.id.bottom_cb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.findViewById(R.id.webview).isShown());
        assertFalse(scroll.isShown());
        tabs.findViewById(R.id.bottom_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.findViewById(R.id.not_login_text).isShown());
        assertFalse(tabs.findViewById(R.id.webview).isShown());
        tabs.findViewById(R.id.bottom_charge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.findViewById(R.id.cards).isShown());
        assertFalse(tabs.findViewById(R.id.not_login_text).isShown());
        assertEquals("您还未登录示例钱包，请登录！", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        back(tabs);
        assertTrue(scroll.isShown());
        back(tabs);
        assertEquals("再按一次返回键退出程序 !", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tipTextView)).getText().toString());
        assertFalse(tabs.isFinishing());
        back(tabs);
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void aNewerReleaseIsOfferedAndDownloaded() throws IOException {
        release("{\"versioncode\":2,\"version\":\"1.1\",\"remark\":\"新增扫码支付\"}");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TabActivity tabs = open(startToTabs());
        waitUntil(() -> tabs.updateDialog != null);
        assertEquals("更新内容:\n新增扫码支付", ((TextView) tabs.updateDialog.findViewById(android.R.id.message)).getText().toString());
        tabs.updateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = nextStarted(tabs);
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("shequ-1.1.apk", apk.getName());
        assertTrue(apk.length() > 0);
    }

    private static void back(TabActivity tabs) {
        tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in publishes a newer release of the app. */
    private void release(String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/standin/release").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes("UTF-8"));
        }
        assertEquals(200, connection.getResponseCode());
    }
}
