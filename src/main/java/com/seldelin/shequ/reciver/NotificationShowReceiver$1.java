/*
 * Success callback for a notification load: if a tab screen's handler is registered, it sends that
 * handler message 9999. The response object is ignored.
 */
package com.seldelin.shequ.reciver;

import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.TabActivity;

class NotificationShowReceiver$1 implements ResponseCallback {
    final NotificationShowReceiver receiver;

    NotificationShowReceiver$1(NotificationShowReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onResponse(Object response) {
        if(TabActivity.handler != null) {
            TabActivity.handler.sendEmptyMessage(9999);
        }

    }
}
