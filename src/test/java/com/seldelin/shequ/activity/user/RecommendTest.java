/*
 * Recommends a friend's number as the demo user, registers that number through the user service,
 * then checks that both pages of the referral records list the friend: one red packet of 10.00 and
 * one successful referral. An empty entry and the demo user's own number are refused first with
 * prompts.
 */
package com.seldelin.shequ.activity.user;

import static com.seldelin.shequ.activity.user.CardsTest.login;
import static com.seldelin.shequ.activity.user.CardsTest.prompt;
import static com.seldelin.shequ.activity.user.CardsTest.start;
import static com.seldelin.shequ.activity.user.CardsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.AppTest;
import com.seldelin.shequ.activity.TabActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.widght.ChinaPayEditView;
import com.seldelin.shequ.common.widght.pulltorefresh.PullToRefreshListView;

import org.junit.Test;


public class RecommendTest extends AppTest {
    /**
     * Differs from PHONE, so the recommendation is accepted and the number can still be
     * registered.
     */
    static final String FRIEND = "13900139000";

    @Test
    public void theReferralRecordsListWhatTheServerHolds() throws Exception {
        TabActivity tabs = start();
        tabs.findViewById(R.id.recommend_layout).performClick();
        RecommendSubHomeActivity home = follow(tabs);
        TextView link = home.findViewById(R.id.tv_recom_record);
        // The link text is awaited until it shows the reward before anything is clicked.
        waitUntil(() -> link.getText().toString().contains("您可获得10.0元红包"));

        home.findViewById(R.id.btn_recommend).performClick();
        RecommendActivity recommend = follow(home);
        ChinaPayEditView phone = recommend.findViewById(R.id.et_recommend_telephone);
        recommend.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入推荐手机号码", prompt());
        phone.setText(PHONE);
        recommend.findViewById(R.id.btn_commit).performClick();
        // Recommending the demo user's own number is refused.
        waitUntil(() -> prompt().equals("用户不能被推荐"));
        phone.setText(FRIEND);
        recommend.findViewById(R.id.btn_commit).performClick();
        waitUntil(recommend::isFinishing);
        assertEquals("您的推荐信息已发送", prompt());

        // the friend registers on a phone of his own (the calls RegisterActivity and RegisterGetCardActivity make)
        final Object[] done = new Object[2];
        // Each slot of done holds one callback's result and is awaited until non-null, so the code
        // is sent before registration asks for it.
        ServiceFactory.getUserService().sendVerifyCode(tabs, FRIEND, 1, o -> done[0] = o, tabs);
        waitUntil(() -> done[0] != null);
        // The registration uses the code the server sent to FRIEND.
        ServiceFactory.getUserService().registerUser(tabs, FRIEND, "135790", "135790", AccountTest.sentCode(server, FRIEND), o -> done[1] = o, tabs);
        waitUntil(() -> done[1] != null);
        // The demo user is logged in again before the records are read, whatever session the
        // registration left.
        login(tabs);

        // The records screen is opened through the first clickable span in the link text, as a tap
        // on it would.
        ClickableSpan records = ((Spanned) link.getText()).getSpans(0, link.getText().length(), ClickableSpan.class)[0];
        records.onClick(link);
        RecommendRecordActivity record = follow(home);
        View red = page(record, 0);
        ListView redList = ((PullToRefreshListView) red.findViewById(R.id.listview_content)).getRefreshableView();
        // Each page's list is awaited until it holds one row before its counters are read.
        waitUntil(() -> redList.getAdapter().getCount() == 1);
        assertEquals("1", ((TextView) red.findViewById(R.id.red_num)).getText().toString());
        assertEquals("10.00", ((TextView) red.findViewById(R.id.money_num)).getText().toString());
        String row = text(redList.getAdapter().getView(0, null, redList));
        assertTrue(row, row.contains(FRIEND) && row.contains("10.0"));

        View friends = page(record, 1);
        ListView friendList = ((PullToRefreshListView) friends.findViewById(R.id.listview_content)).getRefreshableView();
        waitUntil(() -> friendList.getAdapter().getCount() == 1);
        assertEquals("1", ((TextView) friends.findViewById(R.id.tv_success_num)).getText().toString());
        row = text(friendList.getAdapter().getView(0, null, friendList));
        assertTrue(row, row.contains(FRIEND) && row.contains("成功"));
    }

    /**
     * Returns a pager page's fragment view by its android:switcher:<pager id>:<position> tag; if
     * that page's fragment does not exist yet, findFragmentByTag returns null and getView throws
     * NullPointerException.
     */
    static View page(RecommendRecordActivity record, int i) {
        return record.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i).getView();
    }
}
