package com.seldelin.shequ.common.widght.pulltorefresh;

import android.view.View;

/**
 * Called when the list is pulled down at its top or pulled up at its end, as the mode allows.
 */
public interface OnRefreshListener2<V extends View> {

    void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

    void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
