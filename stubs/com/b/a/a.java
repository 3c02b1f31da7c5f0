/** Stand-in for an analytics SDK's obfuscated entry class com.b.a.a: records nothing. */
package com.b.a;

import android.content.Context;

public class a {
    public static boolean a;

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
