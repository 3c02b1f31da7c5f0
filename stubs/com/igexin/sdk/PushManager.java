/** Stand-in for the Getui push SDK's PushManager: no push service can be had, so it only keeps whether push is on. */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager instance = new PushManager();
    private boolean pushOn;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        pushOn = true;
    }

    public void stopService(Context context) {
        pushOn = false;
    }

    public boolean isPushTurnedOn(Context context) {
        return pushOn;
    }
}
