/*
 * Runs a four-page first-run guide in a ViewPager whose pages are inflated from separate layouts.
 * Only the root of the last page gets a click listener, LauncherClickListener. The pager gets a
 * page-change listener, LauncherPageListener. onPageSelected tracks currentPage and reacts when
 * the last page is reached, and startTabActivity moves on to TabActivity. Back leaves the guide
 * without opening anything else.
 */
package com.seldelin.shequ.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.seldelin.chinabank.R;

import java.util.ArrayList;
import java.util.List;

public class LauncherActivity extends Activity{
    private List<View> pageViews;
    private ViewPager guideViewPager;
    private int pageCount;
    private int currentPage;
    private View lastPageRoot;
    private static final int [] guideImages = {
            R.drawable.welcome_one,
            R.drawable.welcome_two,
            R.drawable.welcome_three,
            R.drawable.welcome_four
    };

    private void initViews(){
        guideViewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        pageViews = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        // pageCount comes from the length of guideImages, 4, so the last-page test in
        // onPageSelected matches position 3.
        pageCount = guideImages.length;
        View guider1 = inflater.inflate(R.layout.guide_item, null);
        View guider2 = inflater.inflate(R.layout.guide_item_two, null);
        View guider3 = inflater.inflate(R.layout.guide_item_three, null);
        View guider4 = inflater.inflate(R.layout.guide_item_four, null);
        // layout_root is looked up inside the fourth page's view, not the activity, because that
        // page is not attached yet.
        lastPageRoot = guider4.findViewById(R.id.layout_root);
        lastPageRoot.setOnClickListener(new LauncherClickListener(this));
        pageViews.add(guider1);
        pageViews.add(guider2);
        pageViews.add(guider3);
        pageViews.add(guider4);
        BannerPagerAdapter adapter = new BannerPagerAdapter(pageViews);
        guideViewPager.setAdapter(adapter);
        guideViewPager.setCurrentItem(0);
        guideViewPager.setOnPageChangeListener(new LauncherPageListener(this));
    }

    final void onPageSelected(int position) {
        // Out-of-range positions and reselecting the current page are ignored; since currentPage
        // starts at 0, selecting the first page triggers nothing.
        if (position >= 0 && position <= pageCount - 1 && currentPage != position) {
            currentPage = position;
            // Fires on each arrival at the last page from another page, such as moving from 2 to
            // 3, but not when 3 is selected again.
            if (position == pageCount - 1) {
                com.c.a.b.a(this, "launcher");

            }
        }
    }

    final void startTabActivity() {
        Intent intent = new Intent(this, TabActivity.class);
        startActivity(intent);
        // Finishing removes the guide from the back stack.
        this.finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first back key-down is consumed, and it finishes the guide; repeats and every
        // other event fall through to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            this.finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        com.c.a.b.a(this);
        com.b.a.a.b(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.c.a.b.b(this);
        com.b.a.a.a(this);
    }
}
