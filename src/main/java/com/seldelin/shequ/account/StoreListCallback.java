/*
 * Handles one store page. Page 1 replaces the list and later pages append.
 */
package com.seldelin.shequ.account;

import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.model.Store;

import java.util.List;

class StoreListCallback implements ResponseCallback<List<Store>> {
    final HomeFragment fragment;
    final int page;

    StoreListCallback(HomeFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onResponse(List<Store> response) {
        if (page == 1) {
            fragment.recyclerView.setStores(response);
        } else {
            fragment.recyclerView.appendStores(response);
        }
        // The counter advances only after a non-empty page, so an empty or null page is requested
        // again at the same number next time.
        if (response != null && !response.isEmpty()) {
            fragment.page++;
        }
    }
}
