package com.seldelin.shequ.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.AppTest;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TabsTest extends AppTest {

    static void dump(View v, String ind) {
        String s = ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight();
        if (v instanceof TextView) s += " '" + ((TextView) v).getText() + "'";
        System.out.println(s);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void explore() {
        final boolean[] done = new boolean[1];
        ServiceFactory.getUserService().changeUserPassword(VolleyApplication.getInstance(), PHONE, PASSWORD, new ResponseCallback<User>() {
            @Override public void onResponse(User u) { done[0] = true; }
        }, e -> { throw new AssertionError(e); });
        waitUntil(() -> done[0]);
        System.out.println("PREFS " + VolleyApplication.getSystemPreferences().getAll());
        ServiceFactory.getUserService().saveUser(null);
        VolleyApplication.getSystemPreferences().edit().putBoolean("isFirst", false).putString("version", "1.0").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TabActivity tabs = follow(splash);
        User u = ServiceFactory.getUserService().getCurrentUser();
        System.out.println("USER " + u.isOnline() + " " + u.getUserid() + " " + u.getCards());
        waitUntil(() -> ((RecyclerView) tabs.findViewById(R.id.eight_layout)).getChildCount() == 8);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        dump(tabs.getWindow().getDecorView(), "");
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " DIALOG " + ShadowDialog.getLatestDialog());
        tabs.findViewById(R.id.bottom_cb).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tabs.findViewById(R.id.bottom_account).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        tabs.findViewById(R.id.bottom_charge).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        dump(tabs.findViewById(R.id.realView), "");
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " DIALOG " + ShadowDialog.getLatestDialog());
    }
}
