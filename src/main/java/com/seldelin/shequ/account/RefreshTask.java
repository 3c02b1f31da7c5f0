/*
 * Runs on the refresh executor's thread and loads the latest red packets only while HomeFragment
 * is shown and resumed.
 */
package com.seldelin.shequ.account;

class RefreshTask implements Runnable {
    final HomeFragment fragment;

    RefreshTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.isHidden() && fragment.isResumed()) {
            fragment.loadLastedRedPacket();
        }
    }
}
