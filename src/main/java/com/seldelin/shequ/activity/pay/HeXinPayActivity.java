/*
 * Hosts a card payment flow for the order passed in the intent extra, showing fragments in a
 * content panel that slides up over a fading backdrop. finish is overridden to run the exit
 * animation first and only then really close, so every finish call, here or from a fragment,
 * animates out. Fragments read contentWidth, kept current by a layout listener active between
 * onResume and onPause, and firstShow to choose their slide animations. Later steps go on the back
 * stack, and back presses unwind it before asking whether to abandon the payment.
 */
package com.seldelin.shequ.activity.pay;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.housePay.ChargeActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.model.HeXinCard;
import com.seldelin.shequ.model.HeXinPayOrder;
import com.seldelin.shequ.model.User;

public class HeXinPayActivity extends BaseActivity {
    /**
     * Kept in a field so the positive button's handler can dismiss it.
     */
    AlertDialog dialog;
    public HeXinPayOrder order;
    public int contentWidth;
    /**
     * Stays true until the first slide-up ends; ConfirmPayFragment skips its own slide-in while it
     * is true.
     */
    public boolean firstShow = true;
    /**
     * When true, back closes at once instead of popping fragments or asking first.
     */
    public boolean finishOnBack = false;
    private RelativeLayout payLayout;
    RelativeLayout contentLayout;
    private final ViewTreeObserver.OnGlobalLayoutListener contentLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            contentWidth = contentLayout.getWidth();
        }
    };

    private void showWithAnimation() {
        ObjectAnimator payAlpha = ObjectAnimator.ofFloat(payLayout, "alpha", 0.0f, 1.0f);
        payAlpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The first fragment is committed without being added to the back stack, so back
                // on it shows the exit dialog instead of leaving an empty panel.
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                Fragment confirmPay = ConfirmPayFragment.newInstance(order.getSummary(), order.getMoney());
                fragmentTransaction.replace(R.id.content_layout, confirmPay);
                fragmentTransaction.commitAllowingStateLoss();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                firstShow = false;
                // The panel starts one full height below its resting translation and slides up to
                // it over 500 ms.
                contentLayout.setVisibility(View.VISIBLE);
                ObjectAnimator layoutAni = ObjectAnimator.ofFloat(contentLayout, "translationY",
                        contentLayout.getTranslationY() + contentLayout.getHeight(), contentLayout.getTranslationY());
                layoutAni.setDuration(500).start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        payAlpha.start();
    }

    private void showExitDialog() {
        dialog = new AlertDialog.Builder(this).
                setTitle("提示").
                setMessage("确定要放弃付款?").
                setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialog.dismiss();
                        finish();
                    }
                }).setNegativeButton("取消", null).create();
        dialog.show();
    }

    private void hideWithAnimation() {
        AnimatorSet set = new AnimatorSet();

        // The panel slides down by its own height in 300 ms, and only after that does the backdrop
        // fade out, over another 300 ms.
        ObjectAnimator layoutAni = ObjectAnimator.ofFloat(contentLayout, "translationY",
                contentLayout.getTranslationY(), contentLayout.getTranslationY() + contentLayout.getHeight()).
                setDuration(300);
        ObjectAnimator payAlpha = ObjectAnimator.ofFloat(payLayout, "alpha", 1.0f, 0.0f).setDuration(300);
        set.play(layoutAni).before(payAlpha);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Calls the real finish; calling the overridden finish here would start this
                // animation again.
                finishActivity();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.start();
    }

    final void finishActivity() {
        super.finish();
    }

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_layout, fragment);
        // Added to the back stack so onBackPressed can pop back to the previous step.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void payWithCard(HeXinCard card) {
        if (card == null) {
            PromptUtils.showPrompt(this, "卡号错误,请重选!");
        } else {
            // A null card gets a prompt instead, so callers can pass their current selection as it
            // is.
            Fragment pay = CardPayFragment.newInstance(order.getOrderNumber(),card.getCardNumber());
            replaceFragment(pay);
        }
    }

    @Override
    public void finish() {
        hideWithAnimation();
    }

    public void openCharge() {
        Intent intent = new Intent(this, ChargeActivity.class);
        User user = ServiceFactory.getUserService().getCurrentUser();
        if (!user.isOnline()) {
            PromptUtils.showPrompt(this, "未登陆,请登陆");
            finish();
        } else {
            // The main card's number is passed as the card to charge.
            intent.putExtra("inputCardNumber", user.getMianCardInfo().getCardNumber());
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        if (!finishOnBack) {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            } else {
                showExitDialog();
            }
            return;
        }

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hexin_pay);

        payLayout = (RelativeLayout) findViewById(R.id.hexin_pay);
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);

        order = (HeXinPayOrder) getIntent().getSerializableExtra("orderToPay");

        if (order == null) {
            PromptUtils.showPrompt(this, "订单出错");
            // With no order nothing is shown, and finish plays the exit animation before closing.
            finish();
            return;
        } else {
            showWithAnimation();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume and removed on each pause, so every layout pass while visible
        // refreshes contentWidth.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(contentLayoutListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(contentLayoutListener);
    }
}
