/*
 * Holds a date and a winning result, both plain strings with a getter and a setter; nothing is
 * checked or derived from them.
 */
package com.seldelin.shequ.model;

public class SwingRecrod {

    private String date;
    private String winningresult;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWinningresult() {
        return winningresult;
    }

    public void setWinningresult(String winningresult) {
        this.winningresult = winningresult;
    }
}
