/** Stand-in for the Baidu search SDK's GeoCoder: answers a reverse geocode on the main thread with an address made from the point and the community.city system property, and three places near the point. */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng point = option.location;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                String city = System.getProperty("community.city", "成都市");
                String address = String.format(Locale.US, "%s(%.6f,%.6f)", city, point.latitude, point.longitude);
                List<PoiInfo> poiList = new ArrayList<PoiInfo>();
                for (int i = 0; i < 3; i++) {
                    PoiInfo poi = new PoiInfo();
                    poi.name = i == 0 ? address : address + "附近" + i;
                    poi.address = address;
                    poi.location = new LatLng(point.latitude + 0.001 * i, point.longitude + 0.001 * i);
                    poiList.add(poi);
                }
                listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(address, city, poiList));
            }
        });
    }

    /** Drops the listener, so answers still pending are not delivered. */
    public void destroy() {
        listener = null;
    }
}
