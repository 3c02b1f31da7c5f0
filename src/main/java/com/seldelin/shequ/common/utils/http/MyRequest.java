/*
 * Sends a POST request with a preset string body and turns the UTF-8 reply into a value chosen by
 * Type. For each Type except DEFAULT, parsing goes through the matching JsonUtils parser. Any
 * VolleyError from parsing becomes Response.error, so the error listener receives it instead of
 * the success listener. Every instance shares one retry policy.
 */
package com.seldelin.shequ.common.utils.http;

import android.util.Log;

import com.android.myVolley.DefaultRetryPolicy;
import com.android.myVolley.NetworkResponse;
import com.android.myVolley.ParseError;
import com.android.myVolley.Request;
import com.android.myVolley.Response;
import com.android.myVolley.Response.ErrorListener;
import com.android.myVolley.Response.Listener;
import com.android.myVolley.RetryPolicy;
import com.android.myVolley.VolleyError;
import com.android.myVolley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class MyRequest<T> extends Request<T> {

    /**
     * Sets a 20-second timeout with zero retries and a multiplier of 1.0, so a POST that times out
     * is not sent again.
     */
    private static final RetryPolicy retryPolicy = new DefaultRetryPolicy(20 * 1000,
            0, 1.0f);

    /**
     * Maps each Type to a parser: LIST to parseList, BEAN to parseBean, IS_SUCCESS to checkResult
     * (which yields Integer 1), USER to parseUser, STRING to parseString, and DEFAULT to the raw
     * text.
     */
    public static enum Type {
        BEAN, LIST, IS_SUCCESS, USER, STRING, DEFAULT
    }

    private Type type;

    private String body;

    private String url;

    private Listener listener;

    /**
     * Read only by LIST and BEAN, so it may be null for the other types.
     */
    private Class<T> responseClass;

    /**
     * Uses IS_SUCCESS with no response class, so a successful reply reaches the listener as
     * Integer 1.
     */
    public MyRequest(String url, Listener listener,
                     ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        type = Type.IS_SUCCESS;
        this.listener = listener;
        this.url = url;
        setRetryPolicy(retryPolicy);
    }

    public MyRequest(String url, Class responseClass, Type type,
                     Listener listener, ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.responseClass = responseClass;
        this.type = type;
        this.listener = listener;
        this.url = url;
        setRetryPolicy(retryPolicy);
    }

    /**
     * Must be called before the queue asks for getBody, because body stays null until then; the
     * full body is written to the debug log.
     */
    public void setBody(String body) {
        Log.d("网络请求参数 : ", body);
        this.body = body;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    public byte[] getBody() {
        // getBytes() with no argument encodes with the platform default charset, while the reply
        // is decoded as UTF-8.
        return body.getBytes();
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        String json;
        Response result;
        try {
            // A decoding failure returns a ParseError before any Type dispatch happens.
            json = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = Response.error(new ParseError(e));
            return result;
        }
        Log.d("请求地址 : ", this.url);
        Log.d("返回json结果 : ", json);
        switch (type) {
            case DEFAULT:
                result = Response.success(json,
                        HttpHeaderParser.parseCacheHeaders(response));
                break;
            case LIST:
                try {
                    result = Response.success(JsonUtils.parseList(json,
                            responseClass), HttpHeaderParser
                            .parseCacheHeaders(response));
                } catch (VolleyError e) {
                    e.printStackTrace();
                    result = Response.error(e);
                }
                break;
            case BEAN:
                try {
                    // The listener is raw, so the delivered value is whatever the parser returns
                    // (a bean, a List, an Integer or a User), regardless of T.
                    result = Response.success(JsonUtils.parseBean(json, responseClass), HttpHeaderParser.parseCacheHeaders(response));
                } catch (VolleyError e) {
                    e.printStackTrace();
                    result = Response.error(e);
                }
                break;
            case IS_SUCCESS:
                try {
                    result = Response.success(JsonUtils.checkResult(json), HttpHeaderParser.parseCacheHeaders(response));
                } catch (VolleyError e) {
                    e.printStackTrace();
                    result = Response.error(e);
                }
                break;
            case USER:
                try {
                    result = Response.success(JsonUtils.parseUser(json), HttpHeaderParser.parseCacheHeaders(response));
                } catch (VolleyError e) {
                    e.printStackTrace();
                    result = Response.error(e);
                }
                break;
            case STRING:
                try {
                    result = Response.success(JsonUtils.parseString(json), HttpHeaderParser.parseCacheHeaders(response));
                } catch (VolleyError e) {
                    e.printStackTrace();
                    result = Response.error(e);
                }
                break;
            default:
                result = Response.success(json,HttpHeaderParser.parseCacheHeaders(response));
        }
        return result;
    }

    @Override
    public void setRetryPolicy(RetryPolicy retryPolicy) {
        super.setRetryPolicy(retryPolicy);
    }
}
