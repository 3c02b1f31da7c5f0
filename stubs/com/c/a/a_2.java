/** Stand-in for an analytics SDK's obfuscated settings class com.c.a.a_2: records nothing. */
package com.c.a;

public class a_2 {
    public static void a(boolean enabled) {
    }
}
