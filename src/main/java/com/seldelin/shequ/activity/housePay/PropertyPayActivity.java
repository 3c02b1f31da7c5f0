/*
 * Lets the user pay an electricity, gas or property bill with one of their bank cards. onCreate
 * reads the fee, the bill card and the pay type from the intent, then lists the current user's
 * cards with the first one checked. Taps on the list update selectedCard. The pay button opens a
 * password dialog, and confirming it stores the password and calls pay. pay picks the service call
 * by payType, and on a response it shows a success prompt and finishes the activity.
 */
package com.seldelin.shequ.activity.housePay;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.food.adapter.CardAdapter;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.common.widght.PasswordDialog;
import com.seldelin.shequ.model.GasCard;
import com.seldelin.shequ.model.HeXinCard;
import com.seldelin.shequ.model.User;
import com.seldelin.shequ.cart.ServiceFactory;

import java.util.List;

public class PropertyPayActivity extends BaseActivity {
    private CustomToolBar toolBar;
    private TextView moneyText;
    private Button payButton;
    private ListView cardList;
    CardAdapter cardAdapter;
    /**
     * The card that pay charges. It starts as the user's first card and is null when the user has
     * no cards.
     */
    HeXinCard selectedCard;
    private float fee;
    private GasCard gasCard;
    /**
     * 1 selects electricity, 2 gas and 3 property, which is also the default when the intent has
     * no type. Any other value makes pay send nothing.
     */
    private int payType;
    PasswordDialog passwordDialog;
    /**
     * Filled from the dialog just before pay runs, and sent together with the card number.
     */
    String password;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_button:
                showPasswordDialog();
                break;
            default:
                break;
        }
    }


    private void showPasswordDialog() {

        // The prompt shows only the last four characters of the card number, so a number ending
        // 1234 gives ***1234. The number needs at least four characters.
        passwordDialog = new PasswordDialog(this,
                "请输入当前卡号***" + selectedCard.getCardNumber().substring(selectedCard.getCardNumber().length() - 4) + "的支付密码",
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The password must be read before pay, because pay sends it. The dialog
                        // is dismissed only after the request has been started.
                        password = passwordDialog.getPassword();
                        pay();
                        passwordDialog.dismiss();
                    }
                }));
        passwordDialog.show();
    }

    final void pay() {
        User user = ServiceFactory.getUserService().getCurrentUser();

        if (payType == 1) {
            // Electricity and gas both bill against the id of the card passed in the intent extra
            // "card".
            ServiceFactory.getActivityService().payElectricity(PropertyPayActivity.this, gasCard.getId(), selectedCard.getCardNumber(), password, new ResponseCallback() {
                @Override
                public void onResponse(Object response) {
                    PromptUtils.showPrompt(PropertyPayActivity.this, "缴费成功");
                    finish();
                }
            }, PropertyPayActivity.this);
        } else if (payType == 2) {
            ServiceFactory.getActivityService().payGas(PropertyPayActivity.this, gasCard.getId(), selectedCard.getCardNumber(), password, new ResponseCallback() {
                @Override
                public void onResponse(Object response) {
                    PromptUtils.showPrompt(PropertyPayActivity.this, "缴费成功");
                    finish();
                }
            }, PropertyPayActivity.this);
        } else if (payType == 3) {
            // Property bills use the id of the house the current user has chosen, not the intent
            // card.
            ServiceFactory.getActivityService().payProperty(PropertyPayActivity.this, user.getChooseHouse().getId(), selectedCard.getCardNumber(), password, new ResponseCallback() {
                @Override
                public void onResponse(Object response) {
                    PromptUtils.showPrompt(PropertyPayActivity.this, "缴费成功");
                    finish();
                }
            }, PropertyPayActivity.this);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_pay);

        // The fee defaults to 0 when the extra is missing. It is shown with the 元 suffix and also
        // handed to the card adapter.
        fee = this.getIntent().getFloatExtra("fee", 0);
        gasCard = (GasCard) this.getIntent().getSerializableExtra("card");
        payType = getIntent().getIntExtra("type", 3);

        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        payButton = (Button) findViewById(R.id.pay_button);
        cardList = (ListView) findViewById(R.id.card_list);
        moneyText = (TextView) findViewById(R.id.money);
        moneyText.setText(fee + "元");
        // Preselecting the first card keeps selectedCard in step with the row that is checked
        // below.
        List<HeXinCard> list = ServiceFactory.getUserService().getCurrentUser().getCards();
        if (list != null && !list.isEmpty()) {
            selectedCard = list.get(0);
        }

        cardAdapter = new CardAdapter(this);
        cardAdapter.setCards(list);
        cardAdapter.setPrice(fee);
        cardAdapter.setListView(cardList);
        cardList.setAdapter(cardAdapter);
        toolBar.setIToolBarClickListener(this);
        if (selectedCard != null) {
            cardList.setItemChecked(0, true);
        }
        payButton.setOnClickListener(this);
        cardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped card becomes the one pay will use, and the refresh redraws the rows
                // after the selection changes.
                selectedCard = cardAdapter.getCard(position);
                cardAdapter.notifyDataSetChanged();
            }
        });

    }


}
