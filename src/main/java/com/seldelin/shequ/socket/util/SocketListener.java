/*
 * Receives a socket push as the broadcast action and its pay result.
 */
package com.seldelin.shequ.socket.util;

import com.seldelin.shequ.model.NonCardPayResult;

public interface SocketListener {

    public void onMessage(String topic, NonCardPayResult result);

}
