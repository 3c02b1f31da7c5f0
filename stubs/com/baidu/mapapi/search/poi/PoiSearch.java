/** Stand-in for the Baidu search SDK's PoiSearch: answers a city search for keyword K in city C on the main thread with three places named from K and C near the community.lat/community.lng point. */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void searchInCity(PoiCitySearchOption option) {
        final String city = option.city;
        final String keyword = option.keyword;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                double latitude = Double.parseDouble(System.getProperty("community.lat", "30.663938"));
                double longitude = Double.parseDouble(System.getProperty("community.lng", "104.07186"));
                List<PoiInfo> poiList = new ArrayList<PoiInfo>();
                for (int i = 1; i <= 3; i++) {
                    PoiInfo poi = new PoiInfo();
                    poi.name = keyword + "(" + city + ")" + i;
                    poi.address = city + keyword + i + "号";
                    poi.location = new LatLng(latitude + 0.002 * i, longitude - 0.002 * i);
                    poiList.add(poi);
                }
                listener.onGetPoiResult(new PoiResult(poiList));
            }
        });
    }

    /** Drops the listener, so answers still pending are not delivered. */
    public void destroy() {
        listener = null;
    }
}
