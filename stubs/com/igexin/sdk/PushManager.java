/**
 * Stand-in for the Getui push SDK's PushManager: no push service can be had, so it keeps whether push
 * is on, and deliverPayload does what the SDK does when a transparent message for the phone arrives:
 * it broadcasts "com.igexin.sdk.action." + APP_ID to the app with the extras action 10001
 * (PushConsts.GET_MSG_DATA) and payload (the message's bytes). While push is off nothing arrives.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {
    /** The app id that the app's receiver is registered for (manifest intent-filter). */
    public static final String APP_ID = "YOUR_APPID";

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

    /** A transparent message from the push service (e.g. StandInServer's /standin/notice answer). */
    public void deliverPayload(Context context, byte[] payload) {
        if (!pushOn) {
            return;
        }
        Intent intent = new Intent("com.igexin.sdk.action." + APP_ID);
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", 10001);
        intent.putExtra("payload", payload);
        context.sendBroadcast(intent);
    }
}
