/*
 * Self-rescheduling tick that drives FrameSoundPlayer's frame animation on its handler. A run
 * stops and notifies the finish listener when playback is off or the view is gone. Otherwise it
 * takes the next frame, loads it with a DrawableLoadTask and reposts itself after that frame's
 * delay. With no frame left it posts a HideViewRunnable to run 800 ms later. At index 11 it also
 * starts loading a sound.
 */
package com.seldelin.shequ.common.widght;

import android.media.AudioManager;
import android.media.SoundPool;
import android.widget.ImageView;

import com.seldelin.chinabank.R;

class FrameRunnable implements Runnable {
    final FrameSoundPlayer owner;

    FrameRunnable(FrameSoundPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A null view from owner.imageViewRef ends playback in the same way as playing being
        // false.
        ImageView imageView = owner.imageViewRef.get();
        if (!owner.playing || imageView == null) {
            owner.finished = false;
            if (owner.listener != null) {
                owner.listener.onFinish();
            }
            return;
        }

        owner.finished = true;

        // While the view isn't shown, nothing is loaded or reposted, so the loop stops without
        // calling the finish listener.
        if (imageView.isShown()) {
            Frame frame = owner.nextSound();
            if (frame != null) {
                new DrawableLoadTask(owner, imageView).execute(frame.getResId());
                owner.handler.postDelayed(this, frame.getDelay());
            } else {
                owner.handler.postDelayed(new HideViewRunnable(this, imageView), 800);
            }

            // 播放到索引11时加载并播放音效
            if (owner.index == 11) {
                // One stream at most, on STREAM_MUSIC. load is asynchronous, so SoundLoadListener
                // plays the sound once loading finishes.
                owner.soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 5);
                owner.soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
                owner.soundPool.load(owner.context, R.raw.diaoluo_da, 5);
            }
        }
    }
}
