/*
 * Service connection for the socket manager. On bind it stores the remote service interface in the
 * manager's service field, and it resets that field to null on disconnect.
 */
package com.seldelin.shequ.socket.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.seldelin.shequ.SocketServiceStub;

class SocketManager$1 implements ServiceConnection {
    final SocketManager manager;

    SocketManager$1(SocketManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        manager.service = SocketServiceStub.asInterface(iBinder);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        manager.service = null;
    }
}
