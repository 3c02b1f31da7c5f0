package com.seldelin.shequ.api;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.activity.ResponseCallback;

/**
 * Every call returns void; results come back only through the listener arguments.
 */
public interface ActivityApi {
    void queryActivityPage(Context context, int typeId, int timeFrame, int pageNo, int pageSize, ResponseCallback callback, Response.ErrorListener errorListener);
    void loadActivity(Context context, int activityId, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * activityId, type and status are all ints, so a swapped pair still compiles.
     */
    void joinActivity(Context context, int activityId, String name, int type, int status, String mobile, String remark, ResponseCallback callback, Response.ErrorListener errorListener);
    void loadActivityList(Context context, ResponseCallback callback, Response.ErrorListener errorListener);
    void signUpActivity(Context context, int activityId, ResponseCallback callback, Response.ErrorListener errorListener);
    void submitActivityReview(Context context, int activityId, String title, String content, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * Uses a plain Volley Response.Listener instead of ResponseCallback, so its success handler
     * differs from every other method here.
     */
    void fetchActivityImage(Context context, String url, Response.Listener listener, Response.ErrorListener errorListener);
    void uploadActivityFile(Context context, int activityId, String fileName, String filePath, ResponseCallback callback, Response.ErrorListener errorListener);
    void hideActivity(Context context, int activityId, String reason, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * type is a String here, while joinActivity and commentActivity take int type values.
     */
    void removeActivity(Context context, int activityId, String type, String reason, ResponseCallback callback, Response.ErrorListener errorListener);
    void unjoinActivity(Context context, int activityId, String reason, ResponseCallback callback, Response.ErrorListener errorListener);
    void updateActivity(Context context, int activityId, String condition, ResponseCallback callback, Response.ErrorListener errorListener);
    void clearActivities(Context context, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * hubId, pageNo and pageSize are all ints in that order.
     */
    void searchActivity(Context context, int hubId, int pageNo, int pageSize, ResponseCallback callback, Response.ErrorListener errorListener);
    void likeActivity(Context context, int activityId, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * Takes no activityId parameter. It takes code, typeId and contentId instead, all ints, so
     * their order matters.
     */
    void commentActivity(Context context, int code, int typeId, int contentId, ResponseCallback callback, Response.ErrorListener errorListener);
    void shareActivity(Context context, String title, String content, String url, ResponseCallback callback, Response.ErrorListener errorListener);
    void loadActivityTags(Context context, ResponseCallback callback, Response.ErrorListener errorListener);
    void topActivity(Context context, int activityId, ResponseCallback callback, Response.ErrorListener errorListener);
    void publishActivity(Context context, String title, String content, String address, ResponseCallback callback, Response.ErrorListener errorListener);
}
