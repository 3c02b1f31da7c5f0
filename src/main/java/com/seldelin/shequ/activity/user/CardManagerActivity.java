/*
 * Lists the signed-in user's bound cards and their summed balance. onCreate hides the content and
 * calls loadUserCards, which fetches the user by the stored id and, on success, reveals the
 * content and calls showCards. showCards runs again on every resume and after the bind screen
 * returns RESULT_OK. The bind button and the toolbar callback both open BindCardActivity for a
 * result. showPayPasswordDialog collects a six-character pay password and sends it with
 * setMainCard. Loading dialogs go through the progressDialog field inherited from BaseActivity,
 * and the field is replaced on each request.
 */
package com.seldelin.shequ.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.user.adapter.CardAdapter;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.api.OrderApi;
import com.seldelin.shequ.api.UserApi;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.common.widght.PasswordDialog;
import com.seldelin.shequ.model.HeXinCard;
import com.seldelin.shequ.model.User;

import java.util.List;

public class CardManagerActivity extends BaseActivity {

    private CustomToolBar toolBar;
    private ListView cardList;
    private RelativeLayout emptyCardLayout;
    private CardAdapter cardAdapter;
    private ImageView bindCardButton;
    private TextView totalProfitText;
    private TextView titleText;
    RelativeLayout contentLayout;

    /**
     * Reads userId from system preferences and falls back to 0 when none is stored. The activity
     * itself is passed as the last argument, as in the other service calls here.
     */
    private void loadUserCards() {
        progressDialog = PromptUtils.createLoadingDialog(this,"");
        progressDialog.show();
        UserApi service = ServiceFactory.getUserService();
        int id = VolleyApplication.getSystemPreferences().getInt("userId",0);
        service.loadUserById(this, id, new ResponseCallback() {
            @Override
            public void onResponse(Object data) {
                // The response object is ignored; showCards reads the cards from getCurrentUser
                // instead.
                progressDialog.dismiss();
                contentLayout.setVisibility(View.VISIBLE);
                showCards();
            }
        },this);
    }

    /**
     * Builds the screen from the user the service currently holds. A missing user or an empty card
     * list shows the empty layout instead of the list.
     */
    final void showCards(){
        UserApi service = ServiceFactory.getUserService();
        User result = service.getCurrentUser();
        final List<HeXinCard> data = result == null ? null : result.getCards();
        if (data == null || data.isEmpty()){
            cardList.setVisibility(View.GONE);
            emptyCardLayout.setVisibility(View.VISIBLE);
            // An empty label clears the toolbar's right-hand action, so the add-binding entry
            // appears only when at least one card exists.
            toolBar.setRightTextWithIcon("",null);
        }else {
            cardList.setVisibility(View.VISIBLE);
            emptyCardLayout.setVisibility(View.GONE);
            toolBar.setRightTextWithIcon("添加绑定",null);
            // The adapter is created once and then reused. Later calls only swap its list, and it
            // is set on the ListView again each time.
            if (cardAdapter == null){
                cardAdapter = new CardAdapter(this,data);
            }else {
                cardAdapter.setCards(data);
            }
            cardList.setAdapter(cardAdapter);

            // Zero balances are skipped, which leaves the sum unchanged. For example, balances
            // 12.5, 0 and 7.5 give 20.0, and that value goes to formatDecimal. The sum is a float,
            // so large totals can lose cents.
            float totalProfit =0;
            for (HeXinCard card:data){
                totalProfit = card.getBalance() == 0 ? totalProfit : (totalProfit + card.getBalance());
            }
            totalProfitText.setText(CommonUtils.formatDecimal(totalProfit));
        }
    }

    PasswordDialog payPasswordDialog;

    /**
     * The password parameter goes first to setMainCard and the value typed into the dialog goes
     * second. Input must be exactly six characters; for example, "12345" shows an error prompt and
     * the dialog stays open.
     */
    public void showPayPasswordDialog(final String password) {
        payPasswordDialog = new PasswordDialog(this, "请输入您的支付密码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newPassword = payPasswordDialog.getPassword();
                if (newPassword.equals("") || newPassword.length() != 6) {
                    PromptUtils.showPrompt(CardManagerActivity.this, "密码错误");
                } else {
                    progressDialog = PromptUtils.createLoadingDialog(CardManagerActivity.this, "请稍后");
                    progressDialog.show();
                    OrderApi service = ServiceFactory.getOrderService();
                    service.setMainCard(CardManagerActivity.this, password, newPassword, new ResponseCallback() {
                        @Override
                        public void onResponse(Object data) {
                            progressDialog.dismiss();
                            PromptUtils.showPrompt(CardManagerActivity.this, "设置成功");
                            // Redraws the list before closing the dialog, so the main-card change
                            // shows up at once.
                            showCards();
                            payPasswordDialog.dismiss();
                        }
                    }, CardManagerActivity.this);
                }
            }
        });
        payPasswordDialog.show();
    }

    @Override
    public void onRefresh() {
        ServiceFactory.getUserService().getCurrentUser();
        startActivityForResult(new Intent(this, BindCardActivity.class), BIND_CARD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the bind request redraws the list. A cancelled bind leaves
        // it as it was.
        if (resultCode == RESULT_OK && requestCode == BIND_CARD) {
            showCards();
        }
    }

    /**
     * Request code for the bind screen. It is checked together with RESULT_OK in onActivityResult.
     */
    private static final int BIND_CARD = 1010;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_manager);
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
        cardList = (ListView) findViewById(R.id.cards);
        emptyCardLayout = (RelativeLayout) findViewById(R.id.null_card);
        bindCardButton = (ImageView) findViewById(R.id.bind_card);
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        titleText = (TextView) findViewById(R.id.textview);
        totalProfitText = (TextView) findViewById(R.id.return_total_profit);
        titleText.setText("账户总额 (元)");
        // This stays hidden until loadUserCards's load succeeds.
        contentLayout.setVisibility(View.GONE);

        loadUserCards();

        bindCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so returning from
        // any screen redraws the list from the current user.
        showCards();

    }
}
