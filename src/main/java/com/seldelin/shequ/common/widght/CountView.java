package com.seldelin.shequ.common.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Shows a number with a fixed count of decimals (2 unless set). When the value changes after an
 * in or out animation is set, the old number slides out and the new one slides in.
 */
public class CountView extends TextView {
    public static final int SLIDE_IN_BOTTOM_ANIM = 1;
    public static final int SLIDE_IN_TOP_ANIM = 2;

    private double value;
    private int decimalPlace = 2;
    private int inAnim;
    private int outAnim;

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(String value) {
        setValue(Double.parseDouble(value));
    }

    public void setValue(double value) {
        boolean changed = value != this.value;
        this.value = value;
        if (changed && outAnim != 0) {
            Animation out = slide(outAnim, false);
            out.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    showValue(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            startAnimation(out);
        } else {
            showValue(changed);
        }
    }

    public void setDecimalPlace(int decimalPlace) {
        this.decimalPlace = decimalPlace;
        showValue(false);
    }

    public void setInAnim(int inAnim) {
        this.inAnim = inAnim;
    }

    public void setOutAnim(int outAnim) {
        this.outAnim = outAnim;
    }

    private void showValue(boolean animate) {
        setText(new BigDecimal(value).setScale(decimalPlace, RoundingMode.HALF_UP).toPlainString());
        if (animate && inAnim != 0) {
            startAnimation(slide(inAnim, true));
        }
    }

    /**
     * SLIDE_IN_BOTTOM_ANIM moves between the bottom edge and place, SLIDE_IN_TOP_ANIM between
     * the top edge and place; in runs towards place, out away from it.
     */
    private Animation slide(int anim, boolean in) {
        float edge = anim == SLIDE_IN_BOTTOM_ANIM ? 1f : -1f;
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, in ? edge : 0f, Animation.RELATIVE_TO_SELF, in ? 0f : edge);
        animation.setDuration(300);
        return animation;
    }
}
