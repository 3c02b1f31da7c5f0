/*
 * Binder given to bound clients; send writes to the socket and reports whether the write
 * succeeded.
 */
package com.seldelin.shequ.socket.util;

import com.seldelin.shequ.SocketServiceStub;

class SocketService$2 extends SocketServiceStub {
    final SocketService service;

    SocketService$2(SocketService service) {
        this.service = service;
    }

    @Override
    public boolean send(String msg) {
        return service.sendMessage(msg);
    }
}
