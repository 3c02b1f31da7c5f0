/*
 * Finishes an activity when it gets message code 100, holding the activity only weakly so queued
 * messages do not keep it reachable.
 */
package com.seldelin.shequ.activity.housePay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class ActivityFinishHandler extends Handler {
    private final WeakReference<Activity> activityRef;

    public ActivityFinishHandler(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Nothing happens if the activity has already been collected or the code is anything else.
        if (!(activityRef.get() == null || msg.what != 100)) {
            activityRef.get().finish();
        }
    }
}
