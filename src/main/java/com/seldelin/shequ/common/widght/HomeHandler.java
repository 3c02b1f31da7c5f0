package com.seldelin.shequ.common.widght;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Turns the banner timer's ticks into page changes on the main thread: 0 shows the next page.
 * Messages that arrive after the layout is collected are dropped.
 */
class HomeHandler extends Handler {
    // 弱引用，在垃圾回收时方便被回收
    private final WeakReference<AdvertisementToHomeLayout> layoutRef;

    HomeHandler(AdvertisementToHomeLayout layout) {
        super();
        layoutRef = new WeakReference<>(layout);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (layoutRef.get() != null && msg.what == 0) {
            layoutRef.get().nextPage();
        }
    }
}
