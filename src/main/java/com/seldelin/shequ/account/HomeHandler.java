/*
 * Forwards posted messages to HomeFragment's scroll methods through a weak reference, so messages
 * are dropped once the fragment has been collected. 0 scrolls to the top and 111 restores the
 * saved offset; any other value is ignored.
 */
package com.seldelin.shequ.account;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class HomeHandler extends Handler {
    // 弱引用，在垃圾回收时方便被回收
    private final WeakReference<HomeFragment> fragmentRef;

    public HomeHandler(HomeFragment fragment) {
        super();
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (fragmentRef.get() != null) {
            if (msg.what == 0) {
                fragmentRef.get().scrollTop();
            }
            if (msg.what == 111){
                fragmentRef.get().restoreScroll();
            }
        }
    }
}
