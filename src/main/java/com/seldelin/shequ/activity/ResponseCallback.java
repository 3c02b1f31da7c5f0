/*
 * Single-method callback that service calls invoke with a response of type T.
 */
package com.seldelin.shequ.activity;

/**
 * 响应数据后的回调函数
 */
public interface ResponseCallback<T> {
    void onResponse(T response);
}
