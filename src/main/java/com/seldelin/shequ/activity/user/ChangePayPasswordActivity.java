/*
 * First step of changing a card's pay password. It shows the card number from the "number" extra
 * and the user's phone, requests a verification code with a resend timer, and checks the typed
 * code. A non-empty result from checkVerifyCode opens ChangePayPasswordTwoActivity with the card
 * number and that result. When step two returns RESULT_OK, this screen finishes as well. Errors
 * share errorText, which hides on the next touch.
 */
package com.seldelin.shequ.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.myVolley.VolleyError;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.api.UserApi;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.model.User;

public class ChangePayPasswordActivity extends BaseActivity implements TextWatcher {
    private UserApi service;
    /**
     * Set to true only when sendVerifyCode succeeds.
     */
    boolean codeSent;
    /**
     * Holds the string returned by checkVerifyCode. An empty value means the code was rejected.
     */
    String sentCode = "";
    private ResendCodeTimer countDownTimer;
    private TextView cardNumberText;
    private EditText verifyCodeInput;
    private ImageView verifyClear;
    Button requestVerifyButton;
    private Button nextStepButton;
    private TextView remindPhoneText;
    private CustomToolBar toolBar;

    TextView errorText;
    String cardNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = ServiceFactory.getUserService();
        setContentView(R.layout.activity_change_pay_password);
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
        toolBar.setCenterText("修改支付密码");
        service = ServiceFactory.getUserService();
        codeSent = false;
        // The launching intent must carry extras with a "number" entry. Without extras, the next
        // line throws.
        Bundle bundle = getIntent().getExtras();
        cardNumber = bundle.getString("number");
        errorText = (TextView) findViewById(R.id.error_layout);
        cardNumberText = (TextView) findViewById(R.id.card_number);
        verifyCodeInput = (EditText) findViewById(R.id.verify_code);
        nextStepButton = (Button) findViewById(R.id.next_step);
        requestVerifyButton = (Button) findViewById(R.id.request_verify);
        verifyClear = (ImageView) findViewById(R.id.verify_clean);
        remindPhoneText = (TextView) findViewById(R.id.remind_phone);
        cardNumberText.setText(cardNumber);
        User user = service.getCurrentUser();
        // Requires the service to already hold a current user; a null user throws here. The
        // telephone is substituted into the remind_phone format string.
        remindPhoneText.setText(String.format(getString(R.string.remind_phone), user.getTelephone()));
        initListeners();
    }

    private void initListeners() {
        verifyCodeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                submitVerifyCode();
                return true;
            }
        });
        verifyCodeInput.addTextChangedListener(this);
        nextStepButton.setOnClickListener(this);
        requestVerifyButton.setOnClickListener(this);
        verifyClear.setOnClickListener(this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        handleError(error, errorText);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (errorText.getVisibility() != View.GONE) {
            errorText.setVisibility(View.GONE);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The timer is built once with 60000 ms total and 1000 ms ticks, then restarted on each
     * request. It starts before the request is sent, so the countdown runs even if sending fails.
     */
    private void requestVerifyCode() {
        if (countDownTimer == null) {
            countDownTimer = new ResendCodeTimer(this, 60000L, 1000L);
        }
        countDownTimer.start();

        // Sends the card number shown on screen, which is the same value as the number extra, with
        // type 3, the same type that checkVerifyCode uses.
        service.sendVerifyCode(this, cardNumberText.getText().toString(), 3, new ResponseCallback<Object>() {
            @Override
            public void onResponse(Object data) {
                codeSent = true;
            }
        }, this);
    }

    /**
     * No local check runs on the code. Whatever was typed is sent with type 3, and the loading
     * dialog is dismissed in the success callback.
     */
    final void submitVerifyCode() {
        progressDialog = PromptUtils.createLoadingDialog(this, "请稍后");
        progressDialog.show();
        service.checkVerifyCode(this, "", verifyCodeInput.getText().toString(), 3, new ResponseCallback<String>() {
            @Override
            public void onResponse(String data) {
                progressDialog.dismiss();
                sentCode = data;
                // An empty result keeps the user here with an error. Any non-empty result is
                // forwarded to step two as the "code" extra.
                if ("".equals(sentCode)) {
                    errorText.setText("验证码错误");
                    errorText.setVisibility(View.VISIBLE);
                } else {
                    errorText.setVisibility(View.GONE);
                    Intent intent = new Intent(ChangePayPasswordActivity.this, ChangePayPasswordTwoActivity.class);
                    intent.putExtra("number",cardNumber);
                    intent.putExtra("code", sentCode);
                    // The request code is not checked in onActivityResult; any RESULT_OK closes
                    // this screen.
                    startActivityForResult(intent, 10000);
                }
            }
        }, this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Step two sets RESULT_OK only after the password changes, so the whole two-step flow
        // closes together.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the countdown's ticks once the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_step:
                submitVerifyCode();
                break;
            case R.id.request_verify:
                requestVerifyCode();
                break;
            case R.id.verify_clean:
                verifyCodeInput.setText("");
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the clear icon only while the code field has text.
        if (verifyCodeInput.getText().length() == 0) {
            verifyClear.setVisibility(View.GONE);
        }
        if (verifyCodeInput.getText().length() > 0) {
            verifyClear.setVisibility(View.VISIBLE);
        }
    }
}
