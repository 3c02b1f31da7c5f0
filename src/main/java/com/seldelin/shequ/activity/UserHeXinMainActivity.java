/*
 * Reads the current user from the user service once, in onCreate, and fills two text views: the
 * account total and the main card's number. Nothing reloads them later, so they show the user
 * object as it was when the screen opened.
 */
package com.seldelin.shequ.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.model.HeXinCard;
import com.seldelin.shequ.model.User;

/**
 * 我的合心卡：当前用户的账户总额和主卡卡号。HeXinGiveActivity 打开它时不带参数。
 */
public class UserHeXinMainActivity extends BaseActivity {
    private CustomToolBar toolBar;
    private TextView balanceText;
    private TextView mainCardText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_hexin_main);
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
        balanceText = (TextView) findViewById(R.id.my_balance);
        mainCardText = (TextView) findViewById(R.id.main_card);
        User user = ServiceFactory.getUserService().getCurrentUser();
        balanceText.setText(user.getAllMoney());
        // getMianCardInfo may return null; the card view then keeps whatever text the layout gives
        // it.
        HeXinCard mainCard = user.getMianCardInfo();
        if (mainCard != null) {
            mainCardText.setText(mainCard.getCardNumber());
        }
    }
}
