package com.seldelin.shequ.activity;

import android.support.v4.view.dc;

public class LauncherPageListener implements dc {
    final LauncherActivity launcher;
    public LauncherPageListener(LauncherActivity launcher) {
        this.launcher = launcher;
    }
    @Override
    public void a(int state) {

    }

    @Override
    public void a(int position, float offset, int offsetPixels) {

    }

    /**
     * Only this callback reaches the launcher, passing the position to onPageSelected. The other
     * two do nothing.
     */
    @Override
    public void b(int position) {
        launcher.onPageSelected(position);
    }
}
