/*
 * Callback pair, each given the RecyclerView concerned: pull-to-refresh and scrolled-to-end.
 */
package com.seldelin.shequ.common.widght;

import android.support.v7.widget.RecyclerView;

public interface RecyclerAttachListener {

    void onPullToRefresh(RecyclerView parent);

    void onScrolledToEnd(RecyclerView parent);
}
