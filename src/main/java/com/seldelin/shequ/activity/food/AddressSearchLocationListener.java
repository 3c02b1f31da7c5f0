/*
 * Handles a Baidu location fix for AddressSearchActivity by writing straight into its fields. It
 * records the coordinates and city, stops the location client, asks the activity's geocoder to
 * reverse-geocode the point, and shows the fix on the activity's map. The activity must create
 * locationClient, geoCoder and baiduMap before locating starts.
 */
package com.seldelin.shequ.activity.food;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

public class AddressSearchLocationListener implements BDLocationListener {

    final AddressSearchActivity activity;

    public AddressSearchLocationListener(AddressSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        Log.d("zhong","地址----"+location.getCity()+"---"+location.getLatitude()+"----"+location.getLongitude()+"---"+location.getAddrStr());
        // map view 销毁后不在处理新接收的位置
        if (location == null || activity.mapView == null)
            return;
        activity.latitude = location.getLatitude();
        activity.longitude = location.getLongitude();
        activity.locationClient.stop();

        activity.city = location.getCity();
        LatLng ll = new LatLng(location.getLatitude(),
                location.getLongitude());
        activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().
                location(ll));

        // Accuracy comes from the fix radius; direction is always 100 and is not taken from the
        // fix.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        // Zoom is reset to level 17 on every handled fix, whether or not the camera is also moved
        // below.
        activity.baiduMap.setMapStatus(MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder()
                        .zoom(17).build()));
        activity.baiduMap.setMyLocationData(locData);

        // The camera is panned only while locating is true, and the flag is cleared here, so later
        // fixes update the marker without moving the view.
        if (activity.locating) {
            activity.locating = false;
            LatLng latLng = new LatLng(location.getLatitude(),
                    location.getLongitude());
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
            activity.baiduMap.animateMapStatus(u);
        }

    }
}
