package com.seldelin.shequ.reciver;

import com.android.myVolley.Response;
import com.android.myVolley.VolleyError;

class PushReceiver$2 implements Response.ErrorListener {
    final PushReceiver receiver;

    PushReceiver$2(PushReceiver receiver1) {
        receiver = receiver1;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
