/*
 * Lets the user recommend someone by mobile number, typed in or picked from contacts, and sends it
 * through the order service. The contacts button starts the system picker, and onActivityResult
 * looks up the picked contact's phone numbers to fill the input. The commit button and the
 * keyboard's GO action both call sendRecommend, which checks the number and finishes the screen
 * once the request succeeds. onRefresh is overridden to open RecommendRecordActivity.
 */
package com.seldelin.shequ.activity.user;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.ChinaPayEditView;
import com.seldelin.shequ.common.widght.CustomToolBar;

public class RecommendActivity extends BaseActivity {
    private CustomToolBar toolBar;
    private ChinaPayEditView phoneInput;
    private ImageButton contactsButton;
    private Button commitButton;

    private void initViews() {
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        phoneInput = (ChinaPayEditView) findViewById(R.id.et_recommend_telephone);
        contactsButton = (ImageButton) findViewById(R.id.ib_concact);
        commitButton = (Button) findViewById(R.id.btn_commit);

        toolBar.setIToolBarClickListener(this);
        // The phone input type brings up a dial-pad keyboard, and the GO action submits directly.
        phoneInput.getCardNumber().setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInput.getCardNumber().setImeOptions(EditorInfo.IME_ACTION_GO);
        phoneInput.getCardNumber().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    sendRecommend();

                    handled = true;
                }
                return handled;
            }
        });
        contactsButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    private void pickContact() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // Request code 0 is not checked on return; onActivityResult reacts to any RESULT_OK.
        startActivityForResult(intent, 0);
    }

    /**
     * An empty input and a number rejected by CommonUtils.isMobileNumber each only show a prompt.
     * The empty test is not trimmed, so spaces go on to the mobile check. On success the dialog is
     * closed and the screen finishes.
     */
    final void sendRecommend() {
        if (phoneInput.getText().equals("")) {
            PromptUtils.showPrompt(this, "请输入推荐手机号码");
        } else {
            if (CommonUtils.isMobileNumber(phoneInput.getText())) {
                progressDialog = PromptUtils.createLoadingDialog(this, "");
                progressDialog.show();

                ServiceFactory.getOrderService().recommendPhone(this, phoneInput.getText(), new ResponseCallback() {
                    @Override
                    public void onResponse(Object o) {
                        progressDialog.dismiss();
                        PromptUtils.showPrompt(RecommendActivity.this, "您的推荐信息已发送");
                        finish();
                    }
                }, this);
            } else {
                PromptUtils.showPrompt(this, "您输入的手机号不合法");
            }
        }
    }

    /**
     * After the base handling, opens the record screen with the red-packet and recommendation
     * tabs.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();

        Intent intent = new Intent();
        intent.setClass(this, RecommendRecordActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            ContentResolver contentResolver = getContentResolver();
            // The picker returns a contact URI; its _ID selects the matching rows in the phone
            // table.
            Uri contactData = data.getData();
            @SuppressWarnings("deprecation")
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            // Only the first row of the contact query is read.
            cursor.moveToFirst();
            String id = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                            + " = ?", new String[]{id}, null);
            // Take the first number of the contact that starts with '1' (a mobile number)
            while (phone.moveToNext()) {
                String number = phone
                        .getString(phone
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // The test looks at the raw first character before trimming, so a number stored
                // with a leading space or '+' is skipped.
                if (number.charAt(0) == '1') {
                    // Spaces and hyphens are stripped, so "138 0000-0000" becomes "13800000000",
                    // and the cursor is then placed at the end of the filled text.
                    phoneInput.setText(number.trim().replace(" ", "").replace("-", ""));
                    phoneInput.getCardNumber().setSelection(phoneInput.getText().length());
                    break;
                }
            }
            // Only the phone cursor is closed here; the contact cursor came from managedQuery,
            // whose lifecycle the activity manages.
            phone.close();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_concact:
                pickContact();
                break;
            case R.id.btn_commit:
                sendRecommend();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        initViews();
    }
}
