/** Stand-in for the Volley fork's Volley: makes the fork's queue over a served Volley queue. */
package com.android.myVolley.toolbox;

import android.content.Context;

import com.android.myVolley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class Volley {
    /**
     * The queue served Volley's own Volley.newRequestQueue builds on API 9 and later (disk cache in
     * cacheDir/volley, HttpURLConnection), put together here because that class also refers to the
     * Apache HTTP client, which API 35 and the JVM host no longer have.
     */
    public static RequestQueue newRequestQueue(Context context) {
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
        com.android.volley.RequestQueue queue = new com.android.volley.RequestQueue(new DiskBasedCache(cacheDir),
                new BasicNetwork(new HurlStack()));
        queue.start();
        return new RequestQueue(queue);
    }
}
