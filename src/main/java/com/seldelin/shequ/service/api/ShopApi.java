package com.seldelin.shequ.service.api;

import android.content.Context;

import com.android.myVolley.Response;

public interface ShopApi {
    /**
     * id and size are ints side by side, so a swap compiles.
     */
    void queryShops(Context context, int id, int size, Response.Listener listener, Response.ErrorListener errorListener);

    void queryAllShops(Context context, Response.Listener listener, Response.ErrorListener errorListener);

    void queryShopCategories(Context context, Response.Listener listener, Response.ErrorListener errorListener);
}
