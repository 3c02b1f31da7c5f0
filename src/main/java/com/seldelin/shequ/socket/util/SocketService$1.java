/*
 * Heart-beat check on a fixed schedule. Once 30 seconds have passed since the last successful
 * send, it sends a heartbeat if the server was active and clears that flag; otherwise it
 * reconnects. A failed send also reconnects, so a server that stays silent through one interval
 * forces a reconnect.
 */
package com.seldelin.shequ.socket.util;

class SocketService$1 implements Runnable {
    final SocketService service;

    SocketService$1(SocketService service) {
        this.service = service;
    }

    @Override
    public void run() {
        long t = System.currentTimeMillis() - service.lastActiveTime;
        if (t >= 30000)
        {
            if (service.serverActive)
            {
                String msg = SocketMessages.buildHeartBeatMessage("it's a heart");
                boolean sendMessage = service.sendMessage(msg);
                if (sendMessage)
                {
                    service.serverActive = false;
                } else
                {
                    service.reconnect();
                }
            } else
            {
                service.reconnect();
            }
        }
    }
}
