/*
 * Reads "phone" and "code" from the intent once. The finish button checks the new password, then
 * sends phone, password and code to the user service's resetPassword. Success sets RESULT_OK and
 * finishes, which makes FindPasswdActivity close too.
 */
package com.seldelin.shequ.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;

/**
 * 找回密码第二步：用第一步的 "phone" 和 "code" 设置新的登录密码（change/changelogin），
 * 成功后返回 RESULT_OK。
 */
public class FindPasswdTwoActivity extends BaseActivity {
    private CustomToolBar toolBar;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private Button finishButton;
    private String phone;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_passwd_two);
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
        passwordInput = (EditText) findViewById(R.id.password);
        confirmPasswordInput = (EditText) findViewById(R.id.password_two);
        finishButton = (Button) findViewById(R.id.finish);
        finishButton.setOnClickListener(this);
        new FindPasswdTwoHandler(this).sendEmptyMessageDelayed(0, 300);
    }

    @Override
    public void onClick(View v) {
        // Other clicks are ignored; the toolbar reports through its own listener.
        if (v.getId() != R.id.finish) {
            return;
        }
        String password = passwordInput.getText().toString();
        // Requires at least 6 characters, so "12345" is rejected and "123456" passes; no upper
        // limit is checked here.
        if (password.length() < 6) {
            PromptUtils.showPrompt(this, "新密码长度少于6位");
            return;
        }
        // The length check runs first, so a short password is reported even when the two entries
        // also differ.
        if (!password.equals(confirmPasswordInput.getText().toString())) {
            PromptUtils.showPrompt(this, "两次密码不相同");
            return;
        }
        progressDialog = PromptUtils.createLoadingDialog(this, "请稍等");
        progressDialog.show();
        // code is the value returned by the server check in the previous step, not the digits the
        // user typed.
        ServiceFactory.getUserService().resetPassword(this, phone, password, code, new ResponseCallback<Object>() {
            @Override
            public void onResponse(Object data) {
                progressDialog.dismiss();
                PromptUtils.showPrompt(FindPasswdTwoActivity.this, "修改成功");
                setResult(RESULT_OK);
                finish();
            }
        }, this);
    }
}
