/*
 * Fills a support Toolbar with left, centre and right text views from the toolbar layout. Styled
 * attributes set their visibility, text, compound icons and colours, with a default back arrow on
 * the left. Clicks on the left view call the callback's onLoadMore. Clicks on the right view call
 * onRefresh unless a menu item listener has been set, in which case they open the overflow menu.
 * The setters and getters let callers change the three views after inflation.
 */
package com.seldelin.shequ.common.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seldelin.chinabank.R;

public class CustomToolBar extends Toolbar {
    private TextView rightView, leftView, centerView;
    /**
     * Set by setOnMenuItemClickListener and read by the right view's click handler.
     */
    boolean menuClickEnabled;
    /**
     * Null until setIToolBarClickListener is called, and clicks do nothing while it is null.
     */
    RefreshLoadCallback listener;

    public CustomToolBar(Context context) {
        this(context, null);
    }

    public CustomToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
        bindClicks();
    }

    private void initAttributes(AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.toolbar, this, true);

        leftView = (TextView) findViewById(R.id.toolbar_left);
        rightView = (TextView) findViewById(R.id.toolbar_right);
        centerView = (TextView) findViewById(R.id.toolbar_center);
        // Values are read by index from the CustomToolBar styleable array. Hide flags default to
        // false, so every view stays visible unless an attribute says otherwise.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomToolBar);
        String leftText = a.getString(0);
        String titleText = a.getString(1);
        String rightText = a.getString(2);
        Drawable leftIcon = a.getDrawable(3);
        Drawable centerIcon = a.getDrawable(4);
        Drawable rightIcon = a.getDrawable(5);
        boolean leftHide = a.getBoolean(6, false);
        boolean titleHide = a.getBoolean(8, false);
        boolean rightHide = a.getBoolean(7, false);
        // Without colour attributes the title uses text_dark_first and the side texts use
        // text_dart_second.
        int titleTextColor = a.getColor(9, getResources().getColor(R.color.text_dark_first));
        int textColor = a.getColor(10, getResources().getColor(R.color.text_dart_second));
        boolean backWhite = a.getBoolean(11, false);

        if (leftHide) {
            leftView.setVisibility(GONE);
        }
        if (titleHide) {
            centerView.setVisibility(GONE);
        }
        if (rightHide) {
            rightView.setVisibility(GONE);
        }
        // A given left icon wins; otherwise the back arrow is used, the white variant when
        // backWhite is set.
        if (leftIcon != null) {
            leftView.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
        } else {
            Drawable d;
            if (backWhite) {
                d = getResources().getDrawable(R.drawable.top_bar_back_white);
            } else {
                d = getResources().getDrawable(R.drawable.top_bar_back);
            }
            leftView.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
        }
        if (centerIcon != null) {
            centerView.setCompoundDrawablesWithIntrinsicBounds(centerIcon, null, null, null);
        }
        if (rightIcon != null) {
            rightView.setCompoundDrawablesWithIntrinsicBounds(rightIcon, null, null, null);
        }
        if (leftText != null) {
            leftView.setText(leftText);
        }
        if (titleText != null) {
            centerView.setText(titleText);
        }
        if (rightText != null) {
            rightView.setText(rightText);
        }
        // Colours are applied every time, overriding any colour set in the inflated layout.
        centerView.setTextColor(titleTextColor);
        leftView.setTextColor(textColor);
        rightView.setTextColor(textColor);
        // Recycled only after the last read, because the TypedArray must not be used afterwards.
        a.recycle();
    }

    private void bindClicks() {
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Although the left view defaults to a back arrow, this click only reaches
                // onLoadMore on the callback, and nothing here closes a screen.
                if (listener != null)
                    listener.onLoadMore();
            }
        });
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once a menu item listener has been set, right clicks show the overflow menu and
                // never reach the callback's onRefresh.
                if (menuClickEnabled) {
                    showOverflowMenu();
                } else {
                    if (listener != null)
                        listener.onRefresh();
                }
            }
        });
    }

    /**
     * 设置右上角文字图标
     */
    public void setRightTextWithIcon(String text, Drawable right) {
        rightView.setText(text);
        // The drawable goes to the start position, left of the text, and replaces any other
        // compound drawables on the right view.
        rightView.setCompoundDrawablesWithIntrinsicBounds(right, null, null, null);
    }

    /**
     * 将左侧图标设置成右侧或者左侧
     *
     * @param toRight 是否设在右侧
     */
    public void setLeftIcon(boolean toRight, Drawable icon) {
        // Each branch sets all four compound slots, so an icon on the other side is removed.
        if (toRight) {
            leftView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        } else {
            leftView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
    }

    public TextView getCenterView() {
        return centerView;
    }

    public TextView getLeftView() {
        return leftView;
    }

    public TextView getRightView() {
        return rightView;
    }

    public void clearLeftIcon() {
        // Also removes the default back arrow.
        leftView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    public void clearRightIcon() {
        rightView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    public void setCenterArrowDown() {
        // Replaces every compound drawable of the title, including one from the centre icon
        // attribute, with an arrow after the text.
        centerView.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext()
                .getResources().getDrawable(R.drawable.orange_arrow_down), null);
    }

    public void setCenterText(String text) {
        centerView.setText(text);
    }

    public void setIToolBarClickListener(RefreshLoadCallback listener) {
        this.listener = listener;
    }

    public void setLayoutColor(int color) {
        this.setBackgroundColor(color);
    }

    public void setLeftText(String text) {
        leftView.setText(text);
    }

    @Override
    public void setOnMenuItemClickListener(
            OnMenuItemClickListener listener) {
        // The flag is only ever set to true. Passing null later leaves right clicks routed to showOverflowMenu().
        if (listener != null) {
            menuClickEnabled = true;
        }
        super.setOnMenuItemClickListener(listener);
    }

    public void setRightText(String text) {
        rightView.setText(text);
    }
}
