/*
 * Single shared player that builds a list of Frame entries from image resource ids and sound
 * resources, for an ImageView held softly. getInstance creates the instance once; later calls
 * return it and ignore their arguments. init resets the frame list, handler, flags and index. play
 * posts a FrameRunnable on the handler unless playback has finished. nextSound advances the shared
 * index through the frames.
 */
package com.seldelin.shequ.common.widght;

import android.content.Context;
import android.media.SoundPool;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * 序列帧动画类（集合声音播放）
 * 在Activity中调用FrameSoundPlayer.getInstance(context,imageView)初始化
 */
public class FrameSoundPlayer {
    Context context;
    boolean finished;
    /**
     * The soft reference lets the ImageView be collected under memory pressure, so get() may
     * return null.
     */
    SoftReference<ImageView> imageViewRef;
    IndexListener playbackCallback;
    private ArrayList<Frame> sounds;
    static FrameSoundPlayer instance;
    private FrameSoundPlayer(Context context,ImageView imageView){
        // Keeping the application context stops the shared instance from holding on to an
        // Activity.
        this.context=context.getApplicationContext();
        this.init(imageView);
    }
    /**
     *
     * @param context Activity
     * @param imageView 声音对应的图片
     */
    public static FrameSoundPlayer getInstance(Context context,ImageView imageView){
        // Arguments passed after the first call are ignored; to switch ImageViews, call init
        // directly.
        if(instance==null){
            instance = new FrameSoundPlayer(context,imageView);
        }
        return instance;
    }

    boolean playing;
    Handler handler;
    int index;
    SoundPool soundPool;
    FinishListener listener;
    final Frame nextSound() {
        ++index;
        // index starts at -1 after init, so the first call returns frame 0; past the end it
        // returns null and index keeps rising.
        return index >= this.sounds.size() ? null : sounds.get(index);
    }

    public void init(ImageView imageView) {
        sounds = new ArrayList<Frame>();
        imageViewRef = new SoftReference<ImageView>(imageView);
        handler = new Handler();

        // A finished player releases its sound pool before its flags are reset.
        if (finished) {
            release();
        }

        playing = false;
        finished = false;
        index = -1;
    }

    public void setListener(FinishListener listener) {
        this.listener = listener;
    }

    /**
     * 添加序列帧
     * @param resIds 帧顺序id
     * @param soundRes 对应声音
     */
    public void addSounds(int[] resIds, int soundRes) {
        for (int res : resIds) {
            // Each resource id becomes its own Frame, and all of them share the same soundRes;
            // three ids give three frames.
            sounds.add(new Frame(this, res, soundRes));
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public synchronized void play() {
        this.playing = true;
        if (!finished) {
            // After finished is set, play only raises the playing flag and posts nothing.
            handler.post(new FrameRunnable(this));
        }
    }

    public synchronized void release() {
        this.playing = false;
        if(soundPool!=null)
            soundPool.release();
    }
}
