/*
 * Callback fired once the red-packet frame animation finishes.
 */
package com.seldelin.shequ.common.widght.home;

public interface RedBagListener {

    /**
     * 红包动画结束的回调
     */
    void onRedBagAnimationEnd();
}
