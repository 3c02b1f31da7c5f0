package com.seldelin.shequ.api;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.model.NotificationCenter;

import java.util.List;

/**
 * saveNotification, deleteNotification and sendNotification return void with no listener.
 * getUnreadCount takes type before context.
 */
public interface NotificationApi {
    int getUnreadCount(int type, Context context, int userId);
    List<NotificationCenter> getNotifications(Context context, int userId);
    void loadNotificationPage(Context context, int type, ResponseCallback callback, Response.ErrorListener errorListener);
    void saveNotification(NotificationCenter item, Context context, int userId);
    void markNotificationRead(Context context, int notificationId, ResponseCallback callback, Response.ErrorListener errorListener);
    void deleteNotification(NotificationCenter item, Context context, int userId);
    void sendNotification(NotificationCenter item, Context context, int userId);
}
