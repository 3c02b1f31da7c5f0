/*
 * Relays only page selection from a ViewPager to the launcher activity, passing the selected
 * position to its onPageSelected, and ignores scroll and scroll-state events.
 */
package com.seldelin.shequ.activity;

import android.support.v4.view.ViewPager;

public class LauncherPageListener implements ViewPager.OnPageChangeListener {
    final LauncherActivity launcher;
    public LauncherPageListener(LauncherActivity launcher) {
        this.launcher = launcher;
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        launcher.onPageSelected(position);
    }
}
