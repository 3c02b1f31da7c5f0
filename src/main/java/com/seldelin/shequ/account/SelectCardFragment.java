/*
 * Lists the current user's bound cards and lets the user bind another or pick one to charge.
 * onCreateView builds the views once and clears the adapter. onResume requires a logged-in user
 * with at least one card, showing a login or bind-card dialog otherwise, before loading the cards
 * and attaching the click handlers. A RESULT_OK return from BindCardActivity reloads the list, and
 * tapping a card opens ChargeActivity with its number.
 */
package com.seldelin.shequ.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.housePay.ChargeActivity;
import com.seldelin.shequ.activity.user.BindCardActivity;
import com.seldelin.shequ.activity.user.LoginActivity;
import com.seldelin.shequ.activity.user.adapter.SelectCardAdapter;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.errorcode.AccountController;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.model.HeXinCard;

import java.util.List;

/**
 * 我的卡 列表
 */
public class SelectCardFragment extends BaseFragment {
    private CustomToolBar toolBar;
    private ListView cardList;
    private SelectCardAdapter adapter;
    private RelativeLayout nullCardLayout;
    private ImageView bindCardButton;
    List<HeXinCard> cards;
    AlertDialog alertDialog;
    private View rootView;

    /**
     * Reads cards from the user service. A null or empty list swaps the list view for the no-card
     * layout and leaves the cards field as it was.
     */
    private void refreshCards() {
        List<HeXinCard> userCards = ServiceFactory.getUserService().getCurrentUser().getCards();
        if (userCards == null || userCards.isEmpty()) {
            cardList.setVisibility(View.GONE);
            nullCardLayout.setVisibility(View.VISIBLE);
        } else {
            cardList.setVisibility(View.VISIBLE);
            nullCardLayout.setVisibility(View.GONE);
            this.cards = userCards;
            adapter.setCards(userCards);
            adapter.notifyDataSetChanged();

        }

    }

    /**
     * The dialog is built once and reused. Its login button closes it and opens LoginActivity;
     * cancel only closes it.
     */
    private void showLoginPrompt() {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("您还未登录示例钱包，请登录！")
                    .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", null).create();
        }
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 1010 is the request code used when opening BindCardActivity in onResume.
            if (requestCode == 1010) {//绑卡回来，刷新已绑卡列表
                refreshCards();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_select_card, container, false);
            toolBar = (CustomToolBar) rootView.findViewById(R.id.top_bar);
            toolBar.setIToolBarClickListener((BaseActivity) getActivity());
            cardList = (ListView) rootView.findViewById(R.id.cards);
            nullCardLayout = (RelativeLayout) rootView.findViewById(R.id.null_card);
            bindCardButton = (ImageView) rootView.findViewById(R.id.bind_card);
            adapter = new SelectCardAdapter(getActivity());
        }
        // The adapter starts empty on every view creation, and cards appear only after onResume
        // passes its checks and calls refreshCards.
        adapter.setCards(null);
        cardList.setAdapter(adapter);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Login state and cards are checked through AccountController, while refreshCards reads
        // the user from the user service. Each failed check returns early, so the click handlers
        // below are attached only when both checks pass.
        if (!AccountController.getInstance().getCurrentUser().isOnline()) {
            showLoginPrompt();
            return;
        }
        if (AccountController.getInstance().getCurrentUser().getCards() == null ||
                AccountController.getInstance().getCurrentUser().getCards().isEmpty()) {
            VolleyApplication.showBindCardDialog(getActivity());
            return;
        }

        refreshCards();

        bindCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BindCardActivity.class);
                startActivityForResult(intent, 1010);
            }
        });
        cardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();

                // Positions index the cards field, which is the same list refreshCards last gave
                // the adapter.
                intent.putExtra("inputCardNumber", cards.get(position).getCardNumber());
                intent.setClass(getActivity(), ChargeActivity.class);
                startActivityForResult(intent, 10000);
            }
        });
    }
}
