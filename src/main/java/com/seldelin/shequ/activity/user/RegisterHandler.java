/*
 * Handler that toggles the soft keyboard for RegisterActivity on any incoming message; what the
 * message carries is not read, and a null activity is skipped.
 */
package com.seldelin.shequ.activity.user;

import android.os.Handler;
import android.os.Message;

import com.seldelin.shequ.common.utils.CommonUtils;

class RegisterHandler extends Handler {
    private RegisterActivity activity;

    public RegisterHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity != null) {
            CommonUtils.toggleSoftKeyboard(activity);
        }
    }
}
