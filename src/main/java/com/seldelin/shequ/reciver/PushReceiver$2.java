/*
 * Error listener for the push receiver's user reload. It ignores the error, so the pending
 * notification is dropped.
 */
package com.seldelin.shequ.reciver;

import com.android.myVolley.Response;
import com.android.myVolley.VolleyError;

class PushReceiver$2 implements Response.ErrorListener {
    final PushReceiver receiver;

    PushReceiver$2(PushReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
