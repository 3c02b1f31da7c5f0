/*
 * A phone-number field that shows a name label for the typed number and a drop-down of past
 * numbers, filtered by prefix as the user types. A TextWatcher handles every edit: it swaps the
 * clear and note buttons, resolves a name once 11 characters are entered, narrows the suggestions
 * and reports to MobileInputListener. Suggestions are built from history records labelled through
 * local contacts, and only after both have been supplied. MobileSuggestAdapter renders the list,
 * and its callbacks write a chosen number back into the field or ask to clear history.
 */
package com.seldelin.shequ.common.widght.MobileInputView;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.widght.DividerItemDecoration;
import com.seldelin.shequ.model.ContactBean;
import com.seldelin.shequ.model.MobileRecord;
import com.seldelin.shequ.model.User;

import java.util.ArrayList;
import java.util.List;

public class MobileInputWidget extends LinearLayout implements View.OnClickListener{
    EditText mobileInput;
    TextView contactNameView;
    ImageView clearButton;
    ImageView noteButton;
    TextView addressView;
    private RecyclerView suggestionList;
    MobileSuggestAdapter suggestAdapter;
    MobileInputListener chargeListener;
    /**
     * Phone contacts used to turn a number into a name; null until setLocalContacts is called.
     */
    private List<ContactBean> localContacts;
    private List<MobileRecord> historyRecords;
    /**
     * Full suggestion list built from the history records; filterSuggestions narrows it by prefix,
     * and the clear button restores it.
     */
    private List<ContactBean> filteredContacts;
    /**
     * Holds the latest clear-history dialog, which each footer tap replaces.
     */
    AlertDialog dialog;

    public MobileInputWidget(Context context) {
        this(context, null);
    }

    public MobileInputWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MobileInputWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }




    private void initViews() {
        // Inflates into this LinearLayout itself (attachToRoot is true), so the findViewById calls
        // below find the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.mobile_input_widget_view,MobileInputWidget.this,true);

        mobileInput = (EditText) findViewById(R.id.tv_mobile_num);
        contactNameView = (TextView) findViewById(R.id.tv_mobile_name);
        addressView = (TextView) findViewById(R.id.tv_mobile_address);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        noteButton = (ImageView) findViewById(R.id.iv_phone_note);
        suggestionList = (RecyclerView) findViewById(R.id.recycler);

        suggestionList.setHasFixedSize(true);
        suggestionList.setItemAnimator(new DefaultItemAnimator());
        suggestionList.setLayoutManager(new LinearLayoutManager(getContext()));
        suggestionList.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        suggestAdapter = new MobileSuggestAdapter(getContext());
        // The adapter needs the RecyclerView before any setContacts call, because setContacts
        // toggles its visibility.
        suggestAdapter.setRecyclerView(suggestionList);
        suggestionList.setAdapter(suggestAdapter);

        bindListeners();
    }

    /**
     * Picks the label for a complete number: the registered-user text when it equals the signed-in
     * user's telephone, otherwise the matching contact's name, otherwise the not-in-contacts text.
     */
    private void updateContactName(String mobile) {
        //判断是否是注册手机
        User user = ServiceFactory.getUserService().getCurrentUser();
        if(user != null && user.getTelephone().equals(mobile)) {
            contactNameView.setText(getContext().getString(R.string.tv_mobile_tips_register));
        }else{
            String name = findContactName(mobile);
            if (name != null) {
                contactNameView.setText(name);
            } else {
                contactNameView.setText(getContext().getString(R.string.tv_mobile_tips_out));
            }
        }
    }

    /**
     * Turns each history record into a ContactBean labelled by the same rules as
     * updateContactName. Record order and duplicates are kept, and the result is stored as
     * filteredContacts and shown.
     */
    private void showHistorySuggestions(List<MobileRecord> mobileRecords) {
        User user = ServiceFactory.getUserService().getCurrentUser();
        filteredContacts = new ArrayList<ContactBean>();
        for (MobileRecord mobileRecord : mobileRecords) {
            ContactBean contact = new ContactBean();
            contact.setMobileNum(mobileRecord.getMobileNum());
            if(user != null && user.getTelephone().equals(mobileRecord.getMobileNum())) {
                contact.setName(getContext().getString(R.string.tv_mobile_tips_register));
                filteredContacts.add(contact);
            }else {
                String name = findContactName(mobileRecord.getMobileNum());
                if (name == null) {
                    name = getContext().getString(R.string.tv_mobile_tips_out);
                }
                contact.setName(name);
                filteredContacts.add(contact);
            }
        }
        setAdapter(filteredContacts);
    }

    /**
     * Returns the name of the first contact whose number equals mobile exactly, or null when there
     * are no contacts or no match.
     */
    private String findContactName(String mobile) {
        if (localContacts == null || localContacts.isEmpty()) {
            return null;
        }
        for (ContactBean contact : localContacts) {
            if (contact.getMobileNum().equals(mobile)) {
                return contact.getName();
            }
        }
        return null;
    }

    private void bindListeners() {
        clearButton.setOnClickListener(this);
        noteButton.setOnClickListener(this);
        // Touching a field that already has text shows the clear button. Returning false lets the
        // EditText still handle the touch for focus and the cursor.
        mobileInput.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(mobileInput.getText() != null && mobileInput.getText().length() > 0) {
                    clearButton.setVisibility(VISIBLE);
                    noteButton.setVisibility(GONE);
                }
                return false;
            }
        });
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The listener gets the number only when it is complete; for partial or empty
                // input it gets an empty string and false.
                boolean complete = false;
                String mble = "";
                // Empty text clears both labels and brings back the note button; the suggestion
                // list is left as it is.
                if (editable == null || editable.toString().isEmpty()) {
                    contactNameView.setText("");
                    addressView.setText("");
                    noteButton.setVisibility(VISIBLE);
                    clearButton.setVisibility(GONE);
                } else {
                    noteButton.setVisibility(GONE);
                    clearButton.setVisibility(VISIBLE);
                    // 11 digits is a complete mobile number
                    if (editable.toString().length() == 11) {
                        updateContactName(editable.toString());
                        complete = true;
                        mble = editable.toString();
                    }else{
                        // Name and address belong only to a complete number, so they are cleared
                        // while the input is partial.
                        contactNameView.setText("");
                        addressView.setText("");
                    }
                    // Example: typing the 11th digit resolves the name, and then filterSuggestions
                    // hides the keyboard and empties the list.
                    filterSuggestions(editable.toString());
                }
                if (chargeListener != null) {
                    chargeListener.onMobileChanged(mble, complete);
                }

            }
        });
        suggestAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is a layout position, so it indexes the list last passed to
                // setContacts.
                ContactBean contact = suggestAdapter.getContacts().get(position);
                // setMobile fires afterTextChanged, which may set its own name label; the next
                // line then overwrites it with the suggestion's name.
                setMobile(contact.getMobileNum());
                contactNameView.setText(contact.getName());
            }

            @Override
            public void onFooterClick(View view) {
                // 显示确认框：是否清除历史记录
                dialog = new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("是否清除历史记录！")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The widget empties nothing itself; clearing the history is left
                                // to the listener.
                                if (chargeListener != null) {
                                    chargeListener.onClearConfirmed();
                                }
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", null).create();
                dialog.show();
            }
        });

    }

    /**
     * 筛选列表
     */
    final void filterSuggestions(String phoneNum) {
        // Works in three cases by length. At 11 it hides the keyboard and the list and switches
        // back to the note button. From 4 to 10 it keeps history numbers that start with the
        // input, and from 0 to 3 it shows the full history. Example: input 1381 keeps 13812345678
        // and drops 13912345678.
        if (phoneNum.length() == 11) {
            noteButton.setVisibility(VISIBLE);
            clearButton.setVisibility(GONE);
            CommonUtils.hideSoftKeyboard(getContext(),MobileInputWidget.this);
            setAdapter(null);
        } else if (phoneNum.length() > 3) {
            // With no history there is nothing to filter, so the list keeps what it currently
            // shows.
            if (filteredContacts != null && !filteredContacts.isEmpty()) {
                List<ContactBean> contacts = new ArrayList<>();
                for (ContactBean contact : filteredContacts) {
                    // regionMatches compares only the first phoneNum.length() characters, so this
                    // is a prefix test; a stored number shorter than the input never matches.
                    if (contact.getMobileNum().regionMatches(0, phoneNum, 0, phoneNum.length())) {
                        contacts.add(contact);
                    }
                }
                setAdapter(contacts);
            }
        } else {
            setAdapter(filteredContacts);
        }
    }

    /**
     * 设置下拉联想适配器
     */
    private void setAdapter(List<ContactBean> contacts) {
        int height = (int) (getContext().getResources().getDimension(R.dimen.input_widge_item_height));
        // A null or empty list keeps the old height, because the adapter hides the RecyclerView in
        // that case.
        if (contacts != null && !contacts.isEmpty()) {
            ViewGroup.LayoutParams params = suggestionList.getLayoutParams();
            // Each row takes one item height, the extra row is the footer, and each divider adds
            // one pixel. Five or more contacts cap the list at six rows. Example: 3 contacts with
            // 40 px items give 40*4+3 = 163.
            if (contacts.size() >= 5) {
                params.height = height * 6 + 5;     //item高度和divider
            } else {
                params.height = height * (contacts.size() + 1) + contacts.size();     //item高度和divider
            }
            suggestionList.setLayoutParams(params);
        }
        suggestAdapter.setContacts(contacts);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_input:
                mobileInput.requestFocus();
                break;
            case R.id.iv_clear:
                // Empty text runs afterTextChanged's empty branch, which leaves the list alone, so
                // the next line restores the full history explicitly.
                setMobile("");
                setAdapter(filteredContacts);
                break;
            case R.id.iv_phone_note:
                if (chargeListener != null) {
                    chargeListener.onNoteClick();
                }
                break;
        }
    }

    /**
     * Suggestions are built only when both inputs are present, so this and setLocalContacts can be
     * called in either order; each later call rebuilds the list.
     */
    public void setHistoriesServer(List<MobileRecord> historyRecords) {
        this.historyRecords = historyRecords;
        if (localContacts != null) {
            showHistorySuggestions(historyRecords);
        }
    }

    public void setLocalContacts(List<ContactBean> localContacts) {
        this.localContacts = localContacts;
        if (historyRecords != null) {
            showHistorySuggestions(historyRecords);
        }
    }

    /**
     * Null is ignored. setText triggers the TextWatcher, and the cursor then moves to the end of
     * the new text.
     */
    public void setMobile(String mobile){
        if(mobile != null) {
            mobileInput.setText(mobile);
            mobileInput.setSelection(mobile.length());
        }
    }

    public void setMobileAddress(CharSequence address){
        if(address != null) {
            addressView.setText(address);
        }
    }

    /**
     * Replaces any earlier listener; null stops all callbacks.
     */
    public void setMobileChargeListener(MobileInputListener mobileChargeListener){
        this.chargeListener = mobileChargeListener;
    }
}
