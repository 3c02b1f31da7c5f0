/*
 * Login screen. It checks the phone and password locally, logs in through the user service, then
 * opens the screen chosen by the "whereForm" extra and finishes. After a successful login it also
 * sends a broadcast carrying the user id. Tapping register opens RegisterActivity for a result,
 * and a RESULT_OK from it takes the same route as a login. When started with "isTimeout" true,
 * leaving through back or onLoadMore first starts TabActivity. Error text appears in errorText and
 * is hidden on the next touch anywhere.
 */
package com.seldelin.shequ.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.myVolley.VolleyError;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.HeXinGiveActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.TabActivity;
import com.seldelin.shequ.activity.competeLuck.SwingRedPacketActivity;
import com.seldelin.shequ.activity.food.StoreListActivity;
import com.seldelin.shequ.activity.housePay.ChargeActivity;
import com.seldelin.shequ.activity.housePay.PayHouseCostActivity;
import com.seldelin.shequ.activity.wallet.WalletActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.ChinaPayEditView;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.common.widght.RefreshLoadListener;
import com.seldelin.shequ.model.User;

public class LoginActivity extends BaseActivity implements RefreshLoadListener {

    private Button loginButton;

    private ChinaPayEditView phoneInput;

    ChinaPayEditView passwordInput;

    private TextView registerText;

    private TextView forgetPasswordText;

    /**
     * This comes from the "whereForm" extra. The default 999 matches no branch in
     * navigateAfterLogin, so the screen only closes.
     */
    private int fromPage;

    private CustomToolBar toolBar;

    /**
     * This comes from the "isTimeout" extra and defaults to false.
     */
    private boolean isTimeout;

    private void startTabIfTimedOut() {
        if (isTimeout) {
            startActivity(new Intent(this, TabActivity.class));
        }
    }

    /**
     * 显示错误信息
     */
    private TextView errorText;

    /**
     * Request code 999 is not checked in onActivityResult. Any RESULT_OK coming back is treated as
     * a finished registration.
     */
    @Override
    public void onRefresh() {
        Intent intent = new Intent();
        intent.setClass(this, RegisterActivity.class);
        startActivityForResult(intent, 999);
    }

    @Override
    public void onLoadMore() {
        startTabIfTimedOut();
        super.onLoadMore();
    }

    /**
     * Values 1 to 7 each start one screen. For example, fromPage 3 opens ChargeActivity. Any other
     * value starts nothing. In every case the activity finishes afterward.
     */
    final void navigateAfterLogin() {

        if (1 == fromPage) {
            startActivity(new Intent(LoginActivity.this, PayHouseCostActivity.class));
        } else if (2 == fromPage) {
            startActivity(new Intent(LoginActivity.this, WalletActivity.class));
        } else if (3 == fromPage) {
            startActivity(new Intent(LoginActivity.this, ChargeActivity.class));
        } else if (4 == fromPage) {
            startActivity(new Intent(LoginActivity.this, HeXinGiveActivity.class));
        } else if (5 == fromPage) {
            startActivity(new Intent(LoginActivity.this, SwingRedPacketActivity.class));
        } else if (6 == fromPage) {
            startActivity(new Intent(LoginActivity.this, StoreListActivity.class));
        } else if (7 == fromPage) {
            startActivity(new Intent(LoginActivity.this, RecommendActivity.class));
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other result codes leave the login screen open.
        if (resultCode == RESULT_OK) {
            navigateAfterLogin();
        }
    }

    @Override
    public void onBackPressed() {
        startTabIfTimedOut();
        super.onBackPressed();
    }

    /**
     * 登陆
     */
    final void doLogin() {
        // An empty or null phone is reported first. A password is then rejected if it is empty,
        // null or shorter than 6 characters. For example, "12345" shows the password error and
        // sends nothing.
        String phone = phoneInput.getText();
        String password = passwordInput.getText();
        if (phone == null || "".equals(phone)) {

            errorText.setText("请输入帐号");
            errorText.setVisibility(View.VISIBLE);
        } else if (password == null || "".equals(password) || password.length() < 6) {
            errorText.setText("密码错误");
            errorText.setVisibility(View.VISIBLE);
        } else {
            progressDialog = PromptUtils.createLoadingDialog(this, "请稍后");
            progressDialog.show();

            ServiceFactory.getUserService().login(this,
                    phone, password, new ResponseCallback<User>() {
                        @Override
                        public void onResponse(User user) {
                            progressDialog.dismiss();
                            int userid = user.getUserid();
                            // The screen is chosen before the broadcast is sent, and the user id
                            // is read first so it can go into the broadcast.
                            navigateAfterLogin();
                            Intent intent = new Intent();
                            intent.setAction("com.enveesoft.seldelin.notificationShow");
                            intent.putExtra("userId", userid);
                            sendBroadcast(intent);
                            LoginActivity.this.finish();
                        }
                    }, this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch hides the error before normal dispatch, so a message stays only until the
        // user's next touch.
        if (errorText.getVisibility() != View.GONE) {
            errorText.setVisibility(View.GONE);

        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.forgetPassword:
                intent.setClass(LoginActivity.this, FindPasswdActivity.class);
                startActivity(intent);
                break;
            case R.id.login_commit:
                doLogin();
                break;
            case R.id.registerUsername:
                // Register reuses onRefresh, so a click and the refresh callback both open
                // RegisterActivity for a result.
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        fromPage = getIntent().getIntExtra("whereForm", 999);
        isTimeout = getIntent().getBooleanExtra("isTimeout", false);
        toolBar = ((CustomToolBar) findViewById(R.id.top_bar));
        toolBar.setIToolBarClickListener(this);
        errorText = (TextView) findViewById(R.id.error_layout);
        forgetPasswordText = (TextView) findViewById(R.id.forgetPassword);
        registerText = (TextView) findViewById(R.id.registerUsername);
        loginButton = (Button) findViewById(R.id.login_commit);
        phoneInput = (ChinaPayEditView) findViewById(R.id.login_phoneNum);
        passwordInput = (ChinaPayEditView) findViewById(R.id.login_password);
        // This prefills the phone field from the saved "userAccount" preference. An empty stored
        // value leaves the field as it is.
        String number = VolleyApplication.getSystemPreferences().getString("userAccount", "");
        if (!"".equals(number)) {
            phoneInput.setText(number);
        }
        forgetPasswordText.setOnClickListener(this);
        registerText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        phoneInput.setOnClickListener(this);
        passwordInput.setOnClickListener(this);
        // Any editor action on the phone field moves focus to the password field. It returns true
        // to consume the event.
        phoneInput.getCardNumber().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                LoginActivity.this.passwordInput.getCardNumber().requestFocus();
                return true;
            }
        });
        // Any editor action on the password field submits the login through the same checks as the
        // button.
        passwordInput.getCardNumber().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                doLogin();
                return true;
            }
        });
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Failures are shown in errorText, the same view the local checks use.
        handleError(error, errorText);
    }
}
