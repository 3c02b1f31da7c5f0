/*
 * Receives Baidu location results for HomeFragment. On a GPS or network fix, it stops the client
 * and stores the point. If the store list is visible, it reloads the first page near that point.
 * Any other result type is ignored and the client keeps scanning.
 */
package com.seldelin.shequ.account;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.seldelin.shequ.model.LocationPoint;

public class HomeLocationListener implements BDLocationListener {
    final HomeFragment fragment;
    public HomeLocationListener(HomeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        Log.d(HomeFragment.TAG, "---地址--->>" + bdLocation.getLatitude() + "--" + bdLocation.getLongitude() + "--" + bdLocation.getAddrStr());
        if (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
            // Stopping here, together with the non-null location, means startLocation will not
            // restart the client later.
            fragment.locationClient.stop();
            fragment.location = new LocationPoint(bdLocation.getLatitude(), bdLocation.getLongitude());
            if (fragment.recyclerView.isListVisible()) {
                // Resetting to 1 makes StoreListCallback replace the list instead of appending to
                // results from the old position.
                fragment.page = 1;
                fragment.loadStores(fragment.page);
            }
        }
    }
}
