/*
 * Error listener for the notification load started by the notification receiver. It only prints
 * the error's stack trace.
 */
package com.seldelin.shequ.reciver;

import com.android.myVolley.Response;
import com.android.myVolley.VolleyError;

class NotificationShowReceiver$2 implements Response.ErrorListener {
    final NotificationShowReceiver receiver;

    NotificationShowReceiver$2(NotificationShowReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
