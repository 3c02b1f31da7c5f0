/*
 * Lets the user fill in and submit an invoice request for a ReceiptCommit passed in through the
 * launching intent under the key "receipt". onCreate swaps in that object, initViews wires the
 * widgets, and onResume renders its fee title and amount. The two radio groups share
 * onCheckedChanged: the receiver group only changes the header field's hint, while the delivery
 * group shows either the mailing fields or the pickup tips. Pressing commit runs validateInput,
 * which both checks the fields and copies them into receipt. Only when it succeeds does
 * submitReceipt post every field and finish with RESULT_OK.
 */
package com.seldelin.shequ.activity.user;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.ChinaPayEditView;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.model.ReceiptCommit;
import com.seldelin.shequ.model.User;

public class ReceiptCommitActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private CustomToolBar toolBar;
    private TextView totalMoneyText;
    private RadioGroup receiverTypeGroup;
    private RadioGroup deliveryTypeGroup;
    private RadioButton personRadio;
    private RadioButton companyRadio;
    private RadioButton selfPickupRadio;
    private RadioButton postRadio;
    private ChinaPayEditView personalNameInput;
    private ChinaPayEditView companyNameInput;
    private ChinaPayEditView deliveryAddressInput;
    private ChinaPayEditView deliveryPhoneInput;
    private View layoutDeliveryName;
    private View layoutDeliveryAddress;
    private View layoutDeliveryPhone;
    private View layoutCompanyName;
    private LinearLayout deliveryTipsLayout;
    private TextView postTips;
    private Button commitButton;

    /**
     * The default instance is replaced in onCreate by the intent extra; if the extra is missing
     * the field becomes null, which showTotalMoney checks for.
     */
    private ReceiptCommit receipt = new ReceiptCommit();

    private void initViews() {

        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        totalMoneyText = (TextView) findViewById(R.id.tv_total_money);
        receiverTypeGroup = (RadioGroup) findViewById(R.id.rg_receiver_type);
        deliveryTypeGroup = (RadioGroup) findViewById(R.id.rg_delivery_type);
        personRadio = (RadioButton) findViewById(R.id.rb_person);
        companyRadio = (RadioButton) findViewById(R.id.rb_company);

        selfPickupRadio = (RadioButton) findViewById(R.id.rb_by_self);
        postRadio = (RadioButton) findViewById(R.id.rb_post);
        personalNameInput = (ChinaPayEditView) findViewById(R.id.et_personal_name);
        companyNameInput = (ChinaPayEditView) findViewById(R.id.et_company_name);
        deliveryAddressInput = (ChinaPayEditView) findViewById(R.id.et_delivery_address);
        deliveryPhoneInput = (ChinaPayEditView) findViewById(R.id.et_delivery_phone);
        layoutDeliveryName = findViewById(R.id.layout_delivery_name);
        layoutCompanyName = findViewById(R.id.layout_company_name);
        layoutDeliveryAddress = findViewById(R.id.layout_delivery_address);
        layoutDeliveryPhone = findViewById(R.id.layout_delivery_phone);
        deliveryTipsLayout = (LinearLayout) findViewById(R.id.tv_delivery_tips);
        postTips = (TextView) findViewById(R.id.tv_post_tips);
        commitButton = (Button) findViewById(R.id.btn_commit);

        toolBar.setIToolBarClickListener(this);
        receiverTypeGroup.setOnCheckedChangeListener(this);
        deliveryTypeGroup.setOnCheckedChangeListener(this);
        commitButton.setOnClickListener(this);
        // The phone field is the last input, so its keyboard action is NEXT, but the listener
        // below hides the keyboard instead of moving focus.
        deliveryPhoneInput.getCardNumber().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        deliveryPhoneInput.getCardNumber().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // Reporting the action as handled stops the default NEXT focus move; other
                    // actions fall through with false.
                    handled = true;
                }
                return handled;
            }
        });
    }

    private void showTotalMoney() {
        if (receipt != null) {
            String feeName = receipt.getType().getName();
            // The fee type's name is cut just before its first '费', so a name of the form "X费"
            // gives the title "X发票"; the name must contain that character or substring(0, -1)
            // throws.
            feeName = feeName.substring(0, feeName.indexOf("费"));

            String title = feeName + "发票";
            long money = receipt.getMoney();
            String text = getString(R.string.tv_commit_money, title, money);
            ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.app_theme_color));
            SpannableStringBuilder stylex = new SpannableStringBuilder(text);
            TextAppearanceSpan textSpan = new TextAppearanceSpan(null, Typeface.NORMAL, CommonUtils.sp2px(this, 21), colorStateList, null);
            // The span runs from where the amount's digits first appear to the end of the text, so
            // the amount and any trailing text render at 21sp in the theme color; with money 150
            // it starts at the first "150" in the formatted string.
            stylex.setSpan(textSpan, text.indexOf(String.valueOf(money)), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            totalMoneyText.setText(stylex);
        }
    }

    /**
     * Serves both radio groups. Ids from the receiver group only change the header field's hint.
     * Ids from the delivery group switch between the three mailing fields plus postal tips and the
     * pickup tips. A cleared group reports -1 and falls to default.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rb_person:
                // companyNameInput is the single header field for both receiver types; only its
                // hint changes and its text is kept.
                companyNameInput.getCardNumber().setHint(getString(R.string.et_commit_type_personal_hint));
                break;
            case R.id.rb_company:
                companyNameInput.getCardNumber().setHint(getString(R.string.et_commit_type_company_hint));
                break;
            case R.id.rb_post:
                layoutDeliveryName.setVisibility(View.VISIBLE);
                layoutDeliveryAddress.setVisibility(View.VISIBLE);
                layoutDeliveryPhone.setVisibility(View.VISIBLE);
                deliveryTipsLayout.setVisibility(View.GONE);
                postTips.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_by_self:
                layoutDeliveryName.setVisibility(View.GONE);
                layoutDeliveryAddress.setVisibility(View.GONE);
                layoutDeliveryPhone.setVisibility(View.GONE);
                deliveryTipsLayout.setVisibility(View.VISIBLE);
                postTips.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs before this switch; only the commit button is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_commit:
                // Submission happens only after validation has filled receipt.
                if (validateInput())
                    submitReceipt();
                break;
            default:
                break;
        }
    }

    /**
     * Checks inputs in order, stops at the first problem with a prompt and returns false; values
     * already copied into receipt stay there. The header is checked without trimming, while the
     * three mailing fields are trimmed, so a header of only spaces passes.
     */
    private boolean validateInput() {
        if (companyNameInput.getText() == null || companyNameInput.getText().equals("")) {
            PromptUtils.showPrompt(this, "请输入抬头信息");
            return false;
        }
        // Head type is "0" only for the company button; person or no selection gives "1".
        if (receiverTypeGroup.getCheckedRadioButtonId() == R.id.rb_company)
            receipt.setHeadType("0");
        else
            receipt.setHeadType("1");
        receipt.setHeadText(companyNameInput.getText());

        // Mailing needs name, address and phone, and the phone must also pass
        // CommonUtils.isMobileNumber; the values are stored untrimmed and the inbox type is "0".
        if (deliveryTypeGroup.getCheckedRadioButtonId() == R.id.rb_post) {
            if (personalNameInput.getText() == null || personalNameInput.getText().trim().equals("")) {
                PromptUtils.showPrompt(this, "请输入收件人姓名");
                return false;
            }
            if (deliveryAddressInput.getText() == null || deliveryAddressInput.getText().trim().equals("")) {
                PromptUtils.showPrompt(this, "请输入收件人地址");
                return false;
            }
            if (deliveryPhoneInput.getText() == null || deliveryPhoneInput.getText().trim().equals("")) {
                PromptUtils.showPrompt(this, "请输入收件人电话");
                return false;
            }
            if (!CommonUtils.isMobileNumber(deliveryPhoneInput.getText())) {
                PromptUtils.showPrompt(this, "您输入的手机号不合法");
                return false;
            }

            receipt.setRecipient(personalNameInput.getText());
            receipt.setBoxAddress(deliveryAddressInput.getText());
            receipt.setTelephone(deliveryPhoneInput.getText());
            receipt.setInboxType("0");
        } else {
            // Self pickup sends the current user's identity and nulls the mailing fields, so
            // values from an earlier mailing attempt on this screen are not submitted; inbox type
            // is "1".
            User user = ServiceFactory.getUserService().getCurrentUser();
            receipt.setIdentity(user.getIdentify());
            receipt.setRecipient(null);
            receipt.setBoxAddress(null);
            receipt.setTelephone(null);
            receipt.setInboxType("1");
        }

        return true;
    }

    /**
     * Shows a loading dialog that the success callback dismisses; this activity is also passed as
     * the final listener argument.
     */
    private void submitReceipt() {
        progressDialog = PromptUtils.createLoadingDialog(this, "");
        progressDialog.show();

        // Arguments are passed by position, so their order must match commitReceipt's parameter
        // list; the type id is sent as a string.
        ServiceFactory.getUserService().commitReceipt(this, receipt.getMoney(), String.valueOf(receipt.getType().getId()),
                receipt.getRemarks(), receipt.getHeadType(), receipt.getHeadText(), receipt.getRecipient(),
                receipt.getInboxType(), receipt.getBoxAddress(), receipt.getTelephone(),receipt.getIdentity(), new ResponseCallback() {
                    @Override
                    public void onResponse(Object o) {
                        progressDialog.dismiss();
                        PromptUtils.showPrompt(ReceiptCommitActivity.this, "提交成功");
                        // RESULT_OK tells the caller the request was accepted before this screen
                        // closes.
                        setResult(RESULT_OK);
                        finish();
                    }
                }, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_commit);
        // Must run before onResume, whose showTotalMoney reads receipt.
        receipt = (ReceiptCommit)getIntent().getSerializableExtra("receipt");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawn on every resume from the receipt set in onCreate.
        showTotalMoney();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        return super.onTouchEvent(event);
    }
}
