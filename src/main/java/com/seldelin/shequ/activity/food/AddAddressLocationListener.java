/*
 * Receives a location fix from the Baidu location client for AddAddressActivity. It stops further
 * fixes and passes the coordinates to the activity's geocoder for reverse geocoding. The address
 * result then arrives through whatever listener that geocoder has.
 */
package com.seldelin.shequ.activity.food;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

public class AddAddressLocationListener implements BDLocationListener {

    final AddAddressActivity activity;

    public AddAddressLocationListener(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        Log.d("zhong","地址----"+location.getLatitude()+"----"+location.getLongitude()+"---"+location.getAddrStr());
        // The client is stopped before the fix is handled, so one locate request yields one
        // reverse-geocode request.
        activity.locationClient.stop();
        if (location != null) {
            LatLng ll = new LatLng(location.getLatitude(),
                    location.getLongitude());

            activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().
                    location(ll));
        }
    }
}
