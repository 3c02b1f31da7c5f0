package com.seldelin.shequ.common.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.seldelin.shequ.model.PaymentStatus;

/**
 * One payment entry of the life-payment screen (its icon and name are its children in the
 * layout). A status marked disabled greys the entry out, and isDisabled tells the screen to
 * ignore its clicks.
 */
public class PropertyLayout extends LinearLayout {
    private boolean disabled;

    public PropertyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(PaymentStatus status) {
        disabled = status.isDisabled();
        setAlpha(disabled ? 0.4f : 1f);
    }

    public boolean isDisabled() {
        return disabled;
    }
}
