/*
 * Checks connectivity through the application context. It returns true only when an active network
 * exists and is connected; a missing context or manager yields false.
 */
package com.seldelin.shequ.socket.util;

import android.content.Context;
import android.net.ConnectivityManager;

import com.seldelin.shequ.VolleyApplication;

public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        if (VolleyApplication.getAppContext() == null) return false;

        ConnectivityManager manager = (ConnectivityManager)VolleyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        return manager != null && (manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isConnected());
    }

}
