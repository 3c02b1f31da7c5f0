/*
 * Envelope for one socket message: an event string and an untyped results object, which callers
 * must check or cast to its concrete type themselves.
 */
package com.seldelin.shequ.socket.util.model;

public class SocketData {

    private String event;
    private Object results;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public Object getResults() {
        return results;
    }

    public void setResults(Object results) {
        this.results = results;
    }
}
