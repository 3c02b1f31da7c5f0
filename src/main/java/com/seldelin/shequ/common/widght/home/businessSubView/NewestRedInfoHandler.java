/*
 * Passes every message it receives, whatever its content, to the owning NewestRedInfoView's flip.
 * This turns the timer thread's ticks into view animation on the thread that created this handler.
 */
package com.seldelin.shequ.common.widght.home.businessSubView;

import android.os.Handler;
import android.os.Message;

class NewestRedInfoHandler extends Handler {
    private NewestRedInfoView owner;

    public NewestRedInfoHandler(NewestRedInfoView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner != null) {
            owner.flip();
        }
    }
}
