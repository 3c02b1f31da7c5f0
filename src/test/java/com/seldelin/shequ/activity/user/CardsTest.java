/*
 * Exercises the card features under Robolectric: binding a card, applying for cards and viewing
 * the record, the give page's rebate summary, and recharges that stay unpaid until a payment
 * notice reaches the server. The static helpers log the demo user in through the user service
 * rather than the login screen, open the tabs, read the latest prompt and flatten a view's text;
 * ReceiptTest and RecommendTest import them. balanceShown reopens the card manager from the
 * account tab on every call, so each read comes from a newly loaded list.
 */
package com.seldelin.shequ.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.AppTest;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.HeXinGiveActivity;
import com.seldelin.shequ.activity.TabActivity;
import com.seldelin.shequ.activity.UserHeXinMainActivity;
import com.seldelin.shequ.activity.housePay.ChargeActivity;
import com.seldelin.shequ.activity.housePay.ChargeTwoActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.widght.ChinaPayEditView;
import com.seldelin.shequ.common.widght.pulltorefresh.PullToRefreshListView;
import com.seldelin.standin.UnionPayNotice;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


public class CardsTest extends AppTest {
    /** An unbound card of the stand-in. */
    static final String FREE_CARD = "8800000000000000006";

    /** Logs the demo user in by the call that LoginActivity makes. */
    public static void login(Activity activity) {
        // A one-element array lets the success callback, a lambda, set a flag that waitUntil can
        // poll; a plain local variable could not be assigned from inside the lambda.
        final boolean[] done = new boolean[1];
        // The activity is also passed as the last argument, so it must be a BaseActivity or the
        // cast fails.
        ServiceFactory.getUserService().login(activity, PHONE, PASSWORD, user -> done[0] = true, (BaseActivity) activity);
        waitUntil(() -> done[0]);
    }

    /** The app from its start (splash, guide) to the tabs, with the demo user logged in. */
    public static TabActivity start() {
        // Unlike AccountTest, the demo user is logged in directly through the service, without the
        // login screen.
        TabActivity tabs = open(startToTabs());
        login(tabs);
        return tabs;
    }

    /** The text of the app's last prompt (PromptUtils.showPrompt). */
    public static String prompt() {
        // There is no null check: calling this before any toast throws NullPointerException, which
        // is why the bind test checks getLatestToast first.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tipTextView)).getText().toString();
    }

    /** The tabs with the demo user logged in, showing the account tab. */
    public static TabActivity accountTab() {
        TabActivity tabs = start();
        tabs.findViewById(R.id.bottom_account).performClick();
        waitUntil(() -> tabs.findViewById(R.id.my_card_manager) != null);
        return tabs;
    }

    @Test
    public void bindACardAndSeeItListed() {
        TabActivity tabs = accountTab();
        tabs.findViewById(R.id.my_card_manager).performClick();
        CardManagerActivity manager = follow(tabs);
        // The content layout turning visible marks the card list as loaded.
        waitUntil(() -> manager.contentLayout.getVisibility() == View.VISIBLE);
        ListView list = manager.findViewById(R.id.cards);
        // The demo user starts with one bound card.
        assertEquals(1, list.getAdapter().getCount());

        manager.findViewById(R.id.toolbar_right).performClick();
        Intent bind = nextStarted(manager);
        BindCardActivity bindCard = open(bind);
        bindCard.findViewById(R.id.what_card).performClick();
        // The card-type screen is followed only to consume its start; the test keeps working on
        // the bind screen.
        AppTest.<WhatCardActivity>follow(bindCard);
        ((EditText) bindCard.findViewById(R.id.card_number_edit_text)).setText(FREE_CARD);
        ((EditText) bindCard.findViewById(R.id.password)).setText("654321");
        bindCard.findViewById(R.id.bind_commit).performClick();
        // 654321 is refused first; the wrong-password prompt is awaited before PASSWORD is
        // entered.
        waitUntil(() -> ShadowToast.getLatestToast() != null && prompt().equals("密码错误，请重新输入"));
        ((EditText) bindCard.findViewById(R.id.password)).setText(PASSWORD);
        bindCard.findViewById(R.id.bind_commit).performClick();
        waitUntil(bindCard::isFinishing);
        // Unlike AccountTest's returnResult, the bind screen's result intent is handed back too,
        // after which the list must hold two cards.
        shadowOf(manager).receiveResult(bind, shadowOf(bindCard).getResultCode(), shadowOf(bindCard).getResultIntent());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("800.00", ((TextView) manager.findViewById(R.id.return_total_profit)).getText().toString());
    }

    @Test
    public void applyForCardsAndSeeTheRecord() {
        TabActivity tabs = accountTab();
        tabs.findViewById(R.id.my_card).performClick();
        GetHexinCardActivity apply = follow(tabs);
        // FragmentPagerAdapter tags each page's fragment as android:switcher:<pager
        // id>:<position>, so position 0 gives the normal application form.
        View form = apply.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0").getView();
        form.findViewById(R.id.btn_commit).performClick();
        // An empty count is refused, checked right after the click.
        assertEquals("请输入数量", prompt());
        ((ChinaPayEditView) form.findViewById(R.id.et_get_card_num)).setText("3");
        ((ChinaPayEditView) form.findViewById(R.id.et_get_card_name)).setText("张三");
        ((ChinaPayEditView) form.findViewById(R.id.et_get_card_address)).setText("阳光花园1栋");
        ((ChinaPayEditView) form.findViewById(R.id.et_get_card_telephone)).setText(PHONE);
        form.findViewById(R.id.btn_commit).performClick();
        // A successful application starts the tabs again; only the target class name is compared.
        assertEquals(TabActivity.class.getName(), nextStarted(apply).getComponent().getClassName());
        assertEquals("申请成功", prompt());

        apply.findViewById(R.id.toolbar_right).performClick();
        GetCardRecordActivity records = follow(apply);
        // Waits for the record adapter to hold the new application, then for the RecyclerView to
        // lay out a child, since getChildAt only sees laid-out rows.
        waitUntil(() -> records.cardRecordAdapter.getItemCount() == 1);
        RecyclerView list = records.findViewById(R.id.record_list).findViewById(R.id.recyclerview);
        waitUntil(() -> list.getChildCount() > 0);
        assertTrue(text(list.getChildAt(0)).contains("张三"));
        assertTrue(text(list.getChildAt(0)).contains("阳光花园1栋"));
        assertTrue(text(list.getChildAt(0)).contains("未领取"));
    }

    @Test
    public void aLoneMinusInTheCountIsKeptOnTheNormalTabAndPromptedOnTheVipTab() {
        TabActivity tabs = accountTab();
        tabs.findViewById(R.id.my_card).performClick();
        GetHexinCardActivity apply = follow(tabs);
        View normal = apply.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0").getView();
        ChinaPayEditView normalCount = normal.findViewById(R.id.et_get_card_num);
        // On the normal tab a lone minus sign stays in the count field.
        normalCount.setText("-");
        assertEquals("-", normalCount.getText());

        ((ViewPager) apply.findViewById(R.id.view_pager)).setCurrentItem(1);
        // After the pager moves to position 1 its fragment is found with the same tag pattern.
        View vip = apply.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1").getView();
        ((ChinaPayEditView) vip.findViewById(R.id.et_get_card_num)).setText("-");
        // The same lone minus on the VIP tab is refused with the empty-count prompt.
        vip.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入数量", prompt());
    }

    @Test
    public void giveShowsTheRebateSummaryOfTheServer() {
        TabActivity tabs = start();
        tabs.findViewById(R.id.give_layout).performClick();
        HeXinGiveActivity give = follow(tabs);
        // The total is awaited before the weekly rebate is read.
        waitUntil(() -> ((TextView) give.findViewById(R.id.money_text)).getText().toString().equals("500.00"));
        assertEquals("2.00", ((TextView) give.findViewById(R.id.week_rebate)).getText().toString());
        PullToRefreshListView stores = give.findViewById(R.id.list_view);
        // A touch down at y 10 and a move to y 300 drag the list down by 290 pixels, a pull
        // gesture after which store rows are awaited.
        stores.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        stores.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 300, 0));
        waitUntil(() -> stores.getRefreshableView().getAdapter().getCount() > 0);
        give.findViewById(R.id.return_layout).performClick();
        UserHeXinMainActivity mine = follow(give);
        assertEquals(CARD, ((TextView) mine.findViewById(R.id.main_card)).getText().toString());
    }

    @Test
    public void aRechargeEndsUnpaidUntilUnionPayNotifiesIt() throws Exception {
        TabActivity tabs = start();
        tabs.findViewById(R.id.bottom_charge).performClick();
        // The recharge tab's card list is awaited until it exists and holds the demo user's single
        // card.
        waitUntil(() -> tabs.findViewById(R.id.cards) != null && ((ListView) tabs.findViewById(R.id.cards)).getAdapter().getCount() == 1);
        ((ListView) tabs.findViewById(R.id.cards)).performItemClick(null, 0, 0);
        ChargeActivity one = follow(tabs);
        assertEquals(CARD, ((ChinaPayEditView) one.findViewById(R.id.input_card)).getText());
        CheckBox agree = one.findViewById(R.id.agreeUserProtocolCtView);
        // With the agreement unchecked, the next step is refused with a prompt.
        agree.setChecked(false);
        one.findViewById(R.id.next_step).performClick();
        assertEquals("请阅读并同意充值协议!", prompt());
        agree.setChecked(true);
        one.findViewById(R.id.next_step).performClick();
        ChargeTwoActivity two = follow(one);
        // the quick button's label names the amount it puts
        assertEquals("200元", text(two.findViewById(R.id.ten)));
        two.findViewById(R.id.ten).performClick();
        two.findViewById(R.id.next_commit).performClick();
        Intent pay = nextStarted(two);
        Activity unionPay = open(pay);
        // The payment screen is opened but completes no payment; its result is handed back as is,
        // which must end in the cancelled prompt.
        shadowOf(two).receiveResult(pay, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
        waitUntil(() -> prompt().equals("充值已取消"));
        // The cancelled recharge leaves the balance at 500.00.
        assertEquals("500.00元", balanceShown(tabs, CARD));

        // Sending the payment notice for the card the recharge used adds the 200: 500.00 becomes
        // 700.00.
        UnionPayNotice.rechargePaid(server, ChargeTwoActivity.lastCardNumber);
        assertEquals("700.00元", balanceShown(tabs, CARD));
    }

    @Test
    public void anAmountStartedWithAPointShowsTheWrongAmountMessage() {
        TabActivity tabs = start();
        tabs.findViewById(R.id.bottom_charge).performClick();
        waitUntil(() -> tabs.findViewById(R.id.cards) != null && ((ListView) tabs.findViewById(R.id.cards)).getAdapter().getCount() == 1);
        ((ListView) tabs.findViewById(R.id.cards)).performItemClick(null, 0, 0);
        ChargeActivity one = follow(tabs);
        ((CheckBox) one.findViewById(R.id.agreeUserProtocolCtView)).setChecked(true);
        one.findViewById(R.id.next_step).performClick();
        ChargeTwoActivity two = follow(one);
        ((EditText) two.findViewById(R.id.input_money)).setText(".");
        // An amount of just a decimal point is refused with the wrong-amount prompt.
        two.findViewById(R.id.next_commit).performClick();
        assertEquals("输入的金额错误", prompt());
    }

    /** The balance that the card list (account tab, card manager) shows for a card. */
    static String balanceShown(TabActivity tabs, String card) {
        // Switches to the account tab and opens a new card manager each time, so the balance is
        // read from a newly loaded list.
        tabs.findViewById(R.id.bottom_account).performClick();
        waitUntil(() -> tabs.findViewById(R.id.my_card_manager) != null);
        tabs.findViewById(R.id.my_card_manager).performClick();
        CardManagerActivity manager = follow(tabs);
        waitUntil(() -> manager.contentLayout.getVisibility() == View.VISIBLE);
        ListView list = manager.findViewById(R.id.cards);
        // Each row is built with getView and a null convertView, so rows off screen are read too;
        // null is returned if no row shows this card number.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.card_number)).getText().toString().equals(card)) {
                return ((TextView) row.findViewById(R.id.card_balance)).getText().toString();
            }
        }
        return null;
    }

    /** All text shown in a view and its children. */
    public static String text(View v) {
        // A TextView, EditText and Button included, contributes only its own text; a ViewGroup
        // contributes each child's text followed by a newline, and any other view gives an empty
        // string.
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(text(((ViewGroup) v).getChildAt(i))).append('\n');
            }
        }
        return b.toString();
    }
}
