/*
 * Last step after the final frame: releases the shared FrameSoundPlayer instance, notifies the
 * finish listener, then hides the image view and clears its background.
 */
package com.seldelin.shequ.common.widght;

import android.view.View;
import android.widget.ImageView;

class HideViewRunnable implements Runnable {
    final FrameRunnable parent;
    final ImageView view;

    HideViewRunnable(FrameRunnable parent, ImageView view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void run() {
        FrameSoundPlayer.instance.release();
        if (parent.owner.listener != null) {
            parent.owner.listener.onFinish();
        }
        // GONE also takes the view out of layout space, unlike INVISIBLE.
        view.setVisibility(View.GONE);
        view.setBackgroundDrawable(null);
    }
}
