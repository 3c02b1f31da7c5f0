/*
 * Drives the bill screens behind the home tab's fifth grid icon. Utility accounts are bound
 * through a company pick and a number dialog and paid by card. A phone top-up takes its number
 * from a contacts provider the test registers, and the chosen house's property bill goes through
 * detail, payment and auto deduction. The last test covers the screen for a user without a house
 * together with a pushed notice. The card tests begin with propertyHome, which signs the demo user
 * in through the log-in the house entry leads to, while the last test registers a user there
 * instead; results between screens go back by hand, and payments are checked against the first
 * card's balance.
 */
package com.seldelin.shequ.activity.housePay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jungly.gridpasswordview.GridPasswordView;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.AppTest;
import com.seldelin.shequ.activity.TabActivity;
import com.seldelin.shequ.activity.houseServe.NotBindHouseActivity;
import com.seldelin.shequ.activity.houseServe.NoticeDetailActivity;
import com.seldelin.shequ.activity.houseServe.UserChooseHouseActivty;
import com.seldelin.shequ.activity.notification.NotificationTest;
import com.seldelin.shequ.activity.pay.HeXinPayActivity;
import com.seldelin.shequ.activity.user.AccountTest;
import com.seldelin.shequ.activity.user.LoginActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.widght.ChinaPayEditView;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.common.widght.swit.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.time.Duration;

/** Jobs 14 and 15: home bills and the house screens, from the home tab's property button (物业缴费), and house notices. */
public class HousePayTest extends AppTest {

    /** The phone's contacts (ContactsContract): 王小明 with one number, 李华 with two. */
    public static class Contacts extends ContentProvider {
        /**
         * Each row is _id, contact_id, display name and number; the second contact has two rows,
         * and its numbers are written with spaces, a country code and dashes, which the top-up
         * test expects the app to reduce to plain digits.
         */
        private static final Object[][] PHONES = {{1, 1, "王小明", "138 0013 8001"}, {2, 2, "李华", "+86 139-0013-9002"},
                {3, 2, "李华", "139 0013 9003"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The first path segment separates a query of the Contacts table, named by id in the
            // last segment, from any other URI, which gets the phone rows.
            boolean contact = uri.getPathSegments().get(0).equals("contacts");
            MatrixCursor cursor = new MatrixCursor(contact ? new String[]{"_id", "display_name"}
                    : new String[]{"_id", "contact_id", "display_name", "data1"});
            for (Object[] p : PHONES) {
                // For a contact URI, only rows whose contact_id equals the last segment are
                // returned, as _id and display_name; for example, a URI ending in 2 matches the
                // rows of the second contact.
                if (contact && String.valueOf(p[1]).equals(uri.getLastPathSegment())) {
                    cursor.addRow(new Object[]{p[1], p[2]});
                } else if (!contact && (args == null || String.valueOf(p[1]).equals(args[0]))) {
                    cursor.addRow(p);
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Only query is used; the other methods report no type and no change.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Starts the app, opens the home tab's property button and taps the house bill: the log-in opens next. */
    private static PropertyHomeActivity openPropertyHome() {
        TabActivity tabs = open(startToTabs());
        RecyclerView eight = tabs.findViewById(R.id.eight_layout);
        waitUntil(() -> eight.getChildCount() == 8);
        // Index 4 is the fifth grid icon, which opens the property home.
        eight.getChildAt(4).findViewById(R.id.icon).performClick();
        PropertyHomeActivity home = follow(tabs);
        // Without a signed-in user, this tap starts the log-in, which the caller follows next.
        home.findViewById(R.id.layout_house).performClick();
        return home;
    }

    /** The property home with the demo user logged in from the log-in that the first tap on a bill asks for. */
    private static PropertyHomeActivity propertyHome() {
        PropertyHomeActivity home = openPropertyHome();
        LoginActivity login = follow(home);
        ((ChinaPayEditView) login.findViewById(R.id.login_phoneNum)).getCardNumber().setText(PHONE);
        ((ChinaPayEditView) login.findViewById(R.id.login_password)).getCardNumber().setText(PASSWORD);
        login.findViewById(R.id.login_commit).performClick();
        // Waiting for the log-in to finish means the user is signed in when the caller's next tap
        // runs.
        waitUntil(login::isFinishing);
        return home;
    }

    /** The pay list's last row: pick the first company and enter the account number. */
    private static void bindAccount(PayListActivity list, RecyclerView accounts, String number) {
        // The last row is the entry for adding an account; it starts the company pick for a
        // result.
        accounts.getChildAt(accounts.getChildCount() - 1).performClick();
        Intent started = nextStarted(list);
        PaySelectCompanyActivity companies = open(started);
        ((RecyclerView) companies.findViewById(R.id.recycler)).getChildAt(0).performClick();
        // After the company's result arrives, the list shows an AlertDialog asking for the account
        // number.
        returnResult(list, started, companies);
        // The number's EditText is the first child of the AppCompat dialog's custom frame.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0)).setText(number);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The pay sheet (HeXinPayActivity): confirm with the first card and its pay password. */
    private static void payWithCard(HeXinPayActivity pay) {
        // Pressing commit makes the password input appear; filling it is what sends the payment,
        // since no other button is pressed.
        pay.findViewById(R.id.commit).performClick();
        waitUntil(() -> pay.findViewById(R.id.password) != null);
        ((GridPasswordView) pay.findViewById(R.id.password)).getEdit().setText(PASSWORD);
        waitUntil(() -> pay.findViewById(R.id.pay_result).getVisibility() == View.VISIBLE);
    }

    private static void returnResult(Activity caller, Intent started, Activity finished) {
        // Checking finishing first makes a screen that didn't close fail here instead of passing a
        // result on.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Searching the decor view finds views anywhere in the window, not only in the content
        // frame.
        return text(a.getWindow().getDecorView(), id);
    }

    private static double balance() {
        return ServiceFactory.getUserService().getCurrentUser().getCards().get(0).getBalance();
    }

    /** The text of the last prompt (PromptUtils.showPrompt). */
    private static String prompt() {
        Toast toast = ShadowToast.getLatestToast();
        // Returning null when no toast has been shown lets waitUntil poll before the first prompt.
        return toast == null ? null : text(toast.getView(), R.id.tipTextView);
    }

    @Test
    public void anElectricityAccountsBillIsPaidWithACardAndShowsInThePayHistory() {
        PropertyHomeActivity home = propertyHome();
        home.findViewById(R.id.layout_electric).performClick();
        PayListActivity list = follow(home);
        RecyclerView accounts = list.findViewById(R.id.recycler);
        // Before any binding, the list holds only the add row.
        waitUntil(() -> accounts.getChildCount() == 1);
        bindAccount(list, accounts, "0101000001");
        // The bound account becomes row 0, and the add row moves to the end.
        waitUntil(() -> accounts.getChildCount() == 2);
        assertEquals("0101000001", text(accounts.getChildAt(0), R.id.tv_paylist_num));
        // a long press opens the account's menu alone, with no bill query when the finger lifts
        View row = accounts.getChildAt(0);
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advancing the main looper by a second, longer than the platform's long-press timeout,
        // makes the long press fire before the up event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The menu is an AlertDialog; no pay screen is followed after the long press.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The dialog is dismissed so the plain click below goes to the row and not to the dialog.
        ShadowDialog.getLatestDialog().dismiss();

        accounts.getChildAt(0).performClick();
        HeXinPayActivity pay = follow(list);
        waitUntil(() -> pay.findViewById(R.id.commit) != null);
        // The sheet shows the amount with two decimals.
        assertEquals("86.50元", text(pay, R.id.money_num));
        payWithCard(pay);
        // 500 − 86.5 = 413.5: the card was charged the bill's amount.
        assertEquals(413.5, balance(), 0.001);

        ((CustomToolBar) list.findViewById(R.id.top_bar)).getRightView().performClick();
        PayHistoryActivity history = follow(list);
        RecyclerView records = history.findViewById(R.id.recyclerview);
        waitUntil(() -> records.getChildCount() == 1);
        assertEquals("南方电网 0101000001 86.50元", text(records.getChildAt(0), R.id.tv_name));
        // The amount column shows 86.5 without the trailing zero, unlike the row's title.
        assertEquals("86.5", text(records.getChildAt(0), R.id.tv_money));
        assertEquals("成功", text(records.getChildAt(0), R.id.tv_status));
    }

    @Test
    public void aPhoneIsToppedUpForANumberPickedFromTheContacts() {
        // The test's provider is registered under the ContactsContract authority, so the app's
        // contact queries reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        PropertyHomeActivity home = propertyHome();
        home.findViewById(R.id.layout_phone).performClick();
        PayMobileActivity mobile = follow(home);
        // The number starts out as the signed-in user's phone.
        waitUntil(() -> text(mobile, R.id.tv_mobile_num).equals(PHONE));

        mobile.findViewById(R.id.iv_phone_note).performClick();
        // The pick screen is never run; its result, the URI of contact 2, is handed back by hand.
        Intent pick = shadowOf(mobile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(mobile).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 2)));
        // 李华 has two numbers: the app asks which
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The hundred amount is selected only after the carrier of the picked number is known.
        waitUntil(() -> mobile.findViewById(R.id.tv_keyword_hundred).isSelected());
        // The picked number has lost its country code, spaces and dashes.
        assertEquals("13900139002", text(mobile, R.id.tv_mobile_num));
        assertEquals("李华", text(mobile, R.id.tv_mobile_name));
        assertEquals("中国移动", text(mobile, R.id.tv_mobile_address));

        mobile.findViewById(R.id.tv_keyword_hundred).performClick();
        HeXinPayActivity pay = follow(mobile);
        waitUntil(() -> pay.findViewById(R.id.commit) != null);
        assertEquals("话费充值 13900139002 100.00元", text(pay, R.id.order_info));
        pay.findViewById(R.id.commit).performClick();
        waitUntil(() -> pay.findViewById(R.id.password) != null);
        GridPasswordView password = pay.findViewById(R.id.password);
        // A wrong password is typed first.
        password.getEdit().setText("654321");
        waitUntil(() -> "支付密码错误，请重新输入".equals(prompt()));
        // The failed attempt leaves the result hidden and the sheet open for another try.
        assertEquals(View.GONE, pay.findViewById(R.id.pay_result).getVisibility());
        password.getEdit().setText(PASSWORD);
        waitUntil(() -> pay.findViewById(R.id.pay_result).getVisibility() == View.VISIBLE);
        // 500 − 100 = 400: only the second attempt charged the card.
        assertEquals(400.0, balance(), 0.001);
    }

    @Test
    public void aNumberCutShortBeforeItsCarrierIsKnownLeavesTheAmountsUnselected() throws Exception {
        PropertyHomeActivity home = propertyHome();
        home.findViewById(R.id.layout_phone).performClick();
        PayMobileActivity mobile = follow(home);
        View hundred = mobile.findViewById(R.id.tv_keyword_hundred);
        // The user's own number gets its carrier first, which selects the hundred amount.
        waitUntil(hundred::isSelected);

        EditText number = mobile.findViewById(R.id.tv_mobile_num);
        number.setText("13900139002");
        // the last digit is deleted again before the whole number's carrier answers
        number.getText().delete(10, 11);
        Thread.sleep(1000); // the late answer for the whole number reaches the main thread meanwhile
        shadowOf(Looper.getMainLooper()).idle();
        // The late answer for the full number changed nothing: no carrier is shown and no amount
        // is selected.
        assertEquals("", text(mobile, R.id.tv_mobile_address));
        assertFalse(hundred.isSelected());
    }

    @Test
    public void anEmptyAccountNumberShowsTheErrorCodesMessage() {
        PropertyHomeActivity home = propertyHome();
        home.findViewById(R.id.layout_water).performClick();
        PayListActivity list = follow(home);
        RecyclerView accounts = list.findViewById(R.id.recycler);
        waitUntil(() -> accounts.getChildCount() == 1);
        // The empty account number is sent as it is.
        bindAccount(list, accounts, "");
        waitUntil(() -> prompt() != null);
        // 100004: a parameter is empty
        assertEquals("请求失败，请稍后再试", prompt());
        // The list still has only the add row, so nothing was bound.
        assertEquals(1, accounts.getChildCount());
    }

    @Test
    public void theChosenHousesPropertyBillIsPaidWithACard() {
        PropertyHomeActivity home = propertyHome();
        home.findViewById(R.id.layout_house).performClick();
        // A controller is built from the started intent so the cost screen can be paused and
        // resumed after each step; 250.5元 is the default house's amount.
        ActivityController<PayHouseCostActivity> controller = Robolectric.buildActivity(PayHouseCostActivity.class, nextStarted(home)).setup();
        PayHouseCostActivity cost = controller.get();
        waitUntil(() -> text(cost, R.id.pay_money).equals("250.5元"));

        ((CustomToolBar) cost.findViewById(R.id.top_bar)).getCenterView().performClick();
        // The intent is kept for the house choice's result.
        Intent started = nextStarted(cost);
        UserChooseHouseActivty choose = open(started);
        ListView houses = choose.findViewById(R.id.house_list);
        assertEquals("阳光花园 2栋2单元202", text(houses.getChildAt(1), R.id.house_name));
        // The second house row is chosen.
        houses.performItemClick(houses.getChildAt(1), 1, 1);
        returnResult(cost, started, choose);
        // Resuming reloads the amount for the chosen house.
        controller.pause().resume();
        waitUntil(() -> text(cost, R.id.pay_money).equals("98.0元"));

        // The bill rows are in the ListView wrapped by StickyListHeadersListView.
        ListView bills = ((StickyListHeadersListView) cost.findViewById(R.id.header_listview)).getWrappedList();
        bills.performItemClick(bills.getChildAt(0), 0, 0);
        PropertyPayDetailActivity detail = follow(cost);
        ListView items = detail.findViewById(R.id.pay_details);
        // The bill has two items, and the first one is 78.4元.
        waitUntil(() -> items.getChildCount() == 2);
        assertEquals("2024年7月", text(detail, R.id.date));
        assertEquals("78.4元", text(items.getChildAt(0), R.id.money));

        cost.findViewById(R.id.pay_button).performClick();
        PropertyPayActivity pay = follow(cost);
        pay.findViewById(R.id.pay_button).performClick();
        ((GridPasswordView) ShadowDialog.getLatestDialog().findViewById(R.id.password)).getEdit().setText(PASSWORD);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // The pay screen closes once the password is accepted.
        waitUntil(pay::isFinishing);
        assertEquals("缴费成功", prompt());
        // Resuming reloads the bill: nothing is left to pay, and the first row shows it as paid.
        controller.pause().resume();
        waitUntil(() -> text(cost, R.id.pay_money).equals("0.0元"));
        assertEquals("已缴清", text(bills.getChildAt(0), R.id.status));
    }

    @Test
    public void autoDeductionSwitchedOnStaysOnWhenThePropertyBillComesBack() {
        PropertyHomeActivity home = propertyHome();
        home.findViewById(R.id.layout_house).performClick();
        ActivityController<PayHouseCostActivity> controller = Robolectric.buildActivity(PayHouseCostActivity.class, nextStarted(home)).setup();
        PayHouseCostActivity cost = controller.get();
        waitUntil(() -> text(cost, R.id.pay_money).equals("250.5元"));
        SwitchButton deduct = cost.findViewById(R.id.open_close);
        // Auto deduction starts off.
        assertFalse(deduct.isChecked());

        deduct.performClick();
        waitUntil(() -> "设置成功".equals(prompt()));
        // Resuming reloads the bill, and the switch must still be on afterwards.
        controller.pause().resume();
        waitUntil(() -> text(cost, R.id.pay_money).equals("250.5元"));
        assertTrue(deduct.isChecked());
        // With auto deduction on, the pay button is disabled.
        assertFalse(cost.findViewById(R.id.pay_button).isEnabled());
    }

    @Test
    public void aUserWithNoHouseIsToldToHaveOneBoundAndAPushedHouseNoticeOpensItsDetail() throws Exception {
        // The log-in this tap leads to is used to register a user, who has no house.
        PropertyHomeActivity home = openPropertyHome();
        AccountTest.register(follow(home), "13900001111", server);
        // The same tap, now signed in, opens the screen for users without a house.
        home.findViewById(R.id.layout_house).performClick();
        NotBindHouseActivity notBound = follow(home);
        // The page's root layout is the first child of the content frame; its children are the
        // toolbar and then the message.
        ViewGroup page = (ViewGroup) ((ViewGroup) notBound.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("物业费", ((CustomToolBar) page.getChildAt(0)).getCenterView().getText().toString());
        assertEquals("您还没有绑定房屋，请联系物业绑定后再缴纳物业费", ((TextView) page.getChildAt(1)).getText().toString());

        // the office's house notice (type 2) is shown as a notification that opens its detail
        NotificationTest.officeSends(server, notBound, "13900001111", 2, "停水通知", "明天9点至12点小区停水");
        NotificationManager manager = (NotificationManager) notBound.getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification is posted for the notice.
        waitUntil(() -> shadowOf(manager).getAllNotifications().size() == 1);
        int user = ServiceFactory.getUserService().getCurrentUser().getUserid();
        // The notice counts as unread for type 2 until it is opened.
        assertEquals(1, ServiceFactory.getNotificationService().getUnreadCount(2, notBound, user));
        // The notification's content intent is opened directly, as a tap on it would be.
        NoticeDetailActivity detail = open(shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent());
        assertEquals("停水通知", text(detail, R.id.notice_title));
        assertEquals("明天9点至12点小区停水", text(detail, R.id.notice_content));
        // Only the time's format is checked: year, month, day, hour and minute.
        assertTrue(text(detail, R.id.notice_time).matches("\\d{4}年\\d\\d月\\d\\d日 \\d\\d点\\d\\d分"));
        // Opening the detail marks the notice read.
        assertEquals(0, ServiceFactory.getNotificationService().getUnreadCount(2, detail, user));
    }
}
