package com.seldelin.shequ.account;

import android.view.View;

import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.model.Wallet;

class WalletCallback implements ResponseCallback<Wallet> {
    final HomeFragment fragment;

    WalletCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Wallet wallet) {
        // Marked ready first so the dialog can close whatever the result.
        fragment.walletReady = true;
        fragment.dismissLoadingIfDone();
        // A positive new profit sets the flag back to true, which stops checkRedPacket from
        // loading the wallet, and fades the red bag in; otherwise the red bag is hidden.
        if (wallet.getNewTotalProfit() > 0) {
            VolleyApplication.getSystemPreferences().edit().putBoolean("openAppIsShowRedPacket", true).apply();
            fragment.redBagLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.redBagLayout.setVisibility(View.GONE);
        }
    }
}
