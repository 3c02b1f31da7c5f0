/*
 * Receives the location fix started by WebJsBridge.initLocation and stops the client. A null fix
 * is reported to the page as a failure at once. Otherwise the coordinates go to the bridge's
 * geocoder, whose reverse-geocode result the bridge then delivers to the page.
 */
package com.seldelin.shequ.common.utils;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

/**
 * 接收定位服务的类
 */
public class LocationReceiver implements BDLocationListener {

    final WebJsBridge bridge;

    public LocationReceiver(WebJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            Log.d("", "----地址--->>" + location.getLatitude() + "----" + location.getLongitude() + "---" + location.getAddrStr());
        }
        // Stopping on the first callback means the 5000 ms scan span set in initLocation yields
        // only one fix per call.
        bridge.locationClient.stop();
        if (location == null) {
            bridge.notifyLocation(false, "", "", "");
        } else {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            bridge.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        }
    }
}
