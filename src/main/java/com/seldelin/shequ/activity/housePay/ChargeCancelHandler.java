/*
 * Shows the charge-cancelled prompt on the stored context when a message with code 1 arrives, and
 * ignores every other code.
 */
package com.seldelin.shequ.activity.housePay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.utils.PromptUtils;

public class ChargeCancelHandler extends Handler {

    private Context context;

    public ChargeCancelHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 1) {
            // The text comes from a string resource, so it follows the device locale.
            PromptUtils.showPrompt(this.context, this.context.getResources()
                    .getString(R.string.tv_charge_cancel));
        }
    }
}
