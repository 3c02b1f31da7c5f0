/*
 * Plays a sample as soon as SoundPool finishes loading it, at full left and right volume, priority
 * 0, no loop and normal rate.
 */
package com.seldelin.shequ.common.widght;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    final FrameRunnable parent;

    SoundLoadListener(FrameRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        soundPool.play(sampleId, 1, 1, 0, 0, 1);
    }
}
