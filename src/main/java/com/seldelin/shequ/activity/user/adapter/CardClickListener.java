/*
 * Click handler shared by the three buttons of one card row. It switches on the clicked view's id
 * and either opens the charge screen, asks CardManagerActivity to show the pay-password dialog, or
 * opens the pay-password change screen, each time passing the card number.
 */
package com.seldelin.shequ.activity.user.adapter;

import android.content.Intent;
import android.view.View;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.housePay.ChargeActivity;
import com.seldelin.shequ.activity.user.ChangePayPasswordActivity;
import com.seldelin.shequ.model.HeXinCard;

class CardClickListener implements View.OnClickListener {

    final CardAdapter adapter;
    private HeXinCard card;

    public CardClickListener(CardAdapter adapter, HeXinCard card) {
        this.adapter = adapter;
        this.card = card;

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.go_pay:
                intent.setClass(adapter.activity, ChargeActivity.class);
                // The extra key depends on the target screen: inputCardNumber here, number for the
                // password change screen below.
                intent.putExtra("inputCardNumber", card.getCardNumber());
                adapter.activity.startActivity(intent);
                break;

            case R.id.set_main_card:
                adapter.activity.showPayPasswordDialog(card.getCardNumber());
                break;
            case R.id.modify_password:
                intent.setClass(adapter.activity, ChangePayPasswordActivity.class);
                intent.putExtra("number", card.getCardNumber());
                adapter.activity.startActivity(intent);
                break;

        }
    }
}
