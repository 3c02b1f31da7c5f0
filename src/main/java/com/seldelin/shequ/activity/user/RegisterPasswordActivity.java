/*
 * Collects a login password, its confirmation and a six-character pay password, and checks them
 * locally. If they pass, it forwards them with the phone and code from the first step to
 * RegisterGetCardActivity, started for a result. When that step reports RESULT_OK, this activity
 * also sets RESULT_OK and finishes, so a finished registration closes every step back to the
 * caller. Any other result leaves the form open for another try.
 */
package com.seldelin.shequ.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;

/**
 * 注册第二步：登录密码和支付密码。带着第一步的 "phone"、"code" 和两个密码打开绑卡页。
 */
public class RegisterPasswordActivity extends BaseActivity {
    private CustomToolBar toolBar;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private EditText payPasswordInput;
    private Button nextButton;
    private String phone;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_password);
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
        passwordInput = (EditText) findViewById(R.id.register_password);
        confirmPasswordInput = (EditText) findViewById(R.id.password_two);
        payPasswordInput = (EditText) findViewById(R.id.pay_password);
        nextButton = (Button) findViewById(R.id.next_step);
        nextButton.setOnClickListener(this);
        // Posts message 0 to RegisterPasswordHandler after 300 ms; that handler decides what it
        // does.
        new RegisterPasswordHandler(this).sendEmptyMessageDelayed(0, 300);
    }

    @Override
    public void onClick(View v) {
        // validateInput shows its own prompt when it fails, so a failed check just stays on this
        // page.
        if (v.getId() == R.id.next_step && validateInput()) {
            Intent intent = new Intent(this, RegisterGetCardActivity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("code", code);
            intent.putExtra("password", passwordInput.getText().toString());
            intent.putExtra("payPassword", payPasswordInput.getText().toString());
            // onActivityResult does not check the request code 1002; it acts on the result code
            // alone.
            startActivityForResult(intent, 1002);
        }
    }

    /**
     * 登录密码至少 6 位且两次相同，支付密码 6 位
     */
    private boolean validateInput() {
        String password = passwordInput.getText().toString();
        // A length check only: "12345" is refused and "123456" passes.
        if (password.length() < 6) {
            PromptUtils.showPrompt(this, "密码长度少于6位");
            return false;
        }
        if (!password.equals(confirmPasswordInput.getText().toString())) {
            PromptUtils.showPrompt(this, "两次密码不相同");
            return false;
        }
        // The pay password must be exactly 6 characters, such as "123456". It has no confirmation
        // field, unlike the login password.
        if (payPasswordInput.getText().length() != 6) {
            PromptUtils.showPrompt(this, "请输入6位支付密码");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or backed-out card step returns another code, so the passwords stay filled
        // in for a retry.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
