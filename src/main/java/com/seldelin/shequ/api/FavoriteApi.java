package com.seldelin.shequ.api;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.activity.ResponseCallback;

/**
 * loadFavorites takes explicit paging; loadFavoriteList and clearFavorites take none.
 */
public interface FavoriteApi {
    void loadFavorites(Context context, int page, int pageSize, ResponseCallback callback, Response.ErrorListener errorListener);
    void loadFavoriteList(Context context, ResponseCallback callback, Response.ErrorListener errorListener);
    void clearFavorites(Context context, ResponseCallback callback, Response.ErrorListener errorListener);
}
