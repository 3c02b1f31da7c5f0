/*
 * Declares per-user notification calls: an unread count, a notification list, a remote load, pay
 * error details, and per-item save, delete and mark-read. Only loadNotifications and
 * loadPayErrorDetail report through ResponseCallback and Response.ErrorListener. The others return
 * their result directly, or return void with no listener.
 */
package com.seldelin.shequ.api;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.model.NotificationCenter;

import java.util.List;

/**
 * saveNotification, deleteNotification and markRead return void with no listener.
 * getUnreadCount takes type before context.
 */
public interface NotificationApi {
    int getUnreadCount(int type, Context context, int userId);
    /**
     * Returns the list directly, while loadNotifications takes the same context and userId and
     * answers through callbacks.
     */
    List<NotificationCenter> getNotifications(Context context, int userId);
    void loadNotifications(Context context, int userId, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * The item comes first, then the Context, unlike getNotifications where the Context leads.
     */
    void saveNotification(NotificationCenter item, Context context, int userId);
    void loadPayErrorDetail(Context context, int pushContentId, ResponseCallback callback, Response.ErrorListener errorListener);
    void deleteNotification(NotificationCenter item, Context context, int userId);
    void markRead(NotificationCenter item, Context context, int userId);
}
