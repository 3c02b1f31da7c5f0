/** Stand-in for GridPasswordView: a 6-digit password entry, a LinearLayout holding one masked number EditText, that tells its listener of each change and of the full entry. */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

public class GridPasswordView extends LinearLayout {
    /**
     * The length is fixed at 6 and the XML attributes are only handed to LinearLayout in this
     * stub, while the library reads its length and look from its own gpv attributes, with 6 as the
     * default length.
     */
    private static final int PASSWORD_LENGTH = 6;

    private final EditText edit;
    private c listener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        edit = new EditText(context);
        edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        edit.setGravity(Gravity.CENTER);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) {
                    return;
                }
                String psw = s.toString();
                listener.a(psw);
                if (psw.length() == PASSWORD_LENGTH) {
                    listener.b(psw);
                }
            }
        });
        addView(edit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnPasswordChangedListener(c listener) {
        this.listener = listener;
    }

    public String getPassWord() {
        return edit.getText().toString();
    }

    /** Clears the password. */
    public void a() {
        edit.setText("");
    }

    public EditText getEdit() {
        return edit;
    }
}
