/** Stand-in for an analytics SDK's obfuscated entry class com.c.a.b: records nothing. */
package com.c.a;

import android.content.Context;

public class b {
    public static void a(Context context) {
    }

    public static void a(Context context, String event) {
    }

    public static void b(Context context) {
    }

    public static void c(Context context) {
    }
}
