/*
 * Handles the screen where the user confirms the no-card payment setting by entering a password,
 * with the title naming the main card's last four digits. start passes the card list and the
 * starting checkbox state through the intent, and initViews reads them back. Once the password
 * grid is filled, the password is sent to the auth service together with the inverse of the
 * checkbox. On success that inverse is saved to system preferences, the code-creation screen
 * opens, and this screen closes half a second later. The same main-thread handler times both the
 * delayed keyboard and the delayed close.
 */
package com.seldelin.shequ.activity.nonCardPay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.model.HeXinCard;
import com.jungly.gridpasswordview.GridPasswordView;
import com.jungly.gridpasswordview.c;

import java.io.Serializable;
import java.util.List;

/**
 * 免卡支付确认页面，输入密码后提交设置。
 */
public class NonCardConfirmActivity extends BaseActivity {
    private TextView titleView;
    GridPasswordView passwordView;
    CheckBox agreeCheckBox;
    private List<HeXinCard> cards;
    private CustomToolBar toolBar;
    private Handler handler = new Handler();

    public static void start(Activity activity, List<HeXinCard> cards, boolean force) {
        Intent intent = new Intent(activity, NonCardConfirmActivity.class);
        // The keys paramOne and paramTwo must match what initViews reads. The cast requires the
        // list's own class to be Serializable.
        intent.putExtra("paramOne", (Serializable) cards);
        intent.putExtra("paramTwo", force);
        // Launches with a scene-transition animation; finishDelayed closes this screen to match.
        ActivityCompat.startActivity(activity, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle());
    }

    private void showKeyboard(final View view) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Asks the input method to show the keyboard for the given view 500 ms after the
                // call.
                InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                m.showSoftInput(view, 0, null);
            }
        }, 500);
    }

    private void requestPayment(String password) {
        // progressDialog is a field set here; on success the callback dismisses it.
        progressDialog = PromptUtils.createLoadingDialog(this, "");
        progressDialog.show();
        // The flag sent is the inverse of the checkbox: checked sends false, unchecked sends true.
        ServiceFactory.getAuthService().setNonCardConfirm(this, password, !agreeCheckBox.isChecked(), new ResponseCallback<Object>() {
            @Override
            public void onResponse(Object result) {
                progressDialog.dismiss();
                // The saved value is read from the checkbox when the response arrives, not when
                // the request was sent.
                saveSwitch(!agreeCheckBox.isChecked());
                goToCreateCode();
            }
        }, this);
    }

    private void updateTitle(List<HeXinCard> cards) {
        // Only the first main card sets the title; if none is marked main, the layout's own title
        // text stays. The card number needs at least four characters, so "...1234" gives "1234".
        for (HeXinCard card : cards) {
            if (card.isMainCard()) {
                String lastFour = card.getCardNumber().substring(card.getCardNumber().length() - 4);
                titleView.setText(getString(R.string.tv_noncard_title, lastFour));
                break;
            }
        }
    }

    private void saveSwitch(boolean check) {
        VolleyApplication.getSystemPreferences().edit().putBoolean("nonCardConfirmSwitch", check).apply();
    }

    private void initToolBar() {
        toolBar = (CustomToolBar) findViewById(R.id.toolbar);
        // This screen handles the toolbar's clicks, so BaseActivity must provide that listener
        // type.
        toolBar.setIToolBarClickListener(this);
        showKeyboard(toolBar);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree);
        passwordView = (GridPasswordView) findViewById(R.id.password);
        passwordView.setOnPasswordChangedListener(new c() {
            @Override
            public void a(String psw) {
            }

            @Override
            public void b(String psw) {
                //输入完成后
                CommonUtils.hideSoftKeyboard(NonCardConfirmActivity.this, passwordView);
                requestPayment(psw);
            }
        });
        // titleView must already be found, because updateTitle writes to it. A missing extra
        // leaves cards null and the loop in updateTitle then fails, so this screen must be opened
        // through start.
        cards = (List<HeXinCard>) getIntent().getSerializableExtra("paramOne");
        // Without the extra, the checkbox starts unchecked.
        agreeCheckBox.setChecked(getIntent().getBooleanExtra("paramTwo", false));
        updateTitle(cards);
    }

    final void goToCreateCode() {
        // The same card list is handed on to the code-creation screen.
        NonCardCreateCodeActivity.start(this, cards);
        finishDelayed();
    }

    private void finishDelayed() {
        // 稍等页面跳转完毕后再关闭当前页面
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // finishAfterTransition exists only from API 21 on, so older versions close
                // without playing the reverse transition.
                if (Build.VERSION.SDK_INT >= 21) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        }, 500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_card_confirm);
        initToolBar();
        // initViews must run here, before onResume, because onResume uses passwordView.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new focus listener replaces the old one on every resume; gaining focus shows the
        // keyboard after the usual delay and losing it hides the keyboard.
        passwordView.getEdit().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showKeyboard(v);
                } else {
                    CommonUtils.hideSoftKeyboard(NonCardConfirmActivity.this, v);
                }
            }
        });
    }
}
