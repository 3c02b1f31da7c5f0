package com.seldelin.shequ.common.utils.http;

import android.content.Context;

import com.android.myVolley.RequestQueue;
import com.android.myVolley.Response.ErrorListener;
import com.android.myVolley.Response.Listener;
import com.android.myVolley.toolbox.Volley;

/**
 * 网络请求管理器
 */
public class RequestManager {
    private static volatile RequestManager instance = null;
    private Context context;
    private RequestQueue requestQueue;

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        requestQueue = Volley.newRequestQueue(context);
        requestQueue.start();
    }

    public void postJson(Context context, String url, Listener listener,
                         ErrorListener errorListener, String json) {
        MyRequest<String> request = new MyRequest<String>(url, listener,
                errorListener);
        request.setTag(context);
        request.setBody(json);
        requestQueue.add(request);
    }

    public void postBean(Context context, String url, Class clazz,
                         Listener listener, ErrorListener errorListener, String json) {
        MyRequest<String> request = new MyRequest<String>(url, clazz, MyRequest.Type.BEAN,
                listener, errorListener);
        request.setTag(context);
        request.setBody(json);
        requestQueue.add(request);
    }

    public void cancelAll(Object tag) {
        requestQueue.cancelAll(tag);
    }

    public void postString(Context context, String url, Listener listener,
                           ErrorListener errorListener, String json) {
        MyRequest<String> request = new MyRequest<String>(url, String.class, MyRequest.Type.STRING, listener, errorListener);
        request.setTag(context);
        request.setBody(json);
        requestQueue.add(request);
    }

    public void postList(Context context, String url, Class clazz,
                         Listener listener, ErrorListener errorListener, String json) {
        MyRequest<String> request = new MyRequest<String>(url, clazz, MyRequest.Type.LIST,
                listener, errorListener);
        request.setTag(context);
        request.setBody(json);
        requestQueue.add(request);
    }

    public void postUser(Context context, String url, Listener listener,
                         ErrorListener errorListener, String json) {
        MyRequest<String> request = new MyRequest<String>(url, null, MyRequest.Type.USER, listener, errorListener);
        request.setTag(context);
        request.setBody(json);
        requestQueue.add(request);
    }


}
