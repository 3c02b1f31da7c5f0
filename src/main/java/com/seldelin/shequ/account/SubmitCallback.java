/*
 * On the application reply, closes the loading dialog opened in CardTypeFragment.submit, shows a
 * success prompt and opens TabActivity. The reply object is not inspected, so any response that
 * reaches onResponse is treated as success.
 */
package com.seldelin.shequ.account;

import android.content.Intent;

import com.seldelin.shequ.activity.TabActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.common.utils.PromptUtils;

class SubmitCallback implements ResponseCallback {
    final CardTypeFragment fragment;

    SubmitCallback(CardTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object o) {
        fragment.loadingDialog.dismiss();
        PromptUtils.showPrompt(fragment.getActivity(), "申请成功");
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), TabActivity.class);
        fragment.startActivity(intent);
    }
}
