/*
 * Passes the latest red-packet count and list to the business button layout; a null response
 * leaves it unchanged. RefreshTask triggers this every two minutes through loadLastedRedPacket.
 */
package com.seldelin.shequ.account;

import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.model.HomeLastedRedPackage;

class RedPacketCallback implements ResponseCallback<HomeLastedRedPackage> {
    final HomeFragment fragment;

    RedPacketCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(HomeLastedRedPackage response) {
        if (response != null) {
            fragment.businessButtonLayout.setSendData(response.getNumber());
            fragment.businessButtonLayout.setNewestData(response.getList());
        }
    }
}
