/*
 * Handles push broadcasts in two ways: one action stores the push client id in system preferences,
 * and another parses a payload into a notification. For a logged-in user, that notification is
 * saved and open screens are signalled. onReceive fills the preferences and service fields before
 * anything else, and showNotification relies on that service field. If the current user is
 * offline, the user is reloaded first and the save happens in the success callback.
 */
package com.seldelin.shequ.reciver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.myVolley.VolleyError;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.account.AccountFragment;
import com.seldelin.shequ.activity.TabActivity;
import com.seldelin.shequ.activity.notification.NotificationCenterActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.api.NotificationApi;
import com.seldelin.shequ.common.utils.http.JsonUtils;
import com.seldelin.shequ.model.NotificationCenter;
import com.seldelin.shequ.model.User;

import java.util.List;

public class PushReceiver extends BroadcastReceiver {
    private SharedPreferences preferences;
    private NotificationApi serviceManager;

    /**
     * Saves the notification for the user. Then, only if this app owns the top running task, it
     * sends message 9999 to each screen handler that is registered; null handlers are skipped.
     */
    final void showNotification(NotificationCenter notificationCenter,Context context,int userId){
        serviceManager.saveNotification(notificationCenter,context,userId);
        if (isAppInForeground(context)){
            if (TabActivity.handler != null){
                TabActivity.handler.sendEmptyMessage(9999);
            }

            if (NotificationCenterActivity.handler != null){
                NotificationCenterActivity.handler.sendEmptyMessage(9999);
            }
            if (AccountFragment.handler != null){
                AccountFragment.handler.sendEmptyMessage(9999);
            }
        }
    }

    /**
     * Compares the top activity's package in the most recent task with this app's package. A null
     * or empty task list, or an empty package name, counts as background.
     */
    private boolean isAppInForeground(Context context){
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()){
            return false;
        }
        String runningActivity = tasks.get(0).topActivity.getPackageName();
        return !TextUtils.isEmpty(runningActivity) && runningActivity.equals(context.getPackageName());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        preferences = VolleyApplication.getSystemPreferences();
        serviceManager = ServiceFactory.getNotificationService();

        // Action 10002 carries the client id, which is committed synchronously under the
        // "clientId" preference key.
        switch (bundle.getInt("action")) {
            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                Log.e("PushClient", "---cid----" + cid);

                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("clientId", cid);
                editor.commit();
                break;
        }

        // A second switch on the same action handles payload delivery; any other action is
        // ignored.
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                String data = new String(payload);
                Log.e("通知内容", data);
                NotificationCenter item = null;
                // A parse failure is logged and leaves item null, which skips everything below.
                try {
                    item = JsonUtils.parseNotificationCenter(data);
                } catch (VolleyError e) {
                    e.printStackTrace();
                }
                if (item != null) {
                    SharedPreferences systemPreferences = VolleyApplication.getSystemPreferences();
                    final int userId = systemPreferences.getInt("userId", 0);
                    String userSID = systemPreferences.getString("userSID", "");
                    // Both a non-empty session id and a non-zero stored user id are required;
                    // otherwise the notification is dropped unsaved.
                    if (!userSID.equals("")) {
                        if (userId != 0) {
                            final User user = ServiceFactory.getUserService().getCurrentUser();
                            // An offline user is reloaded by the stored id before saving. An
                            // online user is saved under its own id, which may differ from the
                            // stored one.
                            if (!user.isOnline()) {
                                ServiceFactory.getUserService().loadUserById(context, userId,
                                        new PushReceiver$1(this, item, context, userId), new PushReceiver$2(this));
                            } else {
                                showNotification(item,context,user.getUserid());
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
