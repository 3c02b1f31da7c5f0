/*
 * View with the plus drawable as its background that flies along a curved path and then
 * disappears. animateTranslate combines an x move at constant speed with a y move that speeds up.
 * When the animation ends, PlusAnimationListener hides the view and fires the
 * AnimationEndCallback, which must be set through setOnAnimationEndListener before that happens.
 */
package com.seldelin.shequ.common.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.seldelin.chinabank.R;

public class PlusAnimationView extends View {
    private Context context;
    AnimationEndCallback listener;

    public PlusAnimationView(Context context) {
        this(context, null, 0);
    }

    /**
     * Sets the background here, so every instance shows the plus drawable without any XML.
     */
    public PlusAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.plus));
    }

    /**
     * Values are pixel offsets from the view's laid-out position, e.g. xStart 0, xEnd 200, yStart
     * 0, yEnd 300 moves the view 200 px right and 300 px down.
     */
    public void animateTranslate(float xStart,float xEnd,float yStart,float yEnd){
        // false lets each child keep its own interpolator, so x stays linear while y accelerates,
        // which bends the path into a curve.
        AnimationSet animationSet = new AnimationSet(false);
        //平移动画：x轴
        TranslateAnimation translateAnimationX = new TranslateAnimation(Animation.ABSOLUTE, xStart, Animation.ABSOLUTE, xEnd, Animation.ABSOLUTE, 0,Animation.ABSOLUTE, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);//设置重复次数
        //平移动画：y轴
        TranslateAnimation translateAnimationY = new TranslateAnimation(Animation.ABSOLUTE, 0,Animation.ABSOLUTE, 0,Animation.ABSOLUTE, yStart, Animation.ABSOLUTE, yEnd);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);//设置重复次数
        animationSet.addAnimation(translateAnimationY);
        animationSet.addAnimation(translateAnimationX);
        // The 400 ms set on the set applies to both child translations.
        animationSet.setDuration(400);//动画的执行时间
        //开始动画
        this.startAnimation(animationSet);
        // The translation does not change the view's real position; the listener hides the view
        // when the animation ends.
        animationSet.setAnimationListener(new PlusAnimationListener(this));
    }

    public void setOnAnimationEndListener(AnimationEndCallback listener){
        this.listener = listener;
    }
}
