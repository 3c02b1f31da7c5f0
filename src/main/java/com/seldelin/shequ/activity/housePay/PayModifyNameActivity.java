/*
 * Lets the user rename a payment account: it loads the account from the intent, shows its current
 * nickname, and on the toolbar action sends a non-blank name to the server. On success it updates
 * the account locally and returns it to the caller with RESULT_OK under the same extra key.
 */
package com.seldelin.shequ.activity.housePay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.model.LifePayAccount;

public class PayModifyNameActivity extends BaseActivity {
    //标题栏
    private CustomToolBar toolBar;
    //昵称
    EditText nameInput;
    //缴费账户
    LifePayAccount account;

    private void initViews() {
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        nameInput = (EditText) findViewById(R.id.tv_nickname);
        toolBar.setIToolBarClickListener(this);
    }

    private void fillAccountName() {
        if (account != null) {
            nameInput.setText(account.getAccountNickName());
            // The cursor goes to the end of the prefilled name; a null nickname here would throw,
            // and fillAccountName only checks the account itself.
            nameInput.setSelection(account.getAccountNickName().length());
        }
    }

    private void saveAccountName() {
        progressDialog = PromptUtils.createLoadingDialog(this, "");
        progressDialog.show();
        // The text is sent exactly as typed, without trimming, even though the blank check trims
        // it.
        ServiceFactory.getActivityService().modifyAccountNickName(this, account.getId(), nameInput.getText().toString(), new ResponseCallback() {
            @Override
            public void onResponse(Object o) {
                progressDialog.dismiss();
                // The returned account is the passed-in one with only its nickname changed, so the
                // caller can replace its copy.
                account.setAccountNickName(nameInput.getText().toString());
                Intent intent = new Intent();
                intent.putExtra("lifeModifyAccount", account);
                setResult(RESULT_OK, intent);
                finish();
            }
        }, this);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including after a successful save, so leaving always uses the
        // slide-back animation.
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }

    @Override
    public void onRefresh() {
        // With no account in the intent the toolbar action does nothing.
        if (account != null) {
            // Names made only of spaces count as empty and show an error prompt instead of saving.
            if (nameInput.getText() != null && !nameInput.getText().toString().trim().isEmpty()) {
                saveAccountName();
            } else {
                PromptUtils.showPrompt(this, getString(R.string.tv_error_toast));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = (LifePayAccount) getIntent().getSerializableExtra("lifeModifyAccount");
        setContentView(R.layout.activity_pay_modify_name);
        initViews();
        fillAccountName();
    }
}
