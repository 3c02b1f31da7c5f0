/*
 * Receives FrameSoundPlayer's index from DrawableLoadTask after each frame image is set.
 */
package com.seldelin.shequ.common.widght;

public interface IndexListener {
    /**
     * 当播放索引改变时回调
     */
    void onIndexChanged(int index);
}
