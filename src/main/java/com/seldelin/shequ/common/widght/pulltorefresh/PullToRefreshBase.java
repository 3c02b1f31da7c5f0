package com.seldelin.shequ.common.widght.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Holds one refreshable view. A drag down while the view is at its top, or up while it is at its
 * end, calls the listener once, as the mode allows; onRefreshComplete lets the next pull through.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View>
            extends com.seldelin.shequ.common.widght.pulltorefresh.OnRefreshListener2<V> {
    }

    private final T refreshableView;
    private Mode mode = Mode.DISABLED;
    private com.seldelin.shequ.common.widght.pulltorefresh.OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;
    private final int touchSlop;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the view shows its first row at the top. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the view shows its last row at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(com.seldelin.shequ.common.widght.pulltorefresh.OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (!refreshing && listener != null && mode != Mode.DISABLED) {
                    if (dy > touchSlop && mode == Mode.BOTH && isReadyForPullStart()) {
                        refreshing = true;
                        listener.onPullDownToRefresh(this);
                    } else if (dy < -touchSlop && isReadyForPullEnd()) {
                        refreshing = true;
                        listener.onPullUpToRefresh(this);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
