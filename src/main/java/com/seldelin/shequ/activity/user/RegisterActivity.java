/*
 * Collects a phone number and a verification code, sending both the request and the check through
 * the user service with the type from verifyType. FindPasswdActivity reuses this flow by
 * overriding the package-private hooks startKeyboard, verifyType and nextStep. A successful check
 * opens nextStep() for a result, and a RESULT_OK coming back is passed to this screen's caller
 * before it closes. The countdown timer is created on the first request, reused after that and
 * cancelled in onDestroy.
 */
package com.seldelin.shequ.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.api.UserApi;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;

/**
 * 注册第一步：手机号和验证码。验证通过后带着 "phone" 和 "code" 打开设置密码页，
 * 后面的步骤完成时返回 RESULT_OK，本页也以 RESULT_OK 关闭。
 */
public class RegisterActivity extends BaseActivity {
    /**
     * 注册的验证码类型（修改支付密码用 3）
     */
    static final int VERIFY_TYPE = 1;

    /**
     * Fetched once in onCreate and used for both sending and checking codes.
     */
    private UserApi service;
    private CustomToolBar toolBar;
    private EditText phoneInput;
    private EditText verifyCodeInput;
    private Button requestVerifyButton;
    private Button nextButton;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        service = ServiceFactory.getUserService();
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
        phoneInput = (EditText) findViewById(R.id.register_phoneNumber);
        verifyCodeInput = (EditText) findViewById(R.id.verify_code);
        requestVerifyButton = (Button) findViewById(R.id.request_verify);
        nextButton = (Button) findViewById(R.id.register_next_btn_id);
        requestVerifyButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // 打开页面后弹出输入法
        startKeyboard();
    }

    /**
     * Posts a message that RegisterHandler receives 300 ms after onCreate.
     */
    void startKeyboard() {
        new RegisterHandler(this).sendEmptyMessageDelayed(0, 300);
    }

    int verifyType() {
        return VERIFY_TYPE;
    }

    /**
     * 验证码通过后的下一步
     */
    Class<?> nextStep() {
        return RegisterPasswordActivity.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.request_verify:
                requestVerifyCode();
                break;
            case R.id.register_next_btn_id:
                submitVerifyCode();
                break;
        }
    }

    /**
     * 检查手机号，不合格时提示并返回 null
     */
    private String checkPhone() {
        // Only two checks apply: the field must not be empty and isMobileNumber must accept it.
        // The text is used untrimmed.
        String phone = phoneInput.getText().toString();
        if ("".equals(phone)) {
            PromptUtils.showPrompt(this, "请输入手机号");
            return null;
        }
        if (!CommonUtils.isMobileNumber(phone)) {
            PromptUtils.showPrompt(this, "手机号格式不正确");
            return null;
        }
        return phone;
    }

    /**
     * 发送验证码，按钮倒计时 60 秒
     */
    private void requestVerifyCode() {
        String phone = checkPhone();
        if (phone == null) {
            return;
        }
        // Each tick makes the button unclickable, so a new request normally waits for onFinish to
        // re-enable it. The same timer is then started again.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    requestVerifyButton.setClickable(false);
                    // Integer division truncates, so 59980 ms left is shown as "59s".
                    requestVerifyButton.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    requestVerifyButton.setText("重新获取");
                    requestVerifyButton.setClickable(true);
                }
            };
        }
        // The countdown starts before the request is sent. Nothing shown here stops it if the send
        // fails.
        countDownTimer.start();
        service.sendVerifyCode(this, phone, verifyType(), new ResponseCallback<Object>() {
            @Override
            public void onResponse(Object data) {
                PromptUtils.showPrompt(RegisterActivity.this, "验证码已发送");
            }
        }, this);
    }

    /**
     * 校验验证码，服务器返回空串表示验证码错误
     */
    private void submitVerifyCode() {
        final String phone = checkPhone();
        if (phone == null) {
            return;
        }
        String code = verifyCodeInput.getText().toString();
        if ("".equals(code)) {
            PromptUtils.showPrompt(this, "请输入验证码");
            return;
        }
        progressDialog = PromptUtils.createLoadingDialog(this, "请稍后");
        progressDialog.show();
        service.checkVerifyCode(this, phone, code, verifyType(), new ResponseCallback<String>() {
            @Override
            public void onResponse(String data) {
                progressDialog.dismiss();
                // A null response is treated like an empty one, so both show the wrong-code
                // prompt.
                if (data == null || "".equals(data)) {
                    PromptUtils.showPrompt(RegisterActivity.this, "验证码错误");
                } else {
                    Intent intent = new Intent(RegisterActivity.this, nextStep());
                    intent.putExtra("phone", phone);
                    // The server's non-empty response is passed on as "code" in place of the typed
                    // code; the next step sends it back.
                    intent.putExtra("code", data);
                    // onActivityResult does not check the request code, so any RESULT_OK closes
                    // this screen.
                    startActivityForResult(intent, 1001);
                }
            }
        }, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 注册完成，交给登录页跳转
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            // Cancelling stops ticks and onFinish from touching the button after the screen is
            // destroyed.
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
