/*
 * Exercises the takeaway-food screens from the home tab. Goods are picked on a store page with and
 * without specifications, and the cart survives leaving the store. Checkout uses a new address, a
 * delivery time and card payment, and the order then appears in the orders list and detail.
 * openFirstFoodStore leads to the store page that addFish and openPay work on, and fillAddress
 * serves every add-address screen. The @Before method fixes the location through system properties
 * and the @After method clears them, so each test sees the same place and delivery fee band;
 * startNext, idle and text are shared with ShopTest.
 */
package com.seldelin.shequ.activity.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.AppTest;
import com.seldelin.shequ.activity.TabActivity;
import com.seldelin.shequ.activity.film.FilmTest;
import com.seldelin.shequ.activity.user.MyOrderActivity;
import com.seldelin.shequ.common.widght.ChinaPayEditView;
import com.seldelin.shequ.common.widght.CustomRecyclerView;
import com.seldelin.shequ.common.widght.home.HomeModuleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FoodTest extends AppTest {

    /** The phone is at 科技园, 200 m from 川味小厨 (the delivery fee's first band). */
    @Before
    public void atTheTechPark() {
        // System properties are JVM-wide, so setting them before each test reaches every screen
        // the test opens; the city here is the one the place search results carry in
        // anAddressAddedIsListed.
        System.setProperty("community.lat", "22.5400");
        System.setProperty("community.lng", "113.9500");
        System.setProperty("community.city", "深圳市");
    }

    @After
    public void located() {
        // Clearing them keeps the location from reaching tests of other classes that run later in
        // the same JVM.
        System.clearProperty("community.lat");
        System.clearProperty("community.lng");
        System.clearProperty("community.city");
    }

    /**
     * Opens the screen that activity starts next, with the intent copied through a Parcel as the
     * system hands it over (its Serializable extras are copies), and keeps its controller.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> startNext(Activity activity) {
        Parcel parcel = Parcel.obtain();
        // Writing the intent out and reading it back gives the new screen copies of its extras, as
        // after a real hand-over, so a screen that changes an extra cannot change the sender's
        // object.
        nextStarted(activity).writeToParcel(parcel, 0);
        // The position goes back to 0 before reading; otherwise createFromParcel would start at
        // the end of the written data.
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        try {
            // The class comes from the intent's component, so only explicit intents work: an
            // implicit one has no component and fails with a NullPointerException. setup() takes
            // the screen through create, start, post-create, resume and visible, and the
            // controller is returned so the caller can pause, resume or destroy it later.
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            // A component class that cannot be loaded fails the test, and callers need not handle
            // the checked exception.
            throw new AssertionError(e);
        }
    }

    static void idle() {
        // Runs every task queued on the main looper, such as a dialog's list layout or a pager's
        // page change, before the next check reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View parent, int id) {
        // Throws a ClassCastException when the id names a view that is not a TextView, and a
        // NullPointerException when no view has it.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Writes into the edit text inside the ChinaPayEditView with that id, the same way logIn fills
     * its fields.
     */
    static void type(Activity activity, int id, String text) {
        ((ChinaPayEditView) activity.findViewById(id)).getCardNumber().setText(text);
    }

    /** The text of PromptUtils' last prompt. */
    static String prompt() {
        // Reads tipTextView from the latest toast's custom view; with no toast yet getLatestToast
        // returns null and this throws, where HousePayTest's prompt returns null instead.
        return text(ShadowToast.getLatestToast().getView(), R.id.tipTextView);
    }

    /** Home tab, the stores row's 美食外卖, then the list's first store (川味小厨). */
    static ActivityController<FoodStorePageActivity> openFirstFoodStore(TabActivity tabs) {
        HomeModuleView module = tabs.findViewById(R.id.home_module);
        // The module is filled after the home page loads; its first row's first child is the food
        // entry.
        waitUntil(() -> module.getChildCount() == 2);
        ((ViewGroup) module.getChildAt(0)).getChildAt(0).performClick();
        FoodStoreListActivity list = follow(tabs);
        RecyclerView stores = ((CustomRecyclerView) list.findViewById(R.id.store_list)).getRecycler();
        // Three stores are listed, and the one at index 1 is checked by name before it is opened.
        waitUntil(() -> stores.getChildCount() == 3);
        assertEquals("川味小厨", text(stores.getChildAt(1), R.id.name));
        stores.getChildAt(1).performClick();
        // startNext keeps the controller, which the cart test needs in order to destroy the page,
        // and which openPay uses to reach it again.
        ActivityController<FoodStorePageActivity> page = startNext(list);
        // The goods list may not exist yet when the page opens, so the wait checks first for the
        // view and then for its rows.
        waitUntil(() -> page.get().findViewById(R.id.listview_goods) != null
                && ((ListView) page.get().findViewById(R.id.listview_goods)).getChildCount() > 0);
        return page;
    }

    /** Opens 水煮鱼 (row 1 of the goods, under 招牌菜), picks 辣度 and 份量 and puts count of it into the cart. */
    static void addFish(FoodStorePageActivity page, int hot, int size, int count) {
        ListView goods = page.findViewById(R.id.listview_goods);
        // Position 1 and id 0 go to the list's item click listener, which opens the goods' detail
        // screen.
        goods.performItemClick(goods.getChildAt(1), 1, 0);
        // The explicit type argument is needed because .get() is called on the result straight
        // away; without it T would be inferred as Activity and the assignment would not compile.
        FoodDetailActivity detail = FoodTest.<FoodDetailActivity>startNext(page).get();
        ListView specs = detail.findViewById(R.id.specification_list);
        // The detail shows two specification groups, hot level then size; hot and size pick the
        // child at that index in each group's layout_content.
        waitUntil(() -> specs.getChildCount() == 2);
        ((ViewGroup) specs.getChildAt(0).findViewById(R.id.layout_content)).getChildAt(hot).performClick();
        ((ViewGroup) specs.getChildAt(1).findViewById(R.id.layout_content)).getChildAt(size).performClick();
        // Each press of add raises the count by one, so count presses put count pieces into the
        // cart.
        for (int i = 0; i < count; i++) {
            detail.findViewById(R.id.add).performClick();
        }
        detail.findViewById(R.id.btn_get).performClick();
        // Pressing btn_get must close the detail screen for the goods to be back on the page.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void goodsWithASpecificationReachTheCartWithTheirCountAndPrice() {
        TabActivity tabs = open(startToTabs());
        ActivityController<FoodStorePageActivity> page = openFirstFoodStore(tabs);
        // 微辣 大份 (38 + 10) twice, 特辣 小份 (38) once: two lines of the same goods
        addFish(page.get(), 0, 1, 2);
        addFish(page.get(), 1, 0, 1);
        // Pausing and resuming makes the page show the cart that the detail screens changed: 2 ×
        // 48.0 + 1 × 38.0 = 134.0 over 3 pieces.
        page.pause().resume();
        assertEquals("3", text(page.get(), R.id.number_view));
        assertEquals("134.0", text(page.get(), R.id.price_total));
        assertEquals("去结算", text(page.get(), R.id.pay));

        // the cart is kept for the store when its page is left and opened again
        page.pause().stop().destroy();
        page = openFirstFoodStore(tabs);
        page.get().findViewById(R.id.cart_layout).performClick();
        idle();
        ListView cart = page.get().findViewById(R.id.cart_list);
        // The same goods with different specifications stay two cart lines rather than one line of
        // three.
        assertEquals(2, cart.getChildCount());
        assertTrue(text(cart.getChildAt(0), R.id.name), text(cart.getChildAt(0), R.id.name).contains("大份"));
        assertEquals("48.0元", text(cart.getChildAt(0), R.id.price));
        // The input field holds the first line's count, 2.
        assertEquals("2", text(cart.getChildAt(0), R.id.input));
        assertTrue(text(cart.getChildAt(1), R.id.name).contains("特辣"));
        assertEquals("38.0元", text(cart.getChildAt(1), R.id.price));
        assertEquals("3", text(page.get(), R.id.number_view));
        assertEquals("134.0", text(page.get(), R.id.price_total));
    }

    /** The add-address screen once the phone's location has named the place (the area field). */
    static void fillAddress(AddAddressActivity add, String name, String door, String phone) {
        // The other fields are typed only once the area field shows the place that the location
        // resolved to.
        waitUntil(() -> text(add, R.id.area).length() > 0);
        type(add, R.id.china_et_name, name);
        type(add, R.id.address, door);
        type(add, R.id.phone, phone);
    }

    /** 宫保鸡丁 (26.0, no specification) straight from 川味小厨's list, over its 20.0 minimum; 去结算 after the log-in it asks for. */
    static ActivityController<FoodPayActivity> openPay(TabActivity tabs) {
        ActivityController<FoodStorePageActivity> page = openFirstFoodStore(tabs);
        ListView goods = page.get().findViewById(R.id.listview_goods);
        // The third row's own add button puts one piece in the cart without a detail screen, since
        // these goods have no specification.
        goods.getChildAt(2).findViewById(R.id.add).performClick();
        assertEquals("26.0", text(page.get(), R.id.price_total));
        // With no one signed in, this first press starts the log-in screen; the second press below
        // starts the pay screen.
        page.get().findViewById(R.id.pay).performClick();
        FilmTest.logIn(follow(page.get()));
        page.get().findViewById(R.id.pay).performClick();
        // The controller is kept so the pay screen can be paused and resumed to show an address
        // saved on another screen.
        return startNext(page.get());
    }

    @Test
    public void anOrderPlacedIsListed() {
        TabActivity tabs = open(startToTabs());
        ActivityController<FoodPayActivity> pay = openPay(tabs);
        // The user has no address yet, so no_address is shown.
        assertEquals(View.VISIBLE, pay.get().findViewById(R.id.no_address).getVisibility());
        pay.get().findViewById(R.id.no_address).performClick();
        AddAddressActivity add = follow(pay.get());
        fillAddress(add, "王五", "8栋808", "13700137000");
        add.findViewById(R.id.save).performClick();
        assertTrue(add.isFinishing());
        // Resuming makes the pay screen load the address just saved.
        pay.pause().resume();
        assertEquals("王五", text(pay.get(), R.id.name));
        pay.get().findViewById(R.id.layout_delivery_time).performClick();
        idle();
        // The time list is the first child of the dialog's content frame; row 0 is the immediate
        // delivery checked next.
        ListView times = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        times.performItemClick(times.getChildAt(0), 0, 0);
        assertEquals("立即送达", text(pay.get(), R.id.delivery_time));
        // goods 26.0, packing 1.0, delivery within 7 km 10.0
        assertEquals("37.0", text(pay.get(), R.id.price_total));
        pay.get().findViewById(R.id.pay_button).performClick();
        ((GridPasswordView) ShadowDialog.getLatestDialog().findViewById(R.id.password)).getEdit().setText(PASSWORD);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // The success dialog is an AlertDialog, unlike the password dialog, so its arrival marks
        // the end of the payment; its positive button then closes the pay screen.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(pay.get().isFinishing());

        tabs.findViewById(R.id.bottom_account).performClick();
        // idle lets the account tab switch before its my_order entry is clicked.
        idle();
        tabs.findViewById(R.id.my_order).performClick();
        MyOrderActivity orders = follow(tabs);
        RecyclerView list = ((CustomRecyclerView) orders.findViewById(R.id.order_list)).getRecycler();
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("川味小厨", text(list.getChildAt(0), R.id.tv_order_name));
        // The list shows the same 37.0 total as the pay screen.
        assertEquals("合计：¥37.0", text(list.getChildAt(0), R.id.tv_order_price));
        list.getChildAt(0).performClick();
        OrderDetailActivity detail = follow(orders);
        waitUntil(() -> text(detail, R.id.tv_order_money).length() > 0);
        assertEquals("合计：¥37.0", text(detail, R.id.tv_order_money));
        assertEquals("王五", text(detail, R.id.tv_name));
        ListView lines = detail.findViewById(R.id.lv_food_list);
        assertEquals("宫保鸡丁", text(lines.getChildAt(0), R.id.name));
        // X1 is the single piece ordered.
        assertEquals("X1", text(lines.getChildAt(0), R.id.number));
    }

    @Test
    public void anAddressAddedIsListed() {
        ActivityController<FoodPayActivity> pay = openPay(open(startToTabs()));
        // the pay screen's 请选择收货地址: a field left empty is named, and nothing is saved
        pay.get().findViewById(R.id.no_address).performClick();
        AddAddressActivity first = follow(pay.get());
        // The door number is left empty while the name and phone are filled.
        fillAddress(first, "张三", "", "13700137000");
        first.findViewById(R.id.save).performClick();
        // The prompt names the empty field, and the screen stays open.
        assertEquals("请填写门牌号", prompt());
        assertFalse(first.isFinishing());
        type(first, R.id.address, "1栋101");
        // With the door filled, the same save closes the screen.
        first.findViewById(R.id.save).performClick();
        assertTrue(first.isFinishing());
        // the address row then opens the list, whose 新增地址 adds another
        pay.pause().resume();
        // After resuming, has_address is shown in place of no_address and opens the address list.
        pay.get().findViewById(R.id.has_address).performClick();
        // The list's controller is kept so the list can be resumed once the second address is
        // saved.
        ActivityController<AddressListActivity> list = startNext(pay.get());
        list.get().findViewById(R.id.layout_add_address).performClick();
        AddAddressActivity add = follow(list.get());
        waitUntil(() -> text(add, R.id.area).length() > 0);
        // the place is searched for by name instead
        add.findViewById(R.id.area).performClick();
        // Peeking leaves the intent queued for follow and keeps it for receiveResult, which needs
        // the request it answers.
        Intent toSearch = shadowOf(add).peekNextStartedActivityForResult().intent;
        AddressSearchActivity search = follow(add);
        ((EditText) search.findViewById(R.id.address)).setText("科技园");
        ListView places = search.findViewById(R.id.search_address);
        // The search answers with three places for the typed name.
        waitUntil(() -> places.getChildCount() == 3);
        assertEquals("科技园(深圳市)1", text(places.getChildAt(0), R.id.poi_item_name));
        places.performItemClick(places.getChildAt(0), 0, 0);
        assertTrue(search.isFinishing());
        // The search's result intent is handed to the add screen by hand, and the area field then
        // shows the picked place.
        shadowOf(add).receiveResult(toSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("科技园(深圳市)1", text(add, R.id.area));
        fillAddress(add, "王五", "8栋808", "13700137000");
        add.findViewById(R.id.save).performClick();
        assertTrue(add.isFinishing());
        // Resuming the list makes it reload, and idle lays out the two rows.
        list.pause().resume();
        idle();
        ListView addresses = list.get().findViewById(R.id.address_list);
        assertEquals(2, addresses.getChildCount());
        assertEquals("张三", text(addresses.getChildAt(0), R.id.name));
        assertEquals("王五", text(addresses.getChildAt(1), R.id.name));
        // The address line shows the place, then the door in parentheses.
        assertEquals("地址：科技园(深圳市)1 (8栋808)", text(addresses.getChildAt(1), R.id.address));
        // its edit button opens it with the place it was saved at, wherever the phone is
        addresses.getChildAt(1).findViewById(R.id.modify).performClick();
        AddAddressActivity edit = follow(list.get());
        // idle lets the edit screen fill its fields from the saved address before the area is
        // read.
        idle();
        assertEquals("科技园(深圳市)1", text(edit, R.id.area));
    }
}
