package com.seldelin.shequ.activity.pay;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.jungly.gridpasswordview.c;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.account.BaseFragment;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.utils.PromptUtils;

/**
 * Last step of the payment sheet: takes the pay password of the chosen card and pays the order
 * with it. After a successful payment Back closes the sheet, and ResultHandler closes it a moment
 * later on its own.
 */
public class CardPayFragment extends BaseFragment {
    private String orderNumber;
    private String cardNumber;
    private ImageView closeButton;
    private TextView cardInfo;
    private TextView resultText;
    private GridPasswordView passwordView;
    private HeXinPayActivity activity;

    /**
     * "param1" is the order number and "param2" the number of the card that pays it.
     */
    public static CardPayFragment newInstance(String orderNumber, String cardNumber) {
        CardPayFragment fragment = new CardPayFragment();
        Bundle args = new Bundle();
        args.putString("param1", orderNumber);
        args.putString("param2", cardNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * On success the sheet reports RESULT_OK to the screen that opened it, whichever way it closes.
     */
    private void pay(String password) {
        loadingDialog = PromptUtils.createLoadingDialog(activity, "");
        loadingDialog.show();
        ServiceFactory.getAuthService().payOrder(activity, orderNumber, cardNumber, password, new ResponseCallback() {
            @Override
            public void onResponse(Object response) {
                loadingDialog.dismiss();
                passwordView.setVisibility(View.GONE);
                resultText.setVisibility(View.VISIBLE);
                activity.setResult(Activity.RESULT_OK);
                activity.finishOnBack = true;
                new ResultHandler(CardPayFragment.this, CardPayFragment.this).sendEmptyMessageDelayed(1, 1500);
            }
        }, this);
    }

    public void handlePayResult() {
        activity.finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_btn:
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Slides in from the right edge and out to it, as CardSelectFragment does.
        int width = activity.contentWidth;
        if (enter) {
            return ObjectAnimator.ofFloat(this, "x", width, 0).setDuration(500);
        }
        return ObjectAnimator.ofFloat(this, "x", 0, width).setDuration(500);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        orderNumber = getArguments().getString("param1");
        cardNumber = getArguments().getString("param2");
        View view = inflater.inflate(R.layout.fragment_hexin_pay_card_pay, container, false);
        closeButton = (ImageView) view.findViewById(R.id.close_btn);
        cardInfo = (TextView) view.findViewById(R.id.card_info);
        resultText = (TextView) view.findViewById(R.id.pay_result);
        passwordView = (GridPasswordView) view.findViewById(R.id.password);
        activity = (HeXinPayActivity) getActivity();
        closeButton.setOnClickListener(this);
        cardInfo.setText("请输入卡号***" + cardNumber.substring(cardNumber.length() - 4) + "的支付密码");
        passwordView.setOnPasswordChangedListener(new c() {
            @Override
            public void a(String psw) {
            }

            // Called once all six digits are in; the payment is sent at once.
            @Override
            public void b(String psw) {
                CommonUtils.hideSoftKeyboard(activity, passwordView);
                pay(psw);
            }
        });
        return view;
    }
}
