/*
 * Notified by FrameRunnable when playback stops and by HideViewRunnable after the last frame.
 */
package com.seldelin.shequ.common.widght;

public interface FinishListener {
    void onFinish();
}
