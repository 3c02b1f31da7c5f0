/*
 * Shows one digit as a small fixed-size white label. When played, its text counts from the
 * previous value up through 9, down to 0, and then to the new value. setVaule moves the current
 * value into previousValue before storing the new one, so it must run before playAnimation. The
 * animator drives the "number" property through setNumber, which writes each step as text.
 */
package com.seldelin.shequ.common.widght.home.businessSubView;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.utils.CommonUtils;

/**
 * 文字与数字动画
 */

public class AnimatedDigitView extends TextView {

    public AnimatedDigitView(Context context) {
        this(context, null, 0);
    }

    public AnimatedDigitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cell is 18 by 20 dp, converted to pixels, but the 3-unit side margins are raw
        // pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dp2px(context, 18), CommonUtils.dp2px(context, 20));
        params.setMargins(3, 0, 3, 0);
        setLayoutParams(params);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.home_text_animator_bg);
        setTextColor(context.getResources().getColor(R.color.pure_white));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    int duration = 1500;


    public void playAnimation() {
        // Keyframes run previousValue, then 9, then 0, then value. With previousValue 0 and value
        // 4, the text climbs 0 to 9, falls back to 0 and rises to 4, all within 1500 ms.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "number", previousValue, 9, 0, value);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();

    }

    public int getNumber() {
        return value;
    }

    /**
     * ObjectAnimator finds this setter by the property name "number", so renaming it stops the
     * text from updating.
     */
    public void setNumber(int num) {
        setText(String.valueOf(num));
    }

    /**
     * 旧的值和新的值
     */
    int value;
    int previousValue = 0;

    public void setVaule(int value) {
        this.previousValue = this.value;
        this.value = value;
    }
}
