package com.seldelin.shequ.api;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.activity.ResponseCallback;

public interface ShareApi {
    /**
     * id and describeId are both ints, so swapping them still compiles.
     */
    void loadShareInfo(Context context, int id, int describeId, ResponseCallback callback, Response.ErrorListener errorListener);
    void shareToFriends(Context context, ResponseCallback callback, Response.ErrorListener errorListener);
}
