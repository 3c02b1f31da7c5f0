/*
 * Reformats an EditText's content as the user types, putting a space at every sixth character.
 * beforeTextChanged saves the old length and space count. onTextChanged fills the buffer and sets
 * formatPending. afterTextChanged strips and reinserts the spaces, writes the text back and places
 * the cursor. Writing the text back re-enters the watcher, and formatPending makes that nested
 * pass exit without reformatting.
 */
package com.seldelin.shequ.common.widght;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框格式化，每六位一个空格
 */
public class GroupingTextWatcher implements TextWatcher {
    int lastLength = 0;
    int currentLength = 0;
    boolean formatPending = false;
    int cursorPosition = 0;
    private StringBuffer buffer = new StringBuffer();
    int spaceCount = 0;
    private char[] chars;
    private EditText editText;
    public GroupingTextWatcher(EditText editText){
        this.editText = editText;
    }
    @Override
    public void afterTextChanged(Editable editable) {
        if (formatPending) {
            // The cursor is read before the text is rewritten so it can be shifted by any spaces
            // added.
            cursorPosition = editText.getSelectionEnd();
            // Strips all spaces; i advances only when the character at i is kept.
            for (int i=0; i<buffer.length(); ) {
                if (buffer.charAt(i) == ' ') {
                    buffer.deleteCharAt(i);
                    continue;
                }
                ++i;
            }

            // Example: 1234567 becomes "12345 67", with the space at index 5.
            int padding = 0;
            for (int i=0; i<buffer.length(); i++) {
                if ((i+1)%6 == 0) {
                    buffer.insert(i, ' ');
                    padding ++;
                }
            }
            // The cursor moves only when spaces were added. Example: going from 1 space to 2
            // shifts it one place right; fewer spaces leave it where it was.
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

            // This re-enters all three callbacks; the still-true formatPending makes the nested
            // onTextChanged return early.
            editText.setText(str);
            Selection.setSelection(editText.getText(), cursorPosition);
            formatPending = false;
        }
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Resets the buffer for this edit and counts the spaces in the pre-edit text.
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
        // No formatting for unchanged length, for 3 or fewer characters, or during the nested
        // pass.
        if (currentLength == lastLength || currentLength <= 3 || formatPending) {
            formatPending = false;
            return;
        }
        formatPending = true;
    }
}
