/*
 * Finishes a PlusAnimationView animation by hiding the view and then calling its
 * AnimationEndCallback; start and repeat events do nothing.
 */
package com.seldelin.shequ.common.widght;

import android.view.View;
import android.view.animation.Animation;

class PlusAnimationListener implements Animation.AnimationListener{
    final PlusAnimationView view;

    PlusAnimationListener(PlusAnimationView view){
        this.view = view;
    }
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        // No null check here, so setOnAnimationEndListener must have been called before the
        // animation ends.
        view.listener.onAnimationEnd();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
