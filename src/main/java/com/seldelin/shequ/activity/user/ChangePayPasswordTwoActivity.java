/*
 * Second step of changing a card's pay password. It reads the card number and the verification
 * result that step one put in the "number" and "code" extras, then collects the old password, the
 * new one and its confirmation. Either the finish button or any editor action on the confirmation
 * field calls submitPayPasswordChange, which sends changePayPassword only when validateInput
 * passes. On success it sets RESULT_OK and finishes, which closes step one too. One TextWatcher
 * shared by all three fields keeps each clear icon visible only while its field has text.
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
import com.seldelin.shequ.api.OrderApi;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;

public class ChangePayPasswordTwoActivity extends BaseActivity implements TextWatcher {

    /**
     * Pay-password changes go through the order service, not the user service used in step one.
     */
    private OrderApi passwordService;
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private Button finishButton;
    private ImageView oldClear;
    private ImageView newClear;
    private ImageView confirmClear;
    private TextView cardNumberText;
    private CustomToolBar toolBar;

    private TextView errorText;
    private String cardNumber;
    private String verifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        passwordService = ServiceFactory.getOrderService();
        setContentView(R.layout.activity_change_pay_password_two);
        Intent intent = getIntent();
        // This is the non-empty string that checkVerifyCode returned in step one, not the code the
        // user typed.
        verifyCode = intent.getStringExtra("code");
        cardNumber = intent.getStringExtra("number");
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
        oldPasswordInput = (EditText) findViewById(R.id.old_password);
        newPasswordInput = (EditText) findViewById(R.id.password);
        confirmPasswordInput = (EditText) findViewById(R.id.password_two);
        finishButton = (Button) findViewById(R.id.finish);
        cardNumberText = (TextView) findViewById(R.id.card_number);


        oldClear = (ImageView) findViewById(R.id.old_password_clean);
        newClear = (ImageView) findViewById(R.id.password_clean);
        confirmClear = (ImageView) findViewById(R.id.password_two_clean);

        errorText = (TextView) findViewById(R.id.error_layout);

        cardNumberText.setText(cardNumber);
        finishButton.setOnClickListener(this);
        oldClear.setOnClickListener(this);
        newClear.setOnClickListener(this);
        confirmClear.setOnClickListener(this);
        // Any editor action on the confirmation field submits, and returning true consumes the
        // event.
        confirmPasswordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                submitPayPasswordChange();
                return true;
            }
        });
        oldPasswordInput.addTextChangedListener(this);
        newPasswordInput.addTextChangedListener(this);
        confirmPasswordInput.addTextChangedListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the register and finish ids lead to the same submission.
            case R.id.register:
                submitPayPasswordChange();
                break;
            case R.id.finish:
                submitPayPasswordChange();
                break;
            case R.id.old_password_clean:
                oldPasswordInput.setText("");
                break;
            case R.id.password_clean:
                newPasswordInput.setText("");
                break;
            case R.id.password_two_clean:
                confirmPasswordInput.setText("");
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Server errors share errorText with the validation messages.
        handleError(error, errorText);
    }

    /**
     * Rules, checked in order: the old password needs at least 6 characters with no upper bound;
     * the new one needs 6 to 12 characters inclusive; the confirmation must match exactly. For
     * example, new "12345" (5) and new "1234567890123" (13) both fail, while "123456" passes if
     * the confirmation matches.
     */
    private boolean validateInput() {
        String oldPassword = oldPasswordInput.getText().toString();
        String password = newPasswordInput.getText().toString();
        String passwordTwo = confirmPasswordInput.getText().toString();
        if ("".equals(oldPassword) || oldPassword.length() < 6) {
            errorText.setText("旧密码错误!");
            errorText.setVisibility(View.VISIBLE);
            return false;
        }
        if ( "".equals(password) || password.length() < 6 || password.length() > 12) {
            errorText.setText("新密码设置错误!");
            errorText.setVisibility(View.VISIBLE);
            return false;
        }
        if (!passwordTwo.equals(password)) {
            errorText.setText("两次密码不相同!");
            errorText.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch hides the message, and the event still goes on to super.
        if (errorText.getVisibility() != View.GONE) {
            errorText.setVisibility(View.GONE);
        }
        return super.dispatchTouchEvent(ev);
    }

    final void submitPayPasswordChange() {
        if (validateInput()) {
            progressDialog = PromptUtils.createLoadingDialog(this, "请稍等");
            progressDialog.show();
            // Arguments go in this order: card number, old password, new password, and the code
            // string from step one.
            passwordService.changePayPassword(
                    this,
                    cardNumber,
                    oldPasswordInput.getText().toString(),
                    newPasswordInput.getText().toString(),
                    verifyCode,
                    new ResponseCallback() {
                        @Override
                        public void onResponse(Object data) {
                            progressDialog.dismiss();
                            PromptUtils.showPrompt(ChangePayPasswordTwoActivity.this,"修改成功");
                            // The result is set before finish so step one's onActivityResult sees
                            // RESULT_OK and closes too.
                            setResult(RESULT_OK);
                            finish();
                        }
                    },this
            );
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
        if (oldPasswordInput.getText().length() == 0) {
            oldClear.setVisibility(View.GONE);
        }
        if (oldPasswordInput.getText().length() > 0) {
            oldClear.setVisibility(View.VISIBLE);
        }
        if (newPasswordInput.getText().length() == 0) {
            newClear.setVisibility(View.GONE);
        }
        if (newPasswordInput.getText().length() > 0) {
            newClear.setVisibility(View.VISIBLE);
        }
        if (confirmPasswordInput.getText().length() == 0) {
            confirmClear.setVisibility(View.GONE);
        }
        if (confirmPasswordInput.getText().length() > 0) {
            confirmClear.setVisibility(View.VISIBLE);
        }
    }
}
