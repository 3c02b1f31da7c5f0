/*
 * Caps the card-count field at 500 while the fragment's card type is 1: after each edit, any
 * larger number is replaced by "500".
 */
package com.seldelin.shequ.account;

import android.text.Editable;
import android.text.TextWatcher;

class CardNumberWatcher implements TextWatcher {
    final CardTypeFragment fragment;

    CardNumberWatcher(CardTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field and a lone minus sign are skipped because Double.valueOf throws on both.
        // The signed number input allows a minus sign to be typed.
        if (!s.toString().equals("") && !s.toString().equals("-") && fragment.cardType == 1){
            if (Double.valueOf( s.toString() ) > 500){
                // setText fires afterTextChanged again, but "500" is not above 500, so the second
                // pass does nothing. The cursor is then moved back to the end.
                fragment.cardNumberView.setText("500");
                fragment.cardNumberView.getCardNumber().setSelection(fragment.cardNumberView.getText().length());
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
