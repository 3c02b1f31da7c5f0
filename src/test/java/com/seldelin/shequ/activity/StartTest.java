/*
 * Checks the app's first run. The splash screen leads to a four-page guide, and a click on its
 * last page opens the tabs and finishes the guide. The home tab then loads its eight buttons from
 * the test server.
 */
package com.seldelin.shequ.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void firstRunShowsTheGuideThenTheTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LauncherActivity guide = follow(splash);
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // Index 3 is the last of the guide's four pages (indices 0 to 3); the click that follows
        // is made on that last page.
        pager.setCurrentItem(3);
        guide.findViewById(R.id.layout_root).performClick();
        TabActivity tabs = follow(guide);
        assertTrue(guide.isFinishing());
        // the home tab shows its eight buttons from the server
        RecyclerView eight = tabs.findViewById(R.id.eight_layout);
        // The buttons arrive asynchronously, so the test passes only once exactly eight children
        // are laid out.
        waitUntil(() -> eight.getChildCount() == 8);
    }
}
