/*
 * Mutable wrapper around a single content string.
 */
package com.seldelin.shequ.socket.util.model;

public class SocketHeartBeat {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
