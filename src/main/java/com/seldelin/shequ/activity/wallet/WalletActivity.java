/*
 * Shows the wallet's total balance, its cumulative profit and the user's cards, and routes taps to
 * card management, wallet records and the per-card returned profit. onCreate builds the views and
 * shows a loading dialog. Each onResume then requests the wallet and the current user, and the
 * wallet response closes that dialog and fills both counters. Clicks arrive through onClick
 * because initViews registers the activity as listener on three views, and onRefresh opens
 * ConsumListActivity.
 */
package com.seldelin.shequ.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.user.CardManagerActivity;
import com.seldelin.shequ.activity.user.ConsumListActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CountView;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.model.HeXinCard;
import com.seldelin.shequ.model.User;
import com.seldelin.shequ.model.Wallet;

import java.util.List;

public class WalletActivity extends BaseActivity{
    private CustomToolBar toolBar;
    private RelativeLayout totalLayout;
    private TextView cardManagerText;
    private TextView walletDetailText;
    CountView totalBalanceView;
    CountView cumulativeProfitView;
    /**
     * Last wallet received; null until the first response arrives.
     */
    Wallet wallet;
    private ListView cardListView;
    /**
     * Counts clicks on the card manager entry; on every second click onClick dismisses
     * progressDialog and sets it back to 0.
     */
    int clickCount = 0;
    WalletCardAdapter cardAdapter;


    private void initViews(){
        totalLayout = (RelativeLayout) findViewById(R.id.total);
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
        totalBalanceView = (CountView) findViewById(R.id.total_balance);
        cumulativeProfitView = (CountView) findViewById(R.id.cumlative_profit);
        cardManagerText = (TextView) findViewById(R.id.card_manager);
        walletDetailText = (TextView) findViewById(R.id.wallet_detail);
        walletDetailText.setOnClickListener(this);
        totalLayout.setOnClickListener(this);
        cardListView = (ListView) findViewById(R.id.card_listview);
        cardAdapter = new WalletCardAdapter(this);
        cardListView.setAdapter(cardAdapter);
        toolBar.setRightText("账户记录");
        cardManagerText.setOnClickListener(this);
    }

    /**
     * The response is kept in wallet and closes the loading dialog of onCreate. Both counters are
     * formatted through CommonUtils.formatDecimal.
     */
    private void loadWalletInfo() {
        ServiceFactory.getShareService().getWallet(this, new ResponseCallback<Wallet>() {
            @Override
            public void onResponse(Wallet data) {
                progressDialog.dismiss();
                wallet = data;
                cumulativeProfitView.setValue(CommonUtils.formatDecimal(wallet.getCumulativeProfit()));
                totalBalanceView.setValue(CommonUtils.formatDecimal(wallet.getTotalBalance()));
            }
        },this);
    }

    private void loadCards() {
        // Loads the full user record by the current user's id and takes its cards; an empty list
        // leaves the adapter holding whatever cards it had.
        ServiceFactory.getUserService().loadUserById(this, ServiceFactory.getUserService().getCurrentUser().getUserid(), new ResponseCallback<User>() {
            @Override
            public void onResponse(User user) {
                List<HeXinCard> data = user.getCards();
                if(!data.isEmpty()) {
                    cardAdapter.setCards(data);
                    cardAdapter.notifyDataSetChanged();
                }
            }
        }, this);
    }

    @Override
    public void onRefresh() {
        // BaseActivity's handling runs first, then ConsumListActivity opens.
        super.onRefresh();
        Intent intent = new Intent(this, ConsumListActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.card_manager:
                if(clickCount + 1 == 2){
                    progressDialog.dismiss();
                    clickCount = 0;
                } else {
                    clickCount++;
                }
                // The card manager screen opens on every click, whatever the counter holds.
                intent.setClass(this, CardManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.wallet_detail:
                intent.setClass(this, WalletRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.total:
                // The cumulative profit as shown heads the returned profit of each card.
                intent.setClass(this, ReturnProfitActivity.class);
                intent.putExtra("profit", cumulativeProfitView.getText().toString());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        initViews();
        // Shown after initViews and dismissed by the wallet response that onResume requests, since
        // onResume runs after onCreate.
        progressDialog = PromptUtils.createLoadingDialog(this, "");
        progressDialog.show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so returning from card management or records shows
        // fresh figures.
        loadWalletInfo();
        loadCards();
    }
}
