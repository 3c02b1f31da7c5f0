/*
 * Handles mobile phone top-up: the user enters or picks a number, the server looks up where it is
 * registered, and a fixed amount then creates a pay order that opens the payment screen. The input
 * widget reports each number change through the listener callbacks. A valid number starts the
 * address lookup, and a successful lookup marks the four amount buttons selected, which is what
 * lets their clicks through. The current number is kept in a shared field that later async
 * responses compare against and that order creation sends. Past numbers come from the server at
 * start-up, and contacts can be picked either through the system picker or a multi-number chooser.
 */
package com.seldelin.shequ.activity.housePay;

import android.app.AlertDialog;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.android.myVolley.Response;
import com.android.myVolley.VolleyError;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.pay.HeXinPayActivity;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.utils.http.HttpErrorHandler;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.common.widght.MobileInputView.MobileInputListener;
import com.seldelin.shequ.common.widght.MobileInputView.MobileInputWidget;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.model.HeXinPayOrder;
import com.seldelin.shequ.model.MobileAddress;
import com.seldelin.shequ.model.MobileRecord;
import com.seldelin.shequ.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the input widget's listener, so the widget drives number changes, history opening,
 * clearing and the contact-picker request.
 */
public class PayMobileActivity extends BaseActivity implements MobileInputListener {
    //标题栏
    private CustomToolBar toolBar;
    //充值额度
    private TextView fiftyButton, hundredButton, threeHundredButton, fiveHundredButton;
    //输入框
    MobileInputWidget inputWidget;
    //异步查询
    private AsyncQueryHandler queryHandler;
    //缴费类型
    private int whereForm;
    //手机号
    private String mobile;

    /**
     * 选择联系人
     */
    private void showContactChooser(final Cursor cursor) {
        // The dialog lists the NUMBER column straight from the cursor, so the cursor must stay
        // open while the dialog is showing.
        AlertDialog chooser = new AlertDialog.Builder(this)
                .setCursor(cursor, (dialog, which) -> {
                    // which is the tapped row index, so moving there reads that row's number; a
                    // failed move leaves the input unchanged.
                    if (cursor.moveToPosition(which)) {
                        String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        inputWidget.setMobile(normalizeMobile(phone));
                    }
                }, ContactsContract.CommonDataKinds.Phone.NUMBER)
                .setTitle("选择联系人").create();
        // Closing on dismiss means the dialog owns the cursor, and the caller must not close it
        // after calling this method.
        chooser.setOnDismissListener(d -> cursor.close());
        chooser.show();
    }

    /**
     * 移动到充值页面
     */
    private void startPayActivity(HeXinPayOrder order) {
        // A null order from the server opens nothing.
        if (order != null) {
            Intent intent = new Intent(PayMobileActivity.this, HeXinPayActivity.class);
            intent.putExtra("orderToPay", order);
            // Request code 10001 is matched in onActivityResult, where a successful payment pops
            // the fragment back stack.
            startActivityForResult(intent, 10001);
        }
    }

    /**
     * 获取手机归属地
     */
    private void queryMobileAddress(String mobile) {
        // The lookup is asynchronous, and this activity is passed as the error listener.
        ServiceFactory.getActivityService().getMobileAddress(this, mobile, new Response.Listener<MobileAddress>() {
            @Override
            public void onResponse(MobileAddress address) {
                // The parameter shadows the field; if the user typed another number before this
                // reply arrived, the stale address is dropped so it can't enable the amounts for
                // the wrong number.
                if (mobile.equals(PayMobileActivity.this.mobile)) {
                    showMobileAddress(address);
                }
            }

            public void showMobileAddress(MobileAddress address) {
                // Only a non-null, checked address enables recharging; anything else shows a
                // warning and keeps the amount buttons unselected.
                if (address != null && address.isChecked()) {
                    inputWidget.setMobileAddress(address.getBelong());
                    setKeywordsSelected(true);
                } else {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.tv_mobile_no_address));
                    // The span covers the whole text, from 0 to its length, so the entire message
                    // takes the app theme colour.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_color)), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    inputWidget.setMobileAddress(spannableStringBuilder);
                    setKeywordsSelected(false);
                }

            }
        }, this);
    }

    /**
     * 格式化手机号
     */
    String normalizeMobile(String num) {
        // A null input yields the empty string, and callers such as the single-number contact path
        // skip empty results.
        String mobile = "";
        if (num != null) {
            // For example, "+86 123-4567-8901" becomes "8612345678901" (13 characters), and
            // keeping the last 11 gives "12345678901".
            mobile = num.trim().replace(" ", "").replace("-", "").replace("+", "");
            if (mobile.length() > 11) {
                //后11位
                mobile = mobile.substring(mobile.length() - 11);
            }
        }
        return mobile;
    }

    /**
     * 确认充值
     */
    private void requestRecharge(int price) {
        // The loading dialog is dismissed only in the success callback.
        progressDialog = PromptUtils.createLoadingDialog(this, "");
        progressDialog.show();
        // The amount goes as text, so 50 is sent as "50"; whereForm and the current mobile field
        // decide the order's type and target number.
        ServiceFactory.getActivityService().createPayOrder(this, whereForm, price + "", mobile, new ResponseCallback<HeXinPayOrder>() {
            @Override
            public void onResponse(HeXinPayOrder order) {
                progressDialog.dismiss();
                startPayActivity(order);
            }
        }, this);
    }

    /**
     * 设置缴费金额按钮状态
     *
     * @param selected 选中状态
     */
    private void setKeywordsSelected(boolean selected) {
        // Selection is the gate checked in onClick, so false makes all four amount buttons do
        // nothing when tapped.
        fiftyButton.setSelected(selected);
        hundredButton.setSelected(selected);
        threeHundredButton.setSelected(selected);
        fiveHundredButton.setSelected(selected);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        inputWidget = (MobileInputWidget) findViewById(R.id.layout_input);
        fiftyButton = (TextView) findViewById(R.id.tv_keyword_fifty);
        hundredButton = (TextView) findViewById(R.id.tv_keyword_hundred);
        threeHundredButton = (TextView) findViewById(R.id.tv_keyword_three_hundred);
        fiveHundredButton = (TextView) findViewById(R.id.tv_keyword_five_hundred);
        // The activity itself handles toolbar, widget and amount-button clicks, and onClick
        // dispatches on the view id.
        toolBar.setIToolBarClickListener(this);
        inputWidget.setMobileChargeListener(this);
        fiftyButton.setOnClickListener(this);
        hundredButton.setOnClickListener(this);
        threeHundredButton.setOnClickListener(this);
        fiveHundredButton.setOnClickListener(this);
    }

    /**
     * 获取历史号码
     */
    private void loadMobileRecords() {
        progressDialog = PromptUtils.createLoadingDialog(this, "");
        progressDialog.show();
        ServiceFactory.getActivityService().getMobileRecords(this, new ResponseCallback<List<MobileRecord>>() {
            @Override
            public void onResponse(List<MobileRecord> mobileRecords) {
                // A null list is replaced with an empty one so the widget always gets a list.
                if (mobileRecords != null) {
                    inputWidget.setHistoriesServer(mobileRecords);
                } else {
                    inputWidget.setHistoriesServer(new ArrayList<>());
                }
                // Both the success and the error path pre-fill the current user's telephone, so
                // the input starts with the account's own number either way.
                User user = ServiceFactory.getUserService().getCurrentUser();
                inputWidget.setMobile(user.getTelephone());
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is dismissed before the widget is updated and the error is reported.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                inputWidget.setHistoriesServer(new ArrayList<>());
                User user = ServiceFactory.getUserService().getCurrentUser();
                inputWidget.setMobile(user.getTelephone());
                HttpErrorHandler.handleError(error, PayMobileActivity.this);
            }
        });
    }

    private void queryContacts() {
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };
        // Token 0 and a null cookie are passed, and the projection limits the rows to id, display
        // name and number; the result goes to the ContactQueryHandler set up in onCreate.
        queryHandler.startQuery(0, null, uri, projection, null, null, null);
    }

    @Override
    public void onMobileChanged(String number, boolean isValid) {
        // The field is updated even for invalid input, so a late address reply for the previous
        // number fails the equality check.
        mobile = number;
        if (isValid) {
            queryMobileAddress(number);
        } else {
            // Invalid input disables the amounts at once, without waiting for any server call.
            setKeywordsSelected(false);
        }
    }

    @Override
    public void onRefresh() {
        // Opens the history list for this payment type; whereForm 1002 is the extra that history
        // screen receives for this entry point.
        Intent intent = new Intent(this, PayHistoryActivity.class);
        intent.putExtra("type", whereForm);
        intent.putExtra("whereForm", 1002);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
    }

    @Override
    public void onClearConfirmed() {
        ServiceFactory.getActivityService().clearMobileRecords(this, new ResponseCallback() {
            @Override
            public void onResponse(Object o) {
                // The local history is cleared only after the server confirms.
                inputWidget.setHistoriesServer(new ArrayList<MobileRecord>());
            }
        }, this);
    }

    @Override
    public void onNoteClick() {
        // Request code 1 is handled in onActivityResult by looking up the picked contact's phone
        // numbers.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results for either request code are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if (data != null) {
                    Uri uri = data.getData();
                    String num = "";
                    ContentResolver contentResolver = getContentResolver();
                    // 借助ContentResolver对象的query方法查找表联系人的电话号码
                    Cursor cursor = contentResolver.query(uri, null, null, null, null);
                    if (cursor != null) {
                        try {
                            // The picked contact URI points to a single contact, so its first row
                            // gives the _ID used to find that contact's phone rows.
                            cursor.moveToFirst();
                            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                            // Phone numbers live in a separate table, so a second query filters it
                            // by CONTACT_ID.
                            Cursor phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{String.valueOf(contactId)}, null);
                            if (phoneCursor != null) {
                                // With several numbers phoneCursor stays open because the chooser
                                // dialog reads from it, and it is closed when the dialog is dismissed.
                                if (phoneCursor.getCount() > 1) {
                                    //多号码
                                    showContactChooser(phoneCursor);
                                } else if (phoneCursor.getCount() == 1) {
                                    // A new cursor sits before its first row, so this loop reads
                                    // exactly the one row.
                                    while (phoneCursor.moveToNext()) {
                                        num = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                        num = normalizeMobile(num);
                                        if (!num.isEmpty()) {
                                            inputWidget.setMobile(num);
                                        }
                                    }
                                } else {
                                    // A contact with no phone rows gets a prompt, and the input is
                                    // left unchanged.
                                    PromptUtils.showPrompt(this, "通讯录号码不存在");
                                }
                                // Only cursors that were not handed to the chooser are closed
                                // here.
                                if (phoneCursor.getCount() <= 1) {
                                    phoneCursor.close();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure during the lookup is reported as a missing contacts
                            // permission.
                            PromptUtils.showPrompt(this, "请确认“邻里助手”有访问通讯录的权限");
                        } finally {
                            // The contact cursor is closed in every case, but the phone cursor is
                            // closed elsewhere.
                            cursor.close();
                        }
                    }
                }
            } else if (requestCode == 10001) {
                // Reached after the payment screen opened by startPayActivity returns RESULT_OK.
                getFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_keyword_fifty:
                // Unselected buttons are ignored, so nothing is charged before a number with a
                // checked address is entered.
                if (v.isSelected()) {
                    requestRecharge(50);
                }
                break;
            case R.id.tv_keyword_hundred:
                if (v.isSelected()) {
                    requestRecharge(100);
                }
                break;
            case R.id.tv_keyword_three_hundred:
                if (v.isSelected()) {
                    requestRecharge(300);
                }
                break;
            case R.id.tv_keyword_five_hundred:
                if (v.isSelected()) {
                    requestRecharge(500);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default is 0 when the launcher gives no type; the property home screen passes 4 for
        // phone top-up.
        whereForm = getIntent().getIntExtra("whereForm", 0);
        setContentView(R.layout.activity_pay_mobile);
        // Must be created before queryContacts, which uses this handler.
        queryHandler = new ContactQueryHandler(this, getContentResolver());
        initViews();
        // Loads the history and then pre-fills the user's number, while the contacts query below
        // runs at the same time.
        loadMobileRecords();

        queryContacts();
    }
}
