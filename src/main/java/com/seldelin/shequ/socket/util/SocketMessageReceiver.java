/*
 * Receives the socket service's broadcasts and passes a message-action payload to the manager's
 * listener.
 */
package com.seldelin.shequ.socket.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seldelin.shequ.model.NonCardPayResult;

class SocketMessageReceiver extends BroadcastReceiver {

    final SocketManager manager;

    SocketMessageReceiver(SocketManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.seldelin.shequ.message_ACTION")) {
            NonCardPayResult result = (NonCardPayResult) intent.getSerializableExtra("socketMessage");
            // Delivery needs a listener and a running manager. Setting stopped before the call
            // makes delivery one-shot until the next start. Heart-beat broadcasts are ignored.
            if (manager.listener != null && !manager.stopped)
                {
                    manager.stopped = true;
                    manager.listener.onMessage(action, result);
                }
        }
    }
}
