/*
 * Argument-less callback pair: one for refresh, one for load-more.
 */
package com.seldelin.shequ.common.widght;

public interface RefreshLoadCallback {

    void onRefresh();

    void onLoadMore();
}
