package com.seldelin.shequ.activity.life;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * Takes the first location fix after startLocation for the store list screen and searches page 1
 * around that point.
 */
public class LocationListener implements BDLocationListener {
    final HomeLifeActivity activity;

    public LocationListener(HomeLifeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Only GPS or network fixes count. Later fixes of the 60 second scan leave the list as it
        // is until the screen resumes again.
        if (activity.locating && (location.getLocType() == BDLocation.TypeGpsLocation
                || location.getLocType() == BDLocation.TypeNetWorkLocation)) {
            activity.locating = false;
            activity.longitude = location.getLongitude();
            activity.latitude = location.getLatitude();
            activity.city = location.getCity();
            activity.page = 1;
            // A dialog still showing from the store district load is reused, since the search
            // response dismisses whichever dialog the field holds.
            activity.loadStores(activity.progressDialog == null || !activity.progressDialog.isShowing());
        }
    }
}
