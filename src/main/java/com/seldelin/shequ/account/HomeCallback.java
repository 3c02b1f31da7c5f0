/*
 * Applies the home-page response to HomeFragment's views: modules, swing-icon image, business
 * buttons, banners and limited-time items. It starts red-packet polling when the response enables
 * it. Whatever the response, it marks the home load as finished. The loading dialog then closes
 * only if the wallet load is also done.
 */
package com.seldelin.shequ.account;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.activity.TabActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.model.Home;

class HomeCallback implements ResponseCallback<Home> {
    final HomeFragment fragment;

    HomeCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Home home) {
        if (home != null) {
            if (home.getModule() != null && !home.getModule().isEmpty()) {
                fragment.moduleView.setResource(home.getModule());
            }
            if (home.getLuck() != null) {
                // Sets the same placeholder image for loading and failure before displaying the
                // swing icon from the response URL.
                CommonUtils.getBitmapUtils(fragment.getActivity()).configDefaultLoadingImage(R.drawable.default_swing_bg);
                CommonUtils.getBitmapUtils(fragment.getActivity()).configDefaultLoadFailedImage(R.drawable.default_swing_bg);
                CommonUtils.getBitmapUtils(fragment.getActivity()).display(fragment.swingIcon,home.getLuck().getImg());
            }
            if (home.getBanner() != null && !home.getBanner().isEmpty()) {
                if (home.getMovableSwitch() != 0) {
                    // The banner pop-up on TabActivity appears only when movableSwitch is nonzero
                    // and differs from the stored value, which is then saved. For example, stored
                    // 3 and response 3 gives no pop-up; response 4 shows it and stores 4.
                    if (VolleyApplication.getSystemPreferences().getInt("lastOpenAdvertisementTime", 0) != home.getMovableSwitch()) {
                        VolleyApplication.getSystemPreferences().edit().putInt("lastOpenAdvertisementTime", home.getMovableSwitch()).apply();
                        ((TabActivity) fragment.getActivity()).setBanners(home.getBanner());
                    }
                }
            }
            // Called without a null check, unlike the other sections, so the button layout
            // receives whatever the response holds.
            fragment.businessButtonLayout.setEightButtonView(home.getButton());

            if (home.getBanner() != null && !home.getBanner().isEmpty()) {
                fragment.advertisementLayout.setView(home.getBanner());
            }
            if (home.getLimited() != null && !home.getLimited().isEmpty()) {
                fragment.limitView.setResource(home.getLimited());
            }
            if (home.isRedSwitch()) {
                fragment.startRedPacketRefresh();
            }
        }
        // Set even when home is null, so an empty response still lets the loading dialog close.
        fragment.homeReady = true;
        fragment.dismissLoadingIfDone();
    }
}
