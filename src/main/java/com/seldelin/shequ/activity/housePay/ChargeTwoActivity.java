/*
 * Second step of the top-up: shows the card number from the first step, takes an amount typed or
 * picked from three preset buttons and capped at 2000, then asks the order service for a recharge
 * order in hundredths of the currency unit and starts the payment plugin with the returned tn. The
 * payment result arrives in onActivityResult: success and failure open WXPayEntryActivity, and
 * cancellation goes to a ChargeCancelHandler registered on the application while this screen
 * lives. Submission happens only when the pay type passed in is 2.
 */
package com.seldelin.shequ.activity.housePay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.api.OrderApi;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.model.Order;
import com.seldelin.shequ.wxapi.WXPayEntryActivity;
import com.unionpay.a;
import com.unionpay.uppay.PayActivity;

//充值的第二步，输入充值金额，最终提交
public class ChargeTwoActivity extends BaseActivity{
    /**
     * Static, so it outlives the screen; it holds the sn of the last created order and is reset to
     * an empty string in onDestroy.
     */
    public static String lastCardNumber;
    EditText moneyInput;
    private TextView tenView;
    private TextView fiftyView;
    private TextView hundredView;
    private TextView outputCardView;
    private LinearLayout contentLayout;
    private Button commitButton;
    private CustomToolBar toolBar;

    //用于生成银联订单
    private OrderApi orderService;


    private String cardNumber;
    /**
     * Last accepted amount text; getAmountInFen parses this rather than the field.
     */
    String moneyAmount;
    private Handler resultHandler;
    /**
     * Stays 0 when the intent has no inputType, in which case submitIfValid does nothing.
     */
    private int payType = 0;


    //进入支付程序
    private void startUnionPay(String tn) {
        //通过银联工具类启动支付插件
        String mode = "00";
        a.a(this, PayActivity.class,
                "SP_ID_PLACEHOLDER", "sysProvider", tn, mode);
    }

    //创建控件并初始化
    private void initViews() {
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);

        moneyInput = (EditText) findViewById(R.id.input_money);
        tenView = (TextView) findViewById(R.id.ten);
        fiftyView = (TextView) findViewById(R.id.fifty);
        hundredView = (TextView) findViewById(R.id.hundred);
        contentLayout = (LinearLayout) findViewById(R.id.card_to_card_layout);
        outputCardView = (TextView) findViewById(R.id.output_card);
        commitButton =(Button) findViewById(R.id.next_commit);

        outputCardView.setText(cardNumber);
    }


    //给控件添加监听
    private void bindListeners() {
        toolBar.setIToolBarClickListener(this);
        tenView.setOnClickListener(this);
        fiftyView.setOnClickListener(this);
        hundredView.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        moneyInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                submitIfValid();
                // Returning false leaves the keyboard's default handling of the action in place.
                return false;
            }
        });
        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                //监听金额的变化
                int position = moneyInput.getSelectionStart();
                int end = moneyInput.getSelectionEnd();
                // An emptied field leaves moneyAmount at its previous value.
                if(!editable.toString().equals("")){
                    try {
                    // Typing 2500 replaces the text with 2000; that setText runs this watcher
                    // again, and 2000 is not above the cap, so moneyAmount becomes "2000" on the
                    // second pass.
                    if(Double.valueOf(editable.toString()) > 2000){
                        moneyInput.setText("2000");
                        moneyInput.setSelection(moneyInput.getText().length());
                    }else {
                        // moneyAmount follows the field for values up to 2000 and for text that
                        // is not a number.
                        moneyAmount = editable.toString();
                    }
                    } catch (NumberFormatException e) {
                        moneyAmount = editable.toString();
                    }
                }
            }
        });
    }

    //尝试提交订单
    final void submitIfValid() {
        if (payType == 2) {
            submitCharge();
        }
    }

    //提交充值
    private void submitCharge() {

        // Zero means validation failed and the user has already been prompted.
        int money = getAmountInFen();         //金额

        if (money == 0) {
            return;
        }

        // The dialog is dismissed in onResponse, before the payment plugin starts.
        progressDialog = PromptUtils.createLoadingDialog(this, "请稍后");
        progressDialog.show();

        //向服务器申请充值订单
        orderService.createRechargeOrder(this, money, cardNumber, new ResponseCallback<Order>() {
            @Override
            public void onResponse(Order order) {

                progressDialog.dismiss();
                lastCardNumber = order.getOrder_sn();
                startUnionPay(order.getTn());
            }
        }, this);

    }

    //获得金额
    private int getAmountInFen() {

        // Converts the amount to hundredths: "25.5" gives 2550, while anything under 1000, such as
        // "9.5" giving 950, is refused with a prompt and returns 0, which is also the result for
        // an empty field or unparsable text.
        int money = 0;
        if (moneyInput.getText() == null || moneyInput.getText().toString().equals("")) {
            PromptUtils.showPrompt(this, "请输入金额");
            return money;
        }
        try {
            // The int cast truncates any fraction below one hundredth instead of rounding it.
            money = (int) (Float.valueOf(moneyAmount) * 100);
            if(money <1000){
                PromptUtils.showPrompt(this,"最低充值为10元");
                money= 0;
                return money;
            }
        } catch (NumberFormatException e) {
            PromptUtils.showPrompt(this, "输入的金额错误");
            return money;
        }
        return money;
    }

    //处理银联支付结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }

        final String str = data.getExtras().getString("pay_result");

        if(str != null) {
            // Success and fail both open WXPayEntryActivity with whereForm 1 and differ only in
            // result, 1 or 0. Matching ignores case, and any other pay_result does nothing.
            if (str.equalsIgnoreCase("success")) {
                startActivity(new Intent(this, WXPayEntryActivity.class).
                        putExtra("whereForm", 1).
                        putExtra("result", 1));
            } else if (str.equalsIgnoreCase("fail")) {
                startActivity(new Intent(this, WXPayEntryActivity.class).
                        putExtra("whereForm", 1).
                        putExtra("result", 0));
            } else if (str.equalsIgnoreCase("cancel")) {
                // Cancellation is handed to the handler as message 1 instead of opening a screen.
                resultHandler.sendEmptyMessage(1);
            }
        }
    }

    //点击控件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ten:
                // setText runs the watcher first, which stores "200.00"; the next line then
                // overwrites moneyAmount with "200", and both parse to 20000 hundredths.
                moneyInput.setText("200.00");
                moneyAmount = "200";
                break;
            case R.id.fifty:
                moneyInput.setText("500.00");
                moneyAmount = "500";
                break;
            case R.id.hundred:
                moneyInput.setText("1000.00");
                moneyAmount = "1000";
                break;
            case R.id.next_commit:
                submitIfValid();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_two);
        // The service and intent extras are read before initViews, which shows cardNumber.
        orderService = ServiceFactory.getOrderService();
        cardNumber = getIntent().getStringExtra("inputCardNumber");
        payType = getIntent().getIntExtra("inputType",0);
        // The handler is built with this activity and registered on the application until
        // onDestroy sets it back to null.
        resultHandler = new ChargeCancelHandler(this);
        ((VolleyApplication) getApplication()).setHandler(resultHandler);
        // initViews must come before bindListeners, which attaches listeners to the views it
        // finds.
        initViews();
        bindListeners();
        ((VolleyApplication) getApplication()).addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((VolleyApplication) getApplication()).setHandler(null);
        lastCardNumber = "";
    }
}
