/*
 * One onClick handles both the what-card link and the bind button. The link opens
 * WhatCardActivity; any other click checks the two inputs and sends them to the order service's
 * bindCard. On success the screen prompts, sets RESULT_OK and finishes.
 */
package com.seldelin.shequ.activity.user;

import android.content.Intent;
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
 * 绑定卡：卡号和卡密码（card/cardBind）。返回的用户带着新的卡列表存为当前用户，
 * 然后返回 RESULT_OK，调用页据此刷新卡列表。“什么是和信卡”打开 WhatCardActivity。
 */
public class BindCardActivity extends BaseActivity {
    private CustomToolBar toolBar;
    private EditText cardNumberInput;
    private EditText passwordInput;
    private Button bindButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card);
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
        cardNumberInput = (EditText) findViewById(R.id.card_number_edit_text);
        passwordInput = (EditText) findViewById(R.id.password);
        bindButton = (Button) findViewById(R.id.bind_commit);
        bindButton.setOnClickListener(this);
        findViewById(R.id.what_card).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the what-card link and the bind button register this listener, so every click other
        // than what_card is treated as a bind.
        if (v.getId() == R.id.what_card) {
            startActivity(new Intent(this, WhatCardActivity.class));
            return;
        }
        // Only an empty string is rejected. The card number and password are sent exactly as
        // typed, without trimming.
        String cardNumber = cardNumberInput.getText().toString();
        String password = passwordInput.getText().toString();
        if ("".equals(cardNumber)) {
            PromptUtils.showPrompt(this, "请输入卡号");
            return;
        }
        if ("".equals(password)) {
            PromptUtils.showPrompt(this, "请输入卡密码");
            return;
        }
        progressDialog = PromptUtils.createLoadingDialog(this, "请稍后");
        progressDialog.show();
        ServiceFactory.getOrderService().bindCard(this, cardNumber, password, new ResponseCallback<Object>() {
            @Override
            public void onResponse(Object data) {
                progressDialog.dismiss();
                PromptUtils.showPrompt(BindCardActivity.this, "绑定成功");
                // RESULT_OK tells the caller a card was bound. Leaving with Back returns the
                // default canceled result.
                setResult(RESULT_OK);
                finish();
            }
        }, this);
    }
}
