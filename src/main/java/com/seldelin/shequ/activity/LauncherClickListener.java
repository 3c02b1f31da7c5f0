/*
 * Forwards taps on the launcher's root layout to LauncherActivity.startTabActivity, and ignores
 * clicks on any other view id.
 */
package com.seldelin.shequ.activity;

import android.view.View;

import com.seldelin.chinabank.R;

public class LauncherClickListener implements View.OnClickListener {

    final LauncherActivity launcher;
    public LauncherClickListener(LauncherActivity launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_root:
                this.launcher.startTabActivity();
                break;
        }
    }
}
