/*
 * Runs RegisterActivity's phone and verification-code step unchanged. It swaps in its own title,
 * keyboard handler, code type and next screen through the package-private hooks the base class
 * calls.
 */
package com.seldelin.shequ.activity.user;

import android.content.Intent;
import android.os.Bundle;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.widght.CustomToolBar;

/**
 * 找回密码第一步：手机号和验证码，与注册第一步相同。验证通过后带着 "phone" 和 "code" 打开设置新密码页，
 * 新密码设置成功后本页也关闭。
 */
public class FindPasswdActivity extends RegisterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((CustomToolBar) findViewById(R.id.top_bar)).setCenterText(getString(R.string.account_find_passwd_title));
    }

    @Override
    void startKeyboard() {
        new FindPasswdHandler(this).sendEmptyMessageDelayed(0, 300);
    }

    /**
     * 找回密码的验证码类型（注册用 1，修改支付密码用 3）
     */
    @Override
    int verifyType() {
        return 2;
    }

    @Override
    Class<?> nextStep() {
        return FindPasswdTwoActivity.class;
    }

    /**
     * 不把 RESULT_OK 交给登录页：那里的 RESULT_OK 表示注册完成
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is not called and no result is set, so the caller receives the default canceled
        // result while this screen closes.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
