/*
 * First step of a card top-up: the user enters or receives a card number, must tick the agreement
 * box, and with a 19-character number moves on to ChargeTwoActivity with the card and pay type. A
 * card number passed in the intent is prefilled. When the second step, or the request answered
 * with code 10000, comes back with RESULT_OK, this screen passes RESULT_OK to its own caller and
 * closes, so the flow ends together.
 */
package com.seldelin.shequ.activity.housePay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.Web.WebViewBackableActivity;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.ChinaPayEditView;
import com.seldelin.shequ.common.widght.CustomToolBar;

public class ChargeActivity extends BaseActivity {

    /**
     * Sent to the next step as inputType; it starts at 2, and the radio listener only ever sets it
     * to 2 again.
     */
    int payType = 2;
    private String cardNumber = "";          //输入的卡号
    private ChinaPayEditView cardInput;
    private TextView protocolView;
    private CheckBox protocolCheckBox;
    private CustomToolBar toolBar;
    private RadioGroup chargeTypeGroup;
    private Button nextButton;

    private void initViews() {
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
        chargeTypeGroup = (RadioGroup) findViewById(R.id.charge);

        cardInput = (ChinaPayEditView) findViewById(R.id.input_card);
        nextButton = (Button) findViewById(R.id.next_step);

        // The intent extra may be absent, so both null and empty leave the field blank.
        if (cardNumber != null && !"".equals(cardNumber)) {
            //卡号初始化
            cardInput.setText(cardNumber);
            cardInput.showCleanButton();
        }
        protocolView = (TextView) findViewById(R.id.user_protocol);
        protocolCheckBox = (CheckBox) findViewById(R.id.agreeUserProtocolCtView);
    }

    private void bindListeners() {
        //支付方式监听
        chargeTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Other radio buttons leave payType unchanged.
                if (checkedId == R.id.rb_cb_pay) {
                    payType = 2;
                }
            }
        });
        protocolView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    private void submit() {
        // Checks run in order: agreement first, then a non-empty card number, then a length of
        // exactly 19 characters.
        if (!protocolCheckBox.isChecked()) {
            PromptUtils.showPrompt(this, "请阅读并同意充值协议!");
        } else {
            cardNumber = cardInput.getText();
            if (cardNumber == null || cardNumber.equals("")) {
                PromptUtils.showPrompt(this, "请输入/选择充值卡号!");
            } else if (cardNumber.length() != 19) {
                PromptUtils.showPrompt(this, "请输入正确的卡号!");
            } else {
                Intent intent = new Intent();
                intent.setClass(this, ChargeTwoActivity.class);
                intent.putExtra("inputCardNumber", cardNumber);
                intent.putExtra("inputType", payType);
                // Request code 1002 is matched in onActivityResult, which closes this screen after
                // a finished top-up.
                startActivityForResult(intent, 1002);
            }
        }
    }


    //返回卡号
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                // Request 1001 returns a chosen card number, which replaces both the field and the
                // stored value.
                cardNumber = data.getStringExtra("inputCardNumber");
                cardInput.setText(cardNumber);
            }
        } else if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == 10000) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One intent serves both branches, but it is only started for the agreement link.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.user_protocol:
                intent.setClass(this, WebViewBackableActivity.class);
                intent.putExtra("title", "充值服务协议");
                intent.putExtra("url", "http://app.service.example/html5/agreement/bank/agreement_11.html");
                startActivity(intent);
                break;
            case R.id.next_step:
                submit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_one);
        // This is read before initViews so the number can be shown at once.
        cardNumber = getIntent().getStringExtra("inputCardNumber");
        ((VolleyApplication) getApplication()).addActivity(this);
        // initViews must run before bindListeners, which attaches listeners to the views it looks
        // up.
        initViews();
        bindListeners();
    }
}
