/*
 * Reads the phone, code, login password and pay password passed on by the previous step from the
 * intent extras, then registers the user through the user service. There are two paths: the
 * register button sends a card number and card password with the request, and the toolbar's
 * onRefresh callback registers without a card. Both paths open a loading dialog in the inherited
 * progressDialog field before the request starts. Both share one success callback, which closes
 * that dialog and finishes with RESULT_OK so the calling step can close as well.
 */
package com.seldelin.shequ.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.api.UserApi;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.model.User;

/**
 * 注册第三步：填卡号和卡密码注册（user/phyRegister），或点右上角“跳过”不带卡注册（user/virRegister）。
 * 注册成功后用户已登录，返回 RESULT_OK。
 */
public class RegisterGetCardActivity extends BaseActivity {
    private UserApi service;
    private CustomToolBar toolBar;
    private EditText cardNumberInput;
    private EditText cardPasswordInput;
    private Button registerButton;
    private String phone;
    private String code;
    private String password;
    private String payPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_get_card);
        service = ServiceFactory.getUserService();
        // These extra keys must match the ones RegisterPasswordActivity puts. A missing extra
        // comes back as null and is passed to the service unchanged.
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        password = getIntent().getStringExtra("password");
        payPassword = getIntent().getStringExtra("payPassword");
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
        cardNumberInput = (EditText) findViewById(R.id.card_number_edit_text);
        cardPasswordInput = (EditText) findViewById(R.id.card_password);
        registerButton = (Button) findViewById(R.id.register_finish);
        registerButton.setOnClickListener(this);
        // Posts message 0 to RegisterGetCardHandler after 300 ms; what happens then is decided by
        // that handler.
        new RegisterGetCardHandler(this).sendEmptyMessageDelayed(0, 300);
    }

    /**
     * Both register paths share this callback. It dismisses whatever progressDialog holds, so each
     * path must create the dialog before it calls the service.
     */
    private final ResponseCallback<User> registered = new ResponseCallback<User>() {
        @Override
        public void onResponse(User user) {
            progressDialog.dismiss();
            PromptUtils.showPrompt(RegisterGetCardActivity.this, "注册成功");
            setResult(RESULT_OK);
            finish();
        }
    };

    /**
     * 带卡注册
     */
    @Override
    public void onClick(View v) {
        // Clicks from any other view routed to this listener are ignored.
        if (v.getId() != R.id.register_finish) {
            return;
        }
        String cardNumber = cardNumberInput.getText().toString();
        String cardPassword = cardPasswordInput.getText().toString();
        // Only empty text is refused here, so input made only of spaces still goes to the server.
        if ("".equals(cardNumber)) {
            PromptUtils.showPrompt(this, "请输入卡号");
            return;
        }
        if ("".equals(cardPassword)) {
            PromptUtils.showPrompt(this, "请输入卡密码");
            return;
        }
        // Each attempt replaces the field with a new dialog, so the callback dismisses the newest
        // one.
        progressDialog = PromptUtils.createLoadingDialog(this, "请稍后");
        progressDialog.show();
        // The argument order here (phone, password, card number, pay password, card password,
        // code) differs from registerUser, so check it against UserApi when editing.
        service.registerWithCard(this, phone, password, cardNumber, payPassword, cardPassword, code, registered, this);
    }

    /**
     * 右上角“跳过”：不带卡注册
     */
    @Override
    public void onRefresh() {
        progressDialog = PromptUtils.createLoadingDialog(this, "请稍后");
        progressDialog.show();
        service.registerUser(this, phone, password, payPassword, code, registered, this);
    }
}
