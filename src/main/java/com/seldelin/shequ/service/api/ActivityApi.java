package com.seldelin.shequ.service.api;

import android.content.Context;

import com.android.myVolley.Response;

/**
 * Activity methods mix int ids with String user ids. userId is a String in most methods but an int
 * in endActivity.
 */
public interface ActivityApi {
    /**
     * Four ints in a row: id, page, size, from.
     */
    public void queryActivities(Context context, int id, int page, int size, int from, Response.Listener listener, Response.ErrorListener errorListener);

    public void queryActivityPage(Context context, int page, int size, int sort, Response.Listener listener, Response.ErrorListener errorListener);

    public void queryActivityById(Context context, int id, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * page and size sit between String arguments, after name and before userId.
     */
    public void submitActivityEntry(Context context, int id, String name, int page, int size, String userId, String remark,
                                    Response.Listener listener, Response.ErrorListener errorListener);

    public void queryActivityByCode(Context context, int id, String keyword, Response.Listener listener, Response.ErrorListener errorListener);

    public void joinActivity(Context context, int id, String userId, String userName, Response.Listener listener, Response.ErrorListener errorListener);

    public void queryAllActivities(Context context, Response.Listener listener, Response.ErrorListener errorListener);

    public void queryActivityByName(Context context, String code, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * storeName, pos and time are all Strings, so the compiler does not check their order.
     */
    public void searchActivities(Context context, String storeName, String pos, String time, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * userId is an int here, unlike in joinActivity, leaveActivity and the other methods that take
     * it as a String.
     */
    public void endActivity(Context context, int id, int userId, int size, Response.Listener listener, Response.ErrorListener errorListener);

    public void cancelActivity(Context context, int id, Response.Listener listener, Response.ErrorListener errorListener);

    public void leaveActivity(Context context, int id, String userId, Response.Listener listener, Response.ErrorListener errorListener);

    public void quitActivity(Context context, int id, String userId, String reason, Response.Listener listener, Response.ErrorListener errorListener);

    public void clearActivities(Context context, Response.Listener listener, Response.ErrorListener errorListener);

    public void filterActivities(Context context, String code, String channel, String accessToken, Response.Listener listener, Response.ErrorListener errorListener);

    public void startActivity(Context context, int id, Response.Listener listener, Response.ErrorListener errorListener);

    public void checkActivityCode(Context context, int id, String code, Response.Listener listener, Response.ErrorListener errorListener);

    public void shareActivity(Context context, int id, String userId, String kind, Response.Listener listener, Response.ErrorListener errorListener);

    public void countActivities(Context context, Response.Listener listener, Response.ErrorListener errorListener);

    public void reviewActivity(Context context, int id, Response.Listener listener, Response.ErrorListener errorListener);

}
