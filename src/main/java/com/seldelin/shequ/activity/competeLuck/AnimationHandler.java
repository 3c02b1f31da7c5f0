/*
 * Forwards messages whose what code is 0 to the activity, so its hand animation starts on the
 * thread this handler is bound to.
 */
package com.seldelin.shequ.activity.competeLuck;

import android.os.Handler;
import android.os.Message;

class AnimationHandler extends Handler {
    private SwingRedPacketActivity activity;

    public AnimationHandler(SwingRedPacketActivity swingActivity) {
        activity = swingActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity != null && msg.what == 0) {
            activity.startHandAnimation();
        }
    }
}
