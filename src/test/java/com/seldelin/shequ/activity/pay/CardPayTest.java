package com.seldelin.shequ.activity.pay;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.AppTest;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.housePay.PayMobileActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CardPayTest extends AppTest {

    @Test
    public void phoneTopUpIsPaidOnlyWithTheRightPayPassword() {
        // as SplashActivity and LoginActivity do
        ServiceFactory.getErrorCodeService().loadErrorCodes();
        ServiceFactory.getUserService().changeUserPassword(RuntimeEnvironment.getApplication(), PHONE, PASSWORD,
                (ResponseCallback<User>) user -> { }, error -> { });
        waitUntil(() -> ServiceFactory.getUserService().getCurrentUser().isOnline());

        // the phone top-up screen, as the property home opens it, pays 50 for the user's own number
        Intent topUp = new Intent(RuntimeEnvironment.getApplication(), PayMobileActivity.class).putExtra("whereForm", 4);
        PayMobileActivity mobile = Robolectric.buildActivity(PayMobileActivity.class, topUp).setup().get();
        View fifty = mobile.findViewById(R.id.tv_keyword_fifty);
        waitUntil(fifty::isSelected);
        fifty.performClick();
        HeXinPayActivity pay = follow(mobile);

        waitUntil(() -> pay.findViewById(R.id.commit) != null);
        assertEquals("50.00元", text(pay, R.id.money_num));
        pay.findViewById(R.id.card_number_layout).performClick();
        waitUntil(() -> pay.findViewById(R.id.card_list) != null
                && ((RecyclerView) pay.findViewById(R.id.card_list)).getChildCount() == 1);
        ((RecyclerView) pay.findViewById(R.id.card_list)).getChildAt(0).findViewById(R.id.content_layout).performClick();
        waitUntil(() -> pay.findViewById(R.id.card_list) == null && pay.findViewById(R.id.commit) != null);
        assertEquals(CARD, text(pay, R.id.card_info));
        pay.findViewById(R.id.commit).performClick();

        waitUntil(() -> pay.findViewById(R.id.password) != null);
        GridPasswordView password = pay.findViewById(R.id.password);
        password.getEdit().setText("654321");
        waitUntil(() -> "支付密码错误，请重新输入".equals(prompt()));
        assertEquals(View.GONE, pay.findViewById(R.id.pay_result).getVisibility());

        password.getEdit().setText(PASSWORD);
        waitUntil(() -> pay.findViewById(R.id.pay_result).getVisibility() == View.VISIBLE);
        assertEquals(450.0, ServiceFactory.getUserService().getCurrentUser().getCards().get(0).getBalance(), 0.001);
        waitUntil(pay::isFinishing);
    }

    /** The text of the app's last prompt (PromptUtils.showPrompt). */
    private static String prompt() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tipTextView)).getText().toString();
    }

    private static String text(HeXinPayActivity pay, int id) {
        return ((TextView) pay.findViewById(id)).getText().toString();
    }
}
