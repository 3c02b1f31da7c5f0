package com.seldelin.shequ.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.AppTest;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.activity.TabActivity;
import com.seldelin.shequ.common.widght.ChinaPayEditView;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.model.FeedBack;
import com.igexin.sdk.PushManager;
import com.seldelin.standin.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** Jobs 3 and 4: log in and out, register, passwords, personal info and settings, from the account tab. */
public class AccountTest extends AppTest {
    private ActivityController<TabActivity> tabs;

    /** Starts the app (splash, guide) and opens the account tab. */
    private void accountTab() {
        tabs = Robolectric.buildActivity(TabActivity.class, startToTabs()).setup();
        click(tabs.get(), R.id.bottom_account);
    }

    /** Back on the tabs after another screen closed. */
    private void backToTabs() {
        tabs.pause().resume();
        waitUntil(() -> true);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        waitUntil(() -> true);
    }

    private static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
        if (v instanceof ChinaPayEditView) {
            ((ChinaPayEditView) v).setText(text);
        } else {
            ((TextView) v).setText(text);
        }
    }

    private static void toolbarRight(Activity a) {
        ((CustomToolBar) a.findViewById(R.id.top_bar)).getRightView().performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the last prompt (PromptUtils.showPrompt). */
    private static String prompt() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tipTextView)).getText().toString();
    }

    /** The finished screen hands its result to the screen that started it for one. */
    private static void returnResult(Activity caller, Intent started, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), null);
    }

    /** The last verification code the stand-in sent to a number. */
    static String sentCode(StandInServer server, String to) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/standin/code?to=" + to).openStream()) {
            String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            return answer.replaceAll(".*\"results\":\"(\\d+)\".*", "$1");
        }
    }

    private boolean loggedInShows() {
        Activity t = tabs.get();
        return t.findViewById(R.id.already_login_layout).getVisibility() == View.VISIBLE
                && t.findViewById(R.id.not_login_text).getVisibility() == View.GONE;
    }

    /** Logs in through the login screen that the account tab opens. */
    private LoginActivity login(String phone, String password) {
        click(tabs.get(), R.id.login_include);
        LoginActivity login = follow(tabs.get());
        type(login, R.id.login_phoneNum, phone);
        type(login, R.id.login_password, password);
        click(login, R.id.login_commit);
        return login;
    }

    /** Logs out in the settings screen: 退出, confirm. */
    private void logOut() {
        click(tabs.get(), R.id.tv_my_system);
        MySystemActivity system = follow(tabs.get());
        click(system, R.id.tv_sys_login_out);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);
        assertEquals(View.GONE, system.findViewById(R.id.layout_lonin).getVisibility());
        system.onBackPressed();
        backToTabs();
    }

    /** Registers phone from the login screen (注册: the sent code, password 135790, 跳过 the card); the new user is logged in. */
    public static void register(LoginActivity login, String phone, StandInServer server) throws Exception {
        click(login, R.id.registerUsername);
        Intent toRegister = nextStarted(login);
        RegisterActivity register = open(toRegister);
        type(register, R.id.register_phoneNumber, phone);
        click(register, R.id.request_verify);
        waitUntil(() -> "验证码已发送".equals(prompt()));
        type(register, R.id.verify_code, sentCode(server, phone));
        click(register, R.id.register_next_btn_id);
        Intent toPassword = nextStarted(register);
        RegisterPasswordActivity password = open(toPassword);
        type(password, R.id.register_password, "135790");
        type(password, R.id.password_two, "135790");
        type(password, R.id.pay_password, "654321");
        click(password, R.id.next_step);
        Intent toCard = nextStarted(password);
        RegisterGetCardActivity card = open(toCard);
        toolbarRight(card);
        waitUntil(card::isFinishing);
        returnResult(password, toCard, card);
        returnResult(register, toPassword, password);
        returnResult(login, toRegister, register);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerThenLogOutAndLogInWithTheNewPassword() throws Exception {
        String phone = "13900001111";
        accountTab();
        assertFalse(loggedInShows());
        click(tabs.get(), R.id.login_include);
        register(follow(tabs.get()), phone, server);
        backToTabs();
        assertTrue(loggedInShows());
        assertEquals(phone, VolleyApplication.getSystemPreferences().getString("userAccount", ""));

        logOut();
        assertFalse(loggedInShows());
        assertEquals("", VolleyApplication.getSystemPreferences().getString("userSID", null));

        LoginActivity again = login(phone, "135790");
        waitUntil(again::isFinishing);
        backToTabs();
        assertTrue(loggedInShows());
        assertTrue(text(tabs.get(), R.id.ma_accountNum).contains(phone));
    }

    @Test
    public void aTooShortPasswordShowsTheCodesMessageAndAsksNothing() {
        accountTab();
        LoginActivity login = login(PHONE, "12345");
        assertEquals("密码错误", text(login, R.id.error_layout));
        assertFalse(login.isFinishing());
    }

    @Test
    public void changeTheLoginPasswordThenLogInWithIt() {
        accountTab();
        waitUntil(login(PHONE, PASSWORD)::isFinishing);
        backToTabs();
        click(tabs.get(), R.id.login_include);
        UserInfoSetActivity info = follow(tabs.get());
        click(info, R.id.tv_sys_modify_login_password);
        ChangePassword change = follow(info);
        type(change, R.id.old_password, PASSWORD);
        type(change, R.id.password, "1357924");
        type(change, R.id.password_two, "1357924");
        click(change, R.id.commit);
        waitUntil(change::isFinishing);
        assertEquals("修改成功", prompt());
        info.finish();
        backToTabs();
        logOut();

        LoginActivity login = login(PHONE, PASSWORD);
        waitUntil(() -> "手机号码或密码错误，请重新输入".equals(text(login, R.id.error_layout)));
        type(login, R.id.login_password, "1357924");
        click(login, R.id.login_commit);
        waitUntil(login::isFinishing);
        backToTabs();
        assertTrue(loggedInShows());
    }

    @Test
    public void findThePasswordThenLogIn() throws Exception {
        accountTab();
        click(tabs.get(), R.id.login_include);
        LoginActivity login = follow(tabs.get());
        click(login, R.id.forgetPassword);
        FindPasswdActivity find = follow(login);
        type(find, R.id.register_phoneNumber, PHONE);
        click(find, R.id.request_verify);
        waitUntil(() -> "验证码已发送".equals(prompt()));
        type(find, R.id.verify_code, sentCode(server, PHONE));
        click(find, R.id.register_next_btn_id);
        Intent toTwo = nextStarted(find);
        FindPasswdTwoActivity two = open(toTwo);
        type(two, R.id.password, "246800");
        type(two, R.id.password_two, "246800");
        click(two, R.id.finish);
        waitUntil(two::isFinishing);
        returnResult(find, toTwo, two);
        assertTrue(find.isFinishing());

        type(login, R.id.login_phoneNum, PHONE);
        type(login, R.id.login_password, "246800");
        click(login, R.id.login_commit);
        waitUntil(login::isFinishing);
        backToTabs();
        assertTrue(loggedInShows());
    }

    @Test
    public void changeThePayPasswordOfACard() throws Exception {
        accountTab();
        waitUntil(login(PHONE, PASSWORD)::isFinishing);
        backToTabs();
        click(tabs.get(), R.id.my_card_manager);
        CardManagerActivity cards = follow(tabs.get());
        ListView list = cards.findViewById(R.id.cards);
        waitUntil(() -> list.getAdapter() != null);
        list.getAdapter().getView(0, null, list).findViewById(R.id.modify_password).performClick();
        ChangePayPasswordActivity one = follow(cards);
        assertEquals(CARD, text(one, R.id.card_number));
        click(one, R.id.request_verify);
        waitUntil(() -> one.codeSent);
        type(one, R.id.verify_code, sentCode(server, CARD));
        click(one, R.id.next_step);
        Intent toTwo = nextStarted(one);
        ChangePayPasswordTwoActivity two = open(toTwo);
        type(two, R.id.old_password, PASSWORD);
        type(two, R.id.password, "112233");
        type(two, R.id.password_two, "112233");
        click(two, R.id.finish);
        waitUntil(two::isFinishing);
        returnResult(one, toTwo, two);
        assertTrue(one.isFinishing());

        // the old pay password no longer opens the card
        ChangePayPasswordTwoActivity again = open(toTwo);
        type(again, R.id.old_password, PASSWORD);
        type(again, R.id.password, "445566");
        type(again, R.id.password_two, "445566");
        click(again, R.id.finish);
        waitUntil(() -> "支付密码错误，请重新输入".equals(text(again, R.id.error_layout)));
        assertFalse(again.isFinishing());
    }

    @Test
    public void userInfoAndChangingTheNames() {
        accountTab();
        waitUntil(login(PHONE, PASSWORD)::isFinishing);
        backToTabs();
        click(tabs.get(), R.id.login_include);
        ActivityController<UserInfoSetActivity> info = Robolectric.buildActivity(UserInfoSetActivity.class, nextStarted(tabs.get())).setup();
        assertEquals(PHONE, text(info.get(), R.id.user_phone));

        click(info.get(), R.id.modify_nickname);
        ModifyUserNameActivity nick = follow(info.get());
        type(nick, R.id.new_user_nickname, "a");
        toolbarRight(nick);
        assertEquals("名称只能包含2-10位中文、数字、字母、下划线", prompt());
        type(nick, R.id.new_user_nickname, "小王_nb1");
        toolbarRight(nick);
        waitUntil(nick::isFinishing);
        info.pause().resume();
        assertEquals("小王_nb1", text(info.get(), R.id.modify_nickname));

        click(info.get(), R.id.detail_info);
        ActivityController<UserInfoActivity> detail = Robolectric.buildActivity(UserInfoActivity.class, nextStarted(info.get())).setup();
        assertEquals(PHONE, text(detail.get(), R.id.phone));
        click(detail.get(), R.id.user_name);
        ModifyNameActivity name = follow(detail.get());
        type(name, R.id.new_user_nickname, "王小明");
        toolbarRight(name);
        waitUntil(name::isFinishing);
        detail.pause().resume();
        assertEquals("王小明", text(detail.get(), R.id.user_name));
    }

    @Test
    public void feedbackIsSentAndListed() {
        accountTab();
        waitUntil(login(PHONE, PASSWORD)::isFinishing);
        backToTabs();
        click(tabs.get(), R.id.ma_feedBack_tv);
        FeedBackActivity feedback = follow(tabs.get());
        click(feedback, R.id.feedback_commitbn);
        assertEquals("建议内容为空!", prompt());
        type(feedback, R.id.feedbackInputEt, "电梯坏了");
        click(feedback, R.id.feedback_commitbn);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> feedback.feedbackAdapter.getDataList() != null && feedback.feedbackAdapter.getDataList().size() == 1);
        assertEquals("电梯坏了", ((FeedBack) feedback.feedbackAdapter.getDataList().get(0)).getContent());
        assertEquals("", text(feedback, R.id.feedbackInputEt));
    }

    @Test
    public void settingsKeepThePushSwitchAndOpenTheAgreements() {
        accountTab();
        click(tabs.get(), R.id.tv_my_system);
        MySystemActivity system = follow(tabs.get());
        assertEquals(View.GONE, system.findViewById(R.id.layout_lonin).getVisibility());
        click(system, R.id.pushSwitch);
        assertFalse(VolleyApplication.getSystemPreferences().getBoolean("isPushOpen", true));
        assertFalse(PushManager.getInstance().isPushTurnedOn(system));
        MySystemActivity reopened = open(system.getIntent());
        assertTrue(((CompoundButton) reopened.findViewById(R.id.pushSwitch)).isChecked());

        click(system, R.id.tv_sys_about_us);
        Intent about = nextStarted(system);
        assertEquals("关于我们", about.getStringExtra("title"));
        open(about);
        click(system, R.id.tv_sys_update_title);
        assertEquals("最新版本,无需更新!", prompt());
    }
}
