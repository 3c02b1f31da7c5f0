/*
 * Argument-less pair of refresh and load-more callbacks, like RefreshLoadCallback.
 */
package com.seldelin.shequ.common.widght;

/**
 * 下拉刷新/加载
 */
public interface RefreshLoadListener {
    public void onRefresh();
    public void onLoadMore();
}
