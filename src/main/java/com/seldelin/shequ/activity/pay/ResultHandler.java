/*
 * Forwards a message whose what is 1 to the owner's handlePayResult, but only while a listener is
 * set.
 */
package com.seldelin.shequ.activity.pay;

import android.os.Handler;
import android.os.Message;

public class ResultHandler extends Handler {
    final CardPayFragment owner;
    private CardPayFragment listener;

    public ResultHandler(CardPayFragment owner, CardPayFragment listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what == 1 && listener != null){
            owner.handlePayResult();
        }
    }

}
