/*
 * Invoice application form. Each resume (onResumeExtra) loads a Receipt from the user service, and
 * bindReceipt shows the total amount, enables the amount field and labels the invoice type. A text
 * watcher caps the typed amount at the receipt total and mirrors it into money. submitReceipt
 * validates the form and starts ReceiptCommitActivity with a ReceiptCommit under request code
 * 1001. An OK result clears the inputs. onRefresh opens the invoice record list.
 */
package com.seldelin.shequ.activity.user;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.Web.WebViewBackableActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.model.Receipt;
import com.seldelin.shequ.model.ReceiptCommit;
import com.seldelin.shequ.model.ReceiptType;

public class ReceiptApplicationActivity extends BaseActivity {

    // 标题栏
    private CustomToolBar toolBar;
    // 消费总金额
    private TextView totalMoneyView;
    // 提示栏
    private TextView tipsView;
    // 开票金额
    EditText amountInput;
    // 发票类型
    private RadioButton typeRadio;
    // 备注
    private EditText remarksInput;
    // 提交
    private Button commitButton;
    // 同意
    private CheckBox agreeCheckBox;
    private TextView policyView;

    /**
     * Null until the load callback runs; the amount watcher and focus listener read its money, so
     * they rely on the load finishing first.
     */
    Receipt receipt;
    /**
     * The amount to invoice, kept in step by the text watcher; it is 0 whenever the field is
     * empty.
     */
    long money = 0;

    // 为组件绑定事件
    private void initViews() {
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        totalMoneyView = (TextView) findViewById(R.id.tv_total_money);
        tipsView = (TextView) findViewById(R.id.tv_receipt_tips);
        amountInput = (EditText) findViewById(R.id.et_amount);
        typeRadio = (RadioButton) findViewById(R.id.rd_type);
        remarksInput = (EditText) findViewById(R.id.et_remarks);
        commitButton = (Button) findViewById(R.id.btn_commit);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree);
        policyView = (TextView) findViewById(R.id.tv_policy);

        toolBar.setIToolBarClickListener(this);
        commitButton.setOnClickListener(this);
        policyView.setOnClickListener(this);

        // 开票金额控制
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                String amount = s.toString();
                if(!amount.toString().equals("")) {
                    if(Long.valueOf(s.toString()) > receipt.getMoney() ) {
                        amountInput.setText(String.valueOf(receipt.getMoney()));
                        amountInput.setSelection(amountInput.getText().length());
                    } else {
                        money = Long.valueOf(s.toString());
                    }
                } else {
                    money = 0;
                }
            }
        });

        // 开票金额失去焦点恢复提示信息
        amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    amountInput.setHint("");
                } else {
                    amountInput.setHint(String.valueOf(receipt.getMoney()));
                }
            }
        });

        // 开票金额获取输入法完成按钮事件
        amountInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isClose = false;
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    submitReceipt();
                    isClose = true;
                }
                return isClose;
            }
        });
    }


    /**
     * The local money shadows the field and only sets the displayed total and hint. It stays 0,
     * and the amount field is not enabled here, when the receipt is null or has no types. Only the
     * first type is shown.
     */
    final void bindReceipt() {

        int money = 0;
        if(receipt!=null) {
            if(receipt.getType()!=null && !receipt.getType().isEmpty()) {
                amountInput.setEnabled(true);
                money = receipt.getMoney();
                typeRadio.setText(receipt.getType().get(0).getName());

            }
        }
        // The span runs from where the total's digits first appear up to "元" and draws them at
        // 18sp in money_color. For a total of 300 it covers "300" and stops before "元".
        String totalMoneyText = getString(R.string.tv_total_money,money);
        ColorStateList csl = ColorStateList.valueOf(getResources().getColor(R.color.money_color));
        SpannableStringBuilder style = new SpannableStringBuilder(totalMoneyText);
        style.setSpan(new TextAppearanceSpan(null, 0,
                        CommonUtils.sp2px(this, 18.0F),csl,null),
                totalMoneyText.indexOf(String.valueOf(money)), totalMoneyText.indexOf("元"),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        totalMoneyView.setText(style);
        amountInput.setHint(String.valueOf(money));

        tipsView.setText(getString(R.string.tv_tips));

    }

    /**
     * Checks run in order: amount text, positive money, type selected, agreement ticked. The first
     * failure shows its prompt and stops. An empty field is caught by money <= 0, because the
     * watcher sets money to 0.
     */
    final void submitReceipt(){
        if(amountInput.getText()==null || amountInput.getText().equals("")) {
            PromptUtils.showPrompt(this,"请输入金额");
        } else if(money <=0 ) {
            PromptUtils.showPrompt(this,"请输入金额");
        } else if(!typeRadio.isChecked()) {
            PromptUtils.showPrompt(this,"请选择发票类型");
        } else if(!agreeCheckBox.isChecked()) {
            PromptUtils.showPrompt(this,"请阅读并同意《示例生活服务协议》");
        } else {
            ReceiptCommit receiptCommit = new ReceiptCommit();
            // Only the first receipt type is sent, together with the capped money and the remarks
            // text.
            receiptCommit.setType(receipt.getType().get(0));
            receiptCommit.setMoney(money);
            receiptCommit.setRemarks(remarksInput.getText().toString());

            Intent intent = new Intent();
            intent.setClass(this, ReceiptCommitActivity.class);
            intent.putExtra("receipt", receiptCommit);
            // onActivityResult acts only on the result code and does not check this request code.
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    public void onRefresh() {
        Intent intent = new Intent();
        intent.setClass(this,ReceiptRecordActivity.class);
        startActivity(intent);
        // The record list is started before the base onRefresh runs.
        super.onRefresh();
    }

    @Override
    protected void onResumeExtra() {
        // The receipt is fetched again on every resume; any previous loading dialog is dismissed
        // first so dialogs do not stack.
        super.onResumeExtra();

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = PromptUtils.createLoadingDialog(this,"");
        progressDialog.show();

        ServiceFactory.getUserService().loadReceiptInfo(
                this, new ResponseCallback() {
                    @Override
                    public void onResponse(Object data) {
                        progressDialog.dismiss();

                        // bindReceipt runs only after the receipt is assigned, because it reads
                        // the receipt's money and types.
                        receipt = (Receipt) data;
                        bindReceipt();

                    }
                }, this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK. Clearing the amount makes the watcher reset money to 0, so the form
        // must be filled again before another submit.
        if(resultCode == -1) {
            remarksInput.setText("");
            amountInput.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_commit:
                submitReceipt();
                break;
            case R.id.tv_policy:
                // The policy page opens with the same title and url extras as the other web pages
                // in this app.
                Intent intent = new Intent(this, WebViewBackableActivity.class);
                intent.putExtra("title","示例生活服务协议");
                intent.putExtra("url","http://agreements.example/html5/agreement/app/agreement_10.html");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_receipt_application);

        // Only the views are wired here; the data arrives later through onResumeExtra.
        initViews();
    }
}
