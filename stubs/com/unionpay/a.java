/** Stand-in for the UnionPay SDK's UPPayAssistEx (obfuscated name a): starts the pay screen for a result from the calling Activity. */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class a {
    public static void a(Activity activity, Class<?> payActivity, String spId, String sysProvider, String tn, String mode) {
        activity.startActivityForResult(new Intent(activity, payActivity).putExtra("tn", tn).putExtra("mode", mode), 10);
    }
}
