/*
 * Holds a process-wide singleton that owns one request queue. Each post method builds a MyRequest
 * with a parsing Type, tags it with the calling Context, sets the JSON body and enqueues it.
 * getInstance and then init must run before any post, because the queue is created in init. init
 * also reads the community.server system property, and target and socketAddress use it to send
 * traffic to another host.
 */
package com.seldelin.shequ.common.utils.http;

import android.content.Context;

import com.android.myVolley.RequestQueue;
import com.android.myVolley.Response.ErrorListener;
import com.android.myVolley.Response.Listener;
import com.android.myVolley.toolbox.Volley;

import java.net.InetSocketAddress;

/**
 * 网络请求管理器
 */
public class RequestManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile RequestManager instance = null;
    private Context context;
    private RequestQueue requestQueue;
    // 系统属性 community.server (host:port): 所有请求改发到这台后台替身, 不设则用代码里的地址
    private static String server;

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

    /**
     * Each call replaces the queue and re-reads community.server; the server value is static, so
     * it affects the static helpers too.
     */
    public void init(Context context) {
        this.context = context;
        server = System.getProperty("community.server");
        requestQueue = Volley.newRequestQueue(context);
        requestQueue.start();
    }

    // http://server + 原路径; 未设 community.server 时原样返回
    private static String target(String url) {
        return server == null ? url : url.replaceFirst("^https?://[^/]+", "http://" + server);
    }

    // 支付 socket 地址: 设了 community.server 时为它的主机, 端口 + 1
    public static InetSocketAddress socketAddress(String host, int port) {
        if (server == null) {
            return new InetSocketAddress(host, port);
        }
        // server must be in host:port form; "box:8080" gives host "box" and socket port 8081.
        int colon = server.lastIndexOf(':');
        return new InetSocketAddress(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1)) + 1);
    }

    public void postJson(Context context, String url, Listener listener,
                         ErrorListener errorListener, String json) {
        // This constructor selects IS_SUCCESS, so the listener receives Integer 1 rather than a
        // String.
        MyRequest<String> request = new MyRequest<String>(target(url), listener,
                errorListener);
        // Tagging with the Context lets cancelAll(context) drop every pending request made by that
        // caller.
        request.setTag(context);
        request.setBody(json);
        requestQueue.add(request);
    }

    public void postBean(Context context, String url, Class clazz,
                         Listener listener, ErrorListener errorListener, String json) {
        MyRequest<String> request = new MyRequest<String>(target(url), clazz, MyRequest.Type.BEAN,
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
        MyRequest<String> request = new MyRequest<String>(target(url), String.class, MyRequest.Type.STRING, listener, errorListener);
        request.setTag(context);
        request.setBody(json);
        requestQueue.add(request);
    }

    public void postList(Context context, String url, Class clazz,
                         Listener listener, ErrorListener errorListener, String json) {
        MyRequest<String> request = new MyRequest<String>(target(url), clazz, MyRequest.Type.LIST,
                listener, errorListener);
        request.setTag(context);
        request.setBody(json);
        requestQueue.add(request);
    }

    public void postUser(Context context, String url, Listener listener,
                         ErrorListener errorListener, String json) {
        // The class is null because parseUser always builds a User.
        MyRequest<String> request = new MyRequest<String>(target(url), null, MyRequest.Type.USER, listener, errorListener);
        request.setTag(context);
        request.setBody(json);
        requestQueue.add(request);
    }


}
