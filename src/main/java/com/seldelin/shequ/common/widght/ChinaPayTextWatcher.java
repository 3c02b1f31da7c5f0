/*
 * Formats the card number field of a ChinaPayEditView by placing a space at every sixth character,
 * and toggles the view's clear button depending on whether the field is empty. beforeTextChanged
 * records the old length and space count. onTextChanged copies the new text into the buffer and
 * decides whether formatting is due. afterTextChanged rebuilds the text and repositions the
 * cursor. Calling setText inside afterTextChanged re-enters the watcher; formatPending is still
 * true at that point, so the nested onTextChanged clears it and the nested pass does no
 * formatting.
 */
package com.seldelin.shequ.common.widght;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

/**
 * 用户补齐银行卡号，每六位一个空格
 */
class ChinaPayTextWatcher implements TextWatcher {
    final ChinaPayEditView view;
    int lastLength = 0;
    int currentLength = 0;
    boolean formatPending = false;
    int cursorPosition = 0;
    private StringBuffer buffer = new StringBuffer();
    int spaceCount = 0;
    private char[] chars;

    ChinaPayTextWatcher(ChinaPayEditView view){
        this.view=view;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (formatPending) {
            // The cursor position is read before the text is replaced, so it can be adjusted for
            // the spaces added below.
            cursorPosition = view.cardNumberEdit.getSelectionEnd();
            // Removes every space; the loop index advances only when nothing was deleted at i.
            for (int i=0; i<buffer.length(); ) {
                if (buffer.charAt(i) == ' ') {
                    buffer.deleteCharAt(i);
                    continue;
                }
                ++i;
            }

            int padding = 0;
            for (int i=0; i<buffer.length(); i++) {
                // Example: 123456789012 becomes "12345 67890 12", because a space is inserted
                // wherever the next index is a multiple of six.
                if ((i+1)%6 == 0) {
                    buffer.insert(i, ' ');
                    padding ++;
                }
            }
            // When formatting added more spaces than the old text had, the cursor moves right by
            // the difference. Example: old text with 1 space, new text with 2, moves the cursor
            // one place right.
            if (padding > spaceCount) {
                cursorPosition = cursorPosition + (padding - spaceCount);
            }

            chars = new char[buffer.length()];
            buffer.getChars(0, buffer.length(), chars, 0);
            String str = buffer.toString();
            if (cursorPosition > str.length())
                cursorPosition = str.length();
            else if (cursorPosition < 0)
                cursorPosition = 0;

            // This re-enters the watcher; see how formatPending stops the nested pass.
            view.cardNumberEdit.setText(str);
            Selection.setSelection(view.cardNumberEdit.getText(), cursorPosition);
            formatPending = false;
        }

        // The clear button is visible only while the field holds text.
        if(view.cardNumberEdit.getText().length()>0){
            view.cleanView.setVisibility(View.VISIBLE);
        }

        if(view.cardNumberEdit.getText().length()==0){
            view.cleanView.setVisibility(View.GONE);
        }
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Captures the length and space count of the text before the edit; the buffer is emptied
        // so onTextChanged can refill it.
        lastLength = charSequence.length();
        if (buffer.length() > 0) buffer.delete(0, buffer.length());
        spaceCount = 0;
        for (int j = 0; j < charSequence.length(); j++) {
            if (charSequence.charAt(j) == ' ') spaceCount ++;
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        currentLength = charSequence.length();
        buffer.append(charSequence.toString());
        // Skips formatting when the length did not change, when the text is 3 characters or fewer,
        // or during the nested pass started by setText.
        if (currentLength == lastLength || currentLength <= 3 || formatPending) {
            formatPending = false;
            return;
        }
        formatPending = true;
    }
}
