package com.seldelin.shequ;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.LauncherActivity;
import com.seldelin.shequ.activity.SplashActivity;

import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests that run the app as a person does: the stand-in back end runs on the port
 * that the community.server setting (surefire's system properties) points the app at, fresh for
 * each test, and screens are reached from the start by the intents that the app itself sends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "123456";
    public static final String CARD = "8800000000000000001";

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // the signed-in user is held in a static field that outlives one test's application
        ServiceFactory.getUserService().clearUser();
        String setting = System.getProperty("community.server");
        server = StandInServer.start(Integer.parseInt(setting.substring(setting.indexOf(':') + 1)));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until cond holds; answers of the server arrive from other threads. */
    public static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            looper.idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen that activity starts, once it starts one. */
    public static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the screen that an intent of the app names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        assertNotNull(intent.getComponent());
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The app from its start on a first run: splash, the guide's last page; the tabs' intent. */
    public static Intent startToTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LauncherActivity guide = follow(splash);
        ((ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(3);
        guide.findViewById(R.id.layout_root).performClick();
        return nextStarted(guide);
    }

    /** Opens the screen that activity starts next. */
    public static <T extends Activity> T follow(Activity activity) {
        return open(nextStarted(activity));
    }
}
