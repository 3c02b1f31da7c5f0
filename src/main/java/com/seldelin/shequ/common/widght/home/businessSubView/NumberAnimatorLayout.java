/*
 * Shows a number as a row of AnimatedDigitView cells in its inflated layout, alongside prompt and
 * unit labels. setText clears the row and adds one cell per character, each targeting that digit.
 * It then starts every cell's count animation, so all digits animate together.
 */
package com.seldelin.shequ.common.widght.home.businessSubView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldelin.chinabank.R;

/**
 * 文字数字动画布局
 */

public class NumberAnimatorLayout extends FrameLayout {
    private Context context;
    private TextView promptText;
    private LinearLayout contentLayout;
    private TextView unitText;

    public NumberAnimatorLayout(Context context) {
        this(context, null);
    }

    public NumberAnimatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberAnimatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_number_animator_layout, this, true);
        initViews();
    }

    private void initViews() {
        promptText = (TextView) findViewById(R.id.prompt_text);
        unitText = (TextView) findViewById(R.id.unit_text);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
    }

    public void setText(int number) {
        // Delegates to the String overload with the decimal text of number.
        setText(number + "");
    }

    public void setText(@NonNull String number) {
        int length = number.length();
        // Cells are created fresh on each call, so every previousValue is 0 and each digit counts
        // from 0 to 9, back to 0, and then to its target.
        contentLayout.removeAllViews();
        for (int i = 0; i < length; i++) {
            char c = number.charAt(i);
            AnimatedDigitView view = new AnimatedDigitView(context);
            // Each character must be a decimal digit, or parseInt throws NumberFormatException.
            // For "305", the row gets cells targeting 3, 0 and 5.
            int digit = Integer.parseInt("" + c);
            view.setVaule(digit);
            contentLayout.addView(view);
        }
        // Animations start in a second pass, only after every cell has been added.
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View view = contentLayout.getChildAt(i);
            if (view instanceof AnimatedDigitView) {
                ((AnimatedDigitView) view).playAnimation();
            }
        }
    }
}
