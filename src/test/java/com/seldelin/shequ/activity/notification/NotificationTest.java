package com.seldelin.shequ.activity.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.AppTest;
import com.seldelin.shequ.activity.SplashActivity;
import com.seldelin.shequ.activity.TabActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.widght.ChinaPayEditView;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.model.NonCardCode;
import com.seldelin.standin.StandInServer;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Job 17: the notification centre, the unread badge, pushed notices shown as notifications and their detail, a pay error's detail. */
public class NotificationTest extends AppTest {
    private ActivityController<TabActivity> tabs;

    /** Starts the app, logs in from the account tab and waits for the user's messages to arrive. */
    private void loggedIn(int messages) {
        tabs = Robolectric.buildActivity(TabActivity.class, startToTabs()).setup();
        tabs.get().findViewById(R.id.bottom_account).performClick();
        waitUntil(() -> true);
        tabs.get().findViewById(R.id.login_include).performClick();
        Activity login = follow(tabs.get());
        ((ChinaPayEditView) login.findViewById(R.id.login_phoneNum)).setText(PHONE);
        ((ChinaPayEditView) login.findViewById(R.id.login_password)).setText(PASSWORD);
        login.findViewById(R.id.login_commit).performClick();
        waitUntil(() -> String.valueOf(messages).equals(badge()));
    }

    /** The unread count on the tabs, or null while it is hidden. */
    private String badge() {
        TextView num = ((View) tabs.get().findViewById(R.id.bottomBar).getParent()).findViewById(R.id.remind_notification_num);
        return num.getVisibility() == View.VISIBLE ? num.getText().toString() : null;
    }

    /** Posts to the stand-in's own path (the world outside the app); the answer's results. */
    private static JsonNode standIn(StandInServer server, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/standin/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        return new ObjectMapper().readTree(c.getInputStream()).get("results");
    }

    /**
     * The community office sends a notice to a phone, and the push service hands the stand-in's answer
     * (the payload) to the app while top is on top (as the receiver asks the system).
     */
    public static void officeSends(StandInServer server, Activity top, String phone, int type, String title, String message) throws Exception {
        JsonNode payload = standIn(server, "notice",
                "{\"telephone\":\"" + phone + "\",\"type\":" + type + ",\"title\":\"" + title + "\",\"message\":\"" + message + "\"}");
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top.getComponentName();
        shadowOf((ActivityManager) top.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        PushManager.getInstance().deliverPayload(top, new ObjectMapper().writeValueAsBytes(payload));
    }

    /** The message centre, opened from the account tab. */
    private NotificationCenterActivity centre() {
        tabs.get().findViewById(R.id.bottom_account).performClick();
        waitUntil(() -> tabs.get().findViewById(R.id.message) != null);
        tabs.get().findViewById(R.id.message).performClick();
        return follow(tabs.get());
    }

    /** Taps the centre's row with that title; the answer is the screen that the app opens for it. */
    private <T extends Activity> T tapRow(NotificationCenterActivity centre, String title) {
        ListView list = centre.findViewById(R.id.notification_list_view);
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (title.equals(text(row.findViewById(R.id.message)))) {
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                return follow(centre);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void pushedNoticeIsShownAndOpensItsDetail() throws Exception {
        loggedIn(4);
        // the welcome (type 6) is read first, so that a pushed type 6 notice is shown alone, not as a count
        tapRow(centre(), "欢迎加入社区");
        officeSends(server, tabs.get(), PHONE, 5, "周末义诊", "周六上午在中心广场义诊");
        NotificationManager manager = (NotificationManager) tabs.get().getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("周末义诊", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("周六上午在中心广场义诊", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("4", badge());

        // a second notice, which the same detail screen shows, does not take over the first one's tap
        officeSends(server, tabs.get(), PHONE, 6, "停水通知", "明日上午停水");
        waitUntil(() -> shadowOf(manager).getAllNotifications().size() == 2);
        Intent tapped = shadowOf(shadowOf(manager).getNotification(5).contentIntent).getSavedIntent();
        NotificationDetailActivity detail = open(tapped);
        assertEquals("周末义诊", text(detail.findViewById(R.id.notice_title)));
        assertEquals("周六上午在中心广场义诊", text(detail.findViewById(R.id.notice_content)));

        tabs.pause().resume();
        assertEquals("4", badge());
    }

    @Test
    public void noticePushedAfterTheAppIsClosedIsShownAsANotification() throws Exception {
        loggedIn(4);
        tabs.pause().stop().destroy();
        JsonNode payload = standIn(server, "notice", "{\"telephone\":\"" + PHONE + "\",\"type\":5,\"title\":\"周末义诊\",\"message\":\"周六上午在中心广场义诊\"}");
        PushManager.getInstance().deliverPayload(RuntimeEnvironment.getApplication(), new ObjectMapper().writeValueAsBytes(payload));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(manager).getAllNotifications().size() == 1);
        assertEquals("周末义诊", shadowOf(manager).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void centreListsTheUsersMessagesAndReadingOneLowersTheBadge() {
        loggedIn(4);
        NotificationCenterActivity centre = centre();
        ListView list = centre.findViewById(R.id.notification_list_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(text(list.getAdapter().getView(i, null, list).findViewById(R.id.message)));
        }
        Collections.sort(titles);
        assertEquals(Arrays.asList("欢迎加入社区", "缴费提醒", "缴费提醒", "缴费提醒"), titles);

        ((CustomToolBar) centre.findViewById(R.id.top_bar)).getRightView().performClick();
        list.setItemChecked(0, true);
        centre.findViewById(R.id.notification_read).performClick();

        tabs.pause().resume();
        assertEquals("3", badge());

        // out of 管理, a row's tap opens what its notification opens
        ((CustomToolBar) centre.findViewById(R.id.top_bar)).getRightView().performClick();
        NotificationDetailActivity welcome = tapRow(centre, "欢迎加入社区");
        assertEquals("欢迎加入社区", text(welcome.findViewById(R.id.notice_title)));
        assertEquals("欢迎使用社区服务，绑定卡片后即可缴费、点餐、付款。", text(welcome.findViewById(R.id.notice_content)));
    }

    @Test
    public void payFailedAtTheTillShowsTheShortfallFromTheCentre() throws Exception {
        loggedIn(4);
        // the till takes the card's pay code, asked for as NonCardCreateCodeActivity does, for more than its 500.00
        String[] code = new String[1];
        ServiceFactory.getAuthService().getNonCardCode(tabs.get(), CARD, r -> code[0] = ((NonCardCode) r).getCode(), tabs.get());
        waitUntil(() -> code[0] != null);
        standIn(server, "payCode", "{\"code\":\"" + code[0] + "\",\"money\":600,\"merchant\":\"便利店\"}");

        // the app started again fetches the new notice
        tabs = Robolectric.buildActivity(TabActivity.class, nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get())).setup();
        waitUntil(() -> "5".equals(badge()));
        PayErrorDetailActivity detail = tapRow(centre(), "付款失败");
        ListView pays = detail.findViewById(R.id.pay_lv);
        waitUntil(() -> pays.getCount() == 1);
        assertEquals("本次应缴费用：600.00元", text(detail.findViewById(R.id.total_tv)));
        assertEquals("卡内余额：500.00元", text(detail.findViewById(R.id.my_balance)));
        View pay = pays.getAdapter().getView(0, null, pays);
        assertEquals(CARD, text(pay.findViewById(R.id.pay_name)));
        assertEquals("500.00元", text(pay.findViewById(R.id.cost_value)));
    }
}
