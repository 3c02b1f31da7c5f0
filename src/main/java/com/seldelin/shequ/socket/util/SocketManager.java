/*
 * Singleton that links the app to the socket service. init must run first: it builds the message
 * receiver, the bind intent holding the current user's id, and the filter for the heart-beat and
 * message actions. start registers the receiver and binds; stop reverses both, so each stop needs
 * an earlier start.
 */
package com.seldelin.shequ.socket.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;

import com.seldelin.shequ.ISocketService;
import com.seldelin.shequ.cart.ServiceFactory;

public class SocketManager {
    public static SocketManager instance;

    private static Context appContext;

    private SocketManager() {
    }

    public static synchronized SocketManager getInstance() {
        if (instance == null)
            instance = new SocketManager();
        return instance;
    }

    ISocketService service;
    SocketListener listener;
    private ServiceConnection serviceConnection = new SocketManager$1(this);

    private SocketMessageReceiver messageReceiver;
    private Intent serviceIntent;
    private IntentFilter messageFilter;

    public void init(Context context) {
        appContext = context;
        messageReceiver = new SocketMessageReceiver(this);

        serviceIntent = new Intent(appContext, SocketService.class);
        // The user id is read here, so the service gets whatever id was current when init ran.
        int userId = ServiceFactory.getUserService().getCurrentUser().getUserid();//获取id；

        serviceIntent.putExtra("id",userId);

        messageFilter = new IntentFilter();
        messageFilter.addAction("com.seldelin.shequ.heart_beat_ACTION");
        messageFilter.addAction("com.seldelin.shequ.message_ACTION");
    }

    public void setListener(SocketListener listener) {
        this.listener = listener;
    }

    public void start() {
        stopped = false;
        appContext.registerReceiver(messageReceiver, messageFilter);
        appContext.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * start clears this flag and stop sets it. The message receiver also sets it after one
     * delivery, so each start yields at most one listener call.
     */
    boolean stopped = false;
    public void stop() {
        stopped = true;
        appContext.unbindService(serviceConnection);
        appContext.unregisterReceiver(messageReceiver);
    }
}
