/*
 * Periodic task that reconnects the socket service whenever the network is up but the service
 * reports no connection.
 */
package com.seldelin.shequ.socket.util;

class HeartBeatChecker implements Runnable {
    final SocketService service;

    HeartBeatChecker(SocketService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if ((NetworkUtils.isNetworkAvailable()) && (!service.connected)) {
            service.reconnect();
        }
    }
}
