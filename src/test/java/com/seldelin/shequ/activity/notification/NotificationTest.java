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
import com.seldelin.shequ.activity.TabActivity;
import com.seldelin.shequ.common.widght.ChinaPayEditView;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.standin.StandInServer;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Job 17: the notification centre, the unread badge, pushed notices shown as notifications and their detail. */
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

    /**
     * The community office sends a notice to a phone, and the push service hands the stand-in's answer
     * (the payload) to the app while top is on top (as the receiver asks the system).
     */
    public static void officeSends(StandInServer server, Activity top, String phone, int type, String title, String message) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/standin/notice").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"telephone\":\"" + phone + "\",\"type\":" + type + ",\"title\":\"" + title + "\",\"message\":\"" + message + "\"}").getBytes("UTF-8"));
        }
        ObjectMapper mapper = new ObjectMapper();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top.getComponentName();
        shadowOf((ActivityManager) top.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        PushManager.getInstance().deliverPayload(top, mapper.writeValueAsBytes(mapper.readTree(c.getInputStream()).get("results")));
    }

    @Test
    public void pushedNoticeIsShownAndOpensItsDetail() throws Exception {
        loggedIn(4);
        officeSends(server, tabs.get(), PHONE, 5, "周末义诊", "周六上午在中心广场义诊");
        NotificationManager manager = (NotificationManager) tabs.get().getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("周末义诊", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("周六上午在中心广场义诊", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("5", badge());

        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        NotificationDetailActivity detail = open(tapped);
        assertEquals("周末义诊", ((TextView) detail.findViewById(R.id.notice_title)).getText().toString());
        assertEquals("周六上午在中心广场义诊", ((TextView) detail.findViewById(R.id.notice_content)).getText().toString());

        tabs.pause().resume();
        assertEquals("4", badge());
    }

    @Test
    public void centreListsTheUsersMessagesAndReadingOneLowersTheBadge() {
        loggedIn(4);
        tabs.get().findViewById(R.id.message).performClick();
        NotificationCenterActivity centre = follow(tabs.get());
        ListView list = centre.findViewById(R.id.notification_list_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.message)).getText().toString());
        }
        Collections.sort(titles);
        assertEquals(Arrays.asList("欢迎加入社区", "缴费提醒", "缴费提醒", "缴费提醒"), titles);

        ((CustomToolBar) centre.findViewById(R.id.top_bar)).getRightView().performClick();
        list.setItemChecked(0, true);
        centre.findViewById(R.id.notification_read).performClick();

        tabs.pause().resume();
        assertEquals("3", badge());
    }
}
