/*
 * Shows the order summary, the amount and the card that will pay, and routes the commit button to
 * either paying or charging. Each resume runs selectDefaultCard, which keeps a card chosen earlier
 * or picks the first card with enough balance. The card picker returns its choice through
 * onActivityResult before this fragment resumes. updateCardInfo sets the button label that onClick
 * later compares to decide between charging and paying, so both must use the same string
 * resources.
 */
package com.seldelin.shequ.activity.pay;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.account.BaseFragment;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.model.HeXinCard;
import com.seldelin.shequ.model.User;

public class ConfirmPayFragment extends BaseFragment {
    private String summary;
    private float money;
    private ImageView backButton;
    private Button commitButton;
    private TextView orderInfo;
    private TextView moneyNum;
    private TextView cardInfo;
    private LinearLayout cardNumberLayout;
    private HeXinPayActivity activity;
    private HeXinCard selectedCard = null;


    public static ConfirmPayFragment newInstance(String summary, float money) {
        ConfirmPayFragment fragment = new ConfirmPayFragment();
        Bundle args = new Bundle();
        args.putString("param1", summary);
        args.putFloat("param2", money);
        fragment.setArguments(args);
        return fragment;
    }

    public ConfirmPayFragment() {
        // Required empty public constructor
    }

    private void selectDefaultCard() {
        User user = ServiceFactory.getUserService().getCurrentUser();
        // An offline user, or one with no card list, ends the whole activity, which animates out
        // through HeXinPayActivity.finish.
        if (!user.isOnline()) {
            PromptUtils.showPrompt(activity, "未登陆,请登陆!");
            activity.finish();
            return;
        }
        if(user.getCards() == null) {
            PromptUtils.showPrompt(activity, "未绑定和信通卡!");
            activity.finish();
            return;
        }
        // Pick the first card whose balance covers the amount
        if (selectedCard == null) {
            // For example, with an amount of 50 and balances 30, 80, 120, the 80 card is picked.
            // If none reaches 50, or the list is empty, the selection stays null and charging is
            // offered.
            for (HeXinCard card : user.getCards()) {
                if (card.getBalance() >= money) {
                    selectedCard = card;
                    break;
                }
            }
        }
        updateCardInfo(selectedCard);
    }


    /**
     * A null card means no card covers the amount, so the button switches to the charge label that
     * onClick checks for.
     */
    private void updateCardInfo(HeXinCard card) {
        if (card != null) {
            cardInfo.setText(card.getCardNumber());
            commitButton.setText(R.string.go_pay);
        } else {
            cardInfo.setText(R.string.less_than_balance);
            commitButton.setText(R.string.go_charge);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one set in onClick and the one CardListAdapter sends. The
        // card set here survives the resume because selectDefaultCard only searches when the
        // selection is null.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            selectedCard = (HeXinCard) data.getSerializableExtra("card");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_pay_cancel:
                activity.onBackPressed();
                break;
            case R.id.card_number_layout:
                // The current selection and amount go to the picker so it can mark the chosen card
                // and disable short ones. replaceFragment adds this step to the back stack, so
                // pressing back returns here.
                CardSelectFragment cardSelectFragment = CardSelectFragment.newInstance(selectedCard, money);
                cardSelectFragment.setTargetFragment(this, 1);
                activity.replaceFragment(cardSelectFragment);
                break;
            case R.id.commit:
                if (commitButton.getText().equals(getResources().getString(R.string.go_charge))) {
                    activity.openCharge();
                } else {
                    activity.payWithCard(selectedCard);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        int width = ((HeXinPayActivity)getActivity()).contentWidth;
        boolean first = ((HeXinPayActivity)getActivity()).firstShow;

        Animator animator;
        // Leaving slides out to the left, and re-entering after a pop slides in from the left. The
        // very first show keeps the default animation, because the activity slides the whole panel
        // up instead.
        if (!enter) {
            animator = ObjectAnimator.ofFloat(this,"x", 0,-width)
                    .setDuration(500);
        } else if(!first){
            animator = ObjectAnimator.ofFloat(this,"x", -width,0)
                    .setDuration(500);
        }else {
            animator = super.onCreateAnimator(transit, enter, nextAnim);
        }
        return animator;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The arguments have to be read before the labels below are filled in from them.
        if (getArguments() != null) {
            summary = getArguments().getString("param1");
            money = getArguments().getFloat("param2");
        }
        View view = inflater.inflate(R.layout.fragment_hexin_pay_comfirm_pay, container, false);
        backButton = (ImageView) view.findViewById(R.id.go_pay_cancel);
        commitButton = (Button) view.findViewById(R.id.commit);
        orderInfo = (TextView) view.findViewById(R.id.order_info);
        cardInfo = (TextView) view.findViewById(R.id.card_info);
        moneyNum = (TextView) view.findViewById(R.id.money_num);
        cardNumberLayout = (LinearLayout) view.findViewById(R.id.card_number_layout);
        cardNumberLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        orderInfo.setText(summary);
        moneyNum.setText(CommonUtils.formatDecimal(money) + "元");
        activity = (HeXinPayActivity)getActivity();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        selectDefaultCard();
    }
}
