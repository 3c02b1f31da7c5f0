/** Stand-in for xUtils' ResponseInfo: tells that a request finished; the app reads nothing from it. */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
}
