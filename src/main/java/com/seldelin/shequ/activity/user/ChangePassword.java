/*
 * Screen for changing the login password, with fields for the old password, the new one and its
 * confirmation. The commit button or any editor action on the confirmation field calls
 * submitPasswordChange, which sends a request only when validateInput passes. Validation and
 * server errors both appear in errorText, which hides again on the next touch. One TextWatcher
 * shared by all three fields keeps each clear icon visible only while its field has text.
 */
package com.seldelin.shequ.activity.user;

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

public class ChangePassword extends BaseActivity implements TextWatcher {

    /**
     * Fetched in onCreate before the layout is set, so it is ready before any listener can fire.
     */
    private UserApi passwordService;
    private EditText oldPassword;
    private EditText newPassword;
    private EditText confirmPassword;
    private Button commitButton;
    private ImageView oldPasswordClear;
    private ImageView newPasswordClear;
    private ImageView confirmPasswordClear;
    private CustomToolBar toolBar;
    private TextView errorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        passwordService = ServiceFactory.getUserService();
        setContentView(R.layout.activity_change_password);
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
        oldPassword = (EditText) findViewById(R.id.old_password);
        newPassword = (EditText) findViewById(R.id.password);
        confirmPassword = (EditText) findViewById(R.id.password_two);
        commitButton = (Button) findViewById(R.id.commit);
        oldPasswordClear = (ImageView) findViewById(R.id.old_password_clean);
        newPasswordClear = (ImageView) findViewById(R.id.password_clean);
        confirmPasswordClear = (ImageView) findViewById(R.id.password_two_clean);
        errorText = (TextView) findViewById(R.id.error_layout);
        commitButton.setOnClickListener(this);
        oldPasswordClear.setOnClickListener(this);
        newPasswordClear.setOnClickListener(this);
        confirmPasswordClear.setOnClickListener(this);
        oldPassword.addTextChangedListener(this);
        newPassword.addTextChangedListener(this);
        confirmPassword.addTextChangedListener(this);
        // Any editor action submits, whatever its action id, and returning true consumes the
        // event.
        confirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                submitPasswordChange();
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One handler serves the commit button and the three clear icons registered in onCreate.
        // Other ids fall through and do nothing.
        switch (v.getId()) {
            case R.id.commit:
                submitPasswordChange();
                break;
            case R.id.old_password_clean:
                oldPassword.setText("");
                break;
            case R.id.password_clean:
                newPassword.setText("");
                break;
            case R.id.password_two_clean:
                confirmPassword.setText("");
                break;
        }
    }

    /**
     * Nothing is sent unless validateInput passes. Old and new passwords go to changeLoginPassword in that
     * order. The screen closes only on success.
     */
    final void submitPasswordChange() {
        if (validateInput()) {
            progressDialog = PromptUtils.createLoadingDialog(this, "请稍等");
            progressDialog.show();
            passwordService.changeLoginPassword(this, oldPassword.getText().toString(), newPassword.getText().toString(), new ResponseCallback() {
                        @Override
                        public void onResponse(Object data) {
                            progressDialog.dismiss();
                            PromptUtils.showPrompt(ChangePassword.this, "修改成功");
                            finish();
                        }
                    }, this
            );
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        handleError(error, errorText);
    }

    /**
     * Checks run in order and the first failure sets the message. Lengths have a lower bound only.
     * For example, old "12345" fails first even if the new fields differ; old "123456", new
     * "abcdef" and confirm "abcdeg" fail the third check.
     */
    private boolean validateInput() {
        if (oldPassword.getText().length() < 6) {
            errorText.setText("密码长度少于6位");
            errorText.setVisibility(View.VISIBLE);
            return false;
        } else if (newPassword.getText().length() < 6) {
            errorText.setText("新密码长度少于6位");
            errorText.setVisibility(View.VISIBLE);
            return false;
        } else if (!newPassword.getText().toString().equals(confirmPassword.getText().toString())) {
            errorText.setText("两次密码不相同");
            errorText.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch hides the error message, so it stays visible only until the user's next touch.
        // The event is still passed to super, so the touch reaches the views as usual.
        if (errorText.getVisibility() != View.GONE) {
            errorText.setVisibility(View.GONE);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (oldPassword.getText().length() == 0) {
            oldPasswordClear.setVisibility(View.GONE);
        }
        if (oldPassword.getText().length() > 0) {
            oldPasswordClear.setVisibility(View.VISIBLE);
        }
        if (newPassword.getText().length() == 0) {
            newPasswordClear.setVisibility(View.GONE);
        }
        if (newPassword.getText().length() > 0) {
            newPasswordClear.setVisibility(View.VISIBLE);
        }

        if (confirmPassword.getText().length() == 0) {
            confirmPasswordClear.setVisibility(View.GONE);
        }
        if (confirmPassword.getText().length() > 0) {
            confirmPasswordClear.setVisibility(View.VISIBLE);
        }
    }
}
