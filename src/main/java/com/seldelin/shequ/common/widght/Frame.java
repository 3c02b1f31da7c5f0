/*
 * One animation step: a drawable resource id and the delay in milliseconds before the next step,
 * which FrameRunnable passes to Handler.postDelayed.
 */
package com.seldelin.shequ.common.widght;

class Frame {
    final FrameSoundPlayer owner;
    private int resId;
    private int delay;

    Frame(FrameSoundPlayer owner, int resId, int delay) {
        this.owner = owner;
        this.resId = resId;
        this.delay = delay;
    }

    public int getResId() {
        return resId;
    }

    public int getDelay() {
        return delay;
    }
}
