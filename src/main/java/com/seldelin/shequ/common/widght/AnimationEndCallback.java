/*
 * Invoked by PlusAnimationListener after the plus view's animation ends and the view is hidden.
 */
package com.seldelin.shequ.common.widght;

public interface AnimationEndCallback {
    void onAnimationEnd();
}
