/*
 * Success callback for the push receiver's user reload. It keeps the parsed notification, context
 * and user id captured when the push arrived and passes them to the receiver's showNotification.
 */
package com.seldelin.shequ.reciver;

import android.content.Context;

import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.model.NotificationCenter;

class PushReceiver$1 implements ResponseCallback {
    final PushReceiver receiver;

    PushReceiver$1(PushReceiver receiver, NotificationCenter item, Context context, int userId) {
        this.receiver = receiver;

        this.item = item;
        this.context = context;
        this.userId = userId;
    }

    final NotificationCenter item;
    final Context context;
    final int userId;

    @Override
    public void onResponse(Object response) {
        receiver.showNotification(item,context,userId);
    }
}
