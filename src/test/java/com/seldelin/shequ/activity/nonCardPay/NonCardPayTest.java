/*
 * Robolectric tests for paying with an on-screen code. startAndLogIn logs in through the pay
 * entry, and the confirm screen takes the password and starts the code screen. That screen is then
 * built from the started intent, and the service it binds is built by hand. The first test decodes
 * the QR image, turns off the confirm step, pays the code through the local server's payCode path
 * and checks the result screen. The second test checks that a manual screen-brightness mode is
 * still manual after the code screen is left. The two fields hold what the first test builds, so
 * @After can release them even after a failed assertion.
 */
package com.seldelin.shequ.activity.nonCardPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.jungly.gridpasswordview.GridPasswordView;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.AppTest;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.activity.TabActivity;
import com.seldelin.shequ.activity.user.LoginActivity;
import com.seldelin.shequ.common.widght.ChinaPayEditView;
import com.seldelin.shequ.socket.util.SocketService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class NonCardPayTest extends AppTest {
    /**
     * This stays null in tests that never build the code screen into the field; the brightness
     * test keeps its controller in a local variable.
     */
    private ActivityController<NonCardCreateCodeActivity> codeController;
    private ServiceController<SocketService> socketService;

    /** Leaves the code screen, which stops its code refresh and lets the socket service go. */
    @After
    public void leaveCodeScreen() {
        if (codeController != null) {
            // Pause comes before stop, following the activity lifecycle order.
            codeController.pause().stop();
        }
        if (socketService != null) {
            socketService.unbind();
        }
    }

    @Test
    public void payCodePaidAtTheTillShowsTheResultFromThePaySocket() throws Exception {
        TabActivity tabs = startAndLogIn();
        tabs.findViewById(R.id.layout_pay).performClick();
        NonCardConfirmActivity confirm = follow(tabs);
        ((GridPasswordView) confirm.findViewById(R.id.password)).getEdit().setText(PASSWORD);

        // setup drives the activity through create, start and resume, using the intent that the
        // confirm screen started.
        codeController = Robolectric.buildActivity(NonCardCreateCodeActivity.class, nextStarted(confirm)).setup();
        NonCardCreateCodeActivity codeScreen = codeController.get();
        // the app binds SocketService; Robolectric runs no service by itself, so it is made from that intent
        Intent bound = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The check is that the next started service is really SocketService before it is built.
        assertEquals(SocketService.class.getName(), bound.getComponent().getClassName());
        socketService = Robolectric.buildService(SocketService.class, bound).create().bind();

        // The QR image is found by position, as the second child of the first child of
        // create_code_layout, so this breaks if that layout's order changes.
        ViewGroup codeLayout = (ViewGroup) ((ViewGroup) codeScreen.findViewById(R.id.create_code_layout)).getChildAt(0);
        ImageView qrCode = (ImageView) codeLayout.getChildAt(1);
        // The code image is set after the screen opens.
        waitUntil(() -> qrCode.getDrawable() != null);
        String code = scan(((BitmapDrawable) qrCode.getDrawable()).getBitmap());

        // settings: without the confirm step the pay entry goes straight to the code next time
        ((Toolbar) codeScreen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.set_up, 0);
        NonCardSettingActivity settings = follow(codeScreen);
        SwitchCompat switcher = settings.findViewById(R.id.switcher);
        // The confirm step is on by default.
        assertTrue(switcher.isChecked());
        switcher.setChecked(false);
        // The setting is saved under nonCardConfirmSwitch, and the wait lasts until the stored
        // value turns false.
        waitUntil(() -> !VolleyApplication.getSystemPreferences().getBoolean("nonCardConfirmSwitch", true));

        Thread.sleep(1000); // the socket connects and logs in
        // The body carries the decoded code, an amount of 12.5 and a merchant name.
        String answer = till("{\"code\":\"" + code + "\",\"money\":12.5,\"merchant\":\"便利店\"}");
        assertTrue(answer.contains("\"sent\":1"));
        NonCardResultActivity result = follow(codeScreen);
        // The amount of 12.5 is shown with two decimals, as 12.50.
        assertEquals("付款成功 12.50元", ((TextView) result.findViewById(R.id.tv_cost_title)).getText().toString());

        tabs.findViewById(R.id.layout_pay).performClick();
        // With the switch now off, the pay entry starts the code screen directly.
        assertEquals(NonCardCreateCodeActivity.class.getName(), nextStarted(tabs).getComponent().getClassName());
    }

    @Test
    public void leavingThePayCodeKeepsAManualBrightnessManual() {
        TabActivity tabs = startAndLogIn();
        // Manual mode is set before the code screen opens, so that leaving the screen can be
        // checked against it.
        Settings.System.putInt(tabs.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        tabs.findViewById(R.id.layout_pay).performClick();
        NonCardConfirmActivity confirm = follow(tabs);
        ((GridPasswordView) confirm.findViewById(R.id.password)).getEdit().setText(PASSWORD);

        ActivityController<NonCardCreateCodeActivity> code = Robolectric.buildActivity(NonCardCreateCodeActivity.class, nextStarted(confirm)).setup();
        code.pause().stop();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(tabs.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
    }

    private TabActivity startAndLogIn() {
        TabActivity tabs = open(startToTabs());
        // When logged out, the pay entry leads to the login screen.
        tabs.findViewById(R.id.layout_pay).performClick();
        LoginActivity login = follow(tabs);
        ((ChinaPayEditView) login.findViewById(R.id.login_phoneNum)).setText(PHONE);
        ((ChinaPayEditView) login.findViewById(R.id.login_password)).setText(PASSWORD);
        login.findViewById(R.id.login_commit).performClick();
        // The login screen finishing is taken as a successful login.
        waitUntil(login::isFinishing);
        return tabs;
    }

    /** Reads the pay code off the screen, as the shop's scanner does. */
    private static String scan(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The stride equals the width, so the pixels are packed row after row with no gaps.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // A value of 0 is fully transparent black in ARGB, and making it opaque white gives
            // the binarizer a light background.
            pixels[i] = pixels[i] == 0 ? 0xffffffff : pixels[i]; // the code is drawn on the screen's white
        }
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // decode throws when it finds no code, which fails the test.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** The shop's till takes the code (the stand-in's POST /standin/payCode). */
    private String till(String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/standin/payCode").openConnection();
        // setDoOutput makes HttpURLConnection send the request as a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter makes the whole response one token, and next throws if the body is
            // empty.
            return in.useDelimiter("\\A").next();
        }
    }
}
