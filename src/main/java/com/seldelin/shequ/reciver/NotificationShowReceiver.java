/*
 * On each broadcast, reads a user id extra and asks the notification service to load that user's
 * notifications, using the two helper classes as callbacks.
 */
package com.seldelin.shequ.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.api.NotificationApi;

public class NotificationShowReceiver extends BroadcastReceiver {
    private NotificationApi manager;
    private int userId;
    @Override
    public void onReceive(Context context, Intent intent) {
        manager = ServiceFactory.getNotificationService();
        // A missing "userId" extra yields 0, which is still passed on to the load.
        userId = intent.getIntExtra("userId",0);
        manager.loadNotifications(context,userId,new NotificationShowReceiver$1(this),new NotificationShowReceiver$2(this));
    }
}
