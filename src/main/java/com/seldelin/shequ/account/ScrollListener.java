/*
 * Loads the next store page when the scroll view reaches its exact bottom, switching the store
 * list on first.
 */
package com.seldelin.shequ.account;

import android.support.v4.widget.NestedScrollView;

class ScrollListener implements NestedScrollView.OnScrollChangeListener {
    final HomeFragment fragment;

    ScrollListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The bottom is content height minus view height. For example, with 2000 px of content in
        // an 800 px view, this fires at scrollY 1200.
        if (scrollY == v.getChildAt(0).getHeight() - v.getHeight()) {
            fragment.recyclerView.setRecyclerViewStatus(true);
            fragment.loadStores(fragment.page);
        }
    }
}
