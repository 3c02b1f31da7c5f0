/*
 * Builds a labelled single-line input with an icon and a clear button. readAttributes inflates the
 * layout and applies styled attributes for icon, hint, label, input type and maximum length.
 * bindListeners then attaches a text watcher and the clear action. The order matters because
 * bindListeners reads the secure flag that readAttributes sets. getText returns the entered text
 * with all spaces removed.
 */
package com.seldelin.shequ.common.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldelin.chinabank.R;

public class ChinaPayEditView extends LinearLayout {
    EditText cardNumberEdit;
    ImageView cleanView;
    private Context context;
    private TextView nameView;
    private ImageView iconView;
    /**
     * When true, a ChinaPayTextWatcher handles text changes instead of the built-in watcher that
     * toggles the clear button.
     */
    private boolean secure;

    public ChinaPayEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChinaPayEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        bindListeners();
    }

    private void readAttributes(AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.china_pay_edit_view, this, true);

        cardNumberEdit = (EditText) findViewById(R.id.card_number_edit_text);
        cleanView = (ImageView) findViewById(R.id.card_clean);
        iconView = (ImageView) findViewById(R.id.icon);
        nameView = (TextView) findViewById(R.id.name);

        // Attributes are read by index from the chinaPay styleable array, and the array is
        // recycled once all values are copied out.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.chinaPay);
        Drawable icon = a.getDrawable(0);
        String hint = a.getString(1);
        secure = a.getBoolean(3, false);
        boolean isPassword = a.getBoolean(4, false);
        boolean numerical = a.getBoolean(6, false);
        int length = a.getInt(5, 0);
        String name = a.getString(2);
        a.recycle();

        if (icon != null) {
            // With no icon attribute the background is cleared rather than left as the layout set
            // it.
            iconView.setBackgroundDrawable(icon);
        } else {
            iconView.setBackgroundDrawable(null);
        }
        if (hint != null) {
            cardNumberEdit.setHint(hint);
        }
        // A missing or empty name leaves the label blank.
        if (name != null && !name.equals("")) {
            nameView.setText(name);
        } else {
            nameView.setText("");
        }
        if (numerical) {
            cardNumberEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // Example: a length of 6 caps input at six characters; 0 or a missing value leaves input
        // unlimited unless the password branch below sets a cap.
        if (length > 0) {
            cardNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }
        // Password fields replace the input type and filter set above. A numerical password
        // becomes a text password and any other a number password; with no length given the cap is
        // 12 characters.
        if (isPassword) {
            if (numerical) {
                cardNumberEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                cardNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            }
            if (length > 0) {
                cardNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
            } else {
                cardNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            }
        }
    }

    private void bindListeners() {
        if (secure) {
            ChinaPayTextWatcher textWatcher = new ChinaPayTextWatcher(this);
            cardNumberEdit.addTextChangedListener(textWatcher);
        } else {
            cardNumberEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Shows the clear button while there is text and hides it once the field is
                    // empty, which also happens right after the clear button empties it.
                    if (cardNumberEdit.getText().length() > 0) {
                        cleanView.setVisibility(VISIBLE);
                    }
                    if (cardNumberEdit.getText().length() == 0) {
                        cleanView.setVisibility(GONE);
                    }
                }
            });
        }
        cleanView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                cardNumberEdit.setText("");
            }
        });
    }

    public void showCleanButton() {
        cleanView.setVisibility(VISIBLE);
    }

    public EditText getCardNumber() {
        return cardNumberEdit;
    }

    public ImageView getCleanView() {
        return cleanView;
    }

    public String getText() {
        // Example: "1234 5678" becomes "12345678".
        return cardNumberEdit.getText().toString().replaceAll(" ", "");
    }

    public void setText(String text) {
        cardNumberEdit.setText(text);
    }
}
