/*
 * Runs an auto-advancing banner carousel. setView hands the banners to a BannerPagerAdapter and
 * starts a Timer whose ticks are posted to a HomeHandler built with this layout, while nextPage
 * moves the pager to the index held in currentPage. currentPage is shared state, written both by
 * the page-change listener and by nextPage. Touching the pager pauses the ticks and lifting the
 * finger restarts them. Detaching from the window stops the timer, and reattaching restarts it
 * once banners exist.
 */
package com.seldelin.shequ.common.widght;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.widght.indicator.CirclePageIndicator;
import com.seldelin.shequ.model.BusinessBanner;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdvertisementToHomeLayout extends FrameLayout {
    private Context context;
    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private BannerPagerAdapter adapter;
    private List<BusinessBanner> banners;
    TimerTask timerTask;
    private Timer timer;
    HomeHandler handler;
    /**
     * Index of the page the next nextPage call shows; selecting a page sets it to that page's
     * position.
     */
    int currentPage;

    public AdvertisementToHomeLayout(Context context) {
        this(context, null);
    }

    public AdvertisementToHomeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvertisementToHomeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.advertisement_to_home_view, this, true);

        viewPager = (ViewPager) findViewById(R.id.imageSwicher);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        adapter = new BannerPagerAdapter(this.context);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        // The timerTask check keeps touches from starting a timer before setView has run.
        // Returning false leaves the event to the pager so swiping still works.
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(timerTask != null){
                    if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
                        timerTask.cancel();
                    } else if(event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL){
                        startTimer();
                    }
                }
                return false;
            }
        });
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int value) {

            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }
        });
        handler = new HomeHandler(this);
    }

    /**
     * Cancels any previous task first, so only one task posts ticks. Each call replaces the
     * previous Timer. The first tick comes after 5000 ms, then one every 5000 ms. Ticks go through
     * the handler instead of touching views from the timer thread.
     */
    final void startTimer() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        timer = new Timer();
        timer.schedule(timerTask, 5 * 1000, 5 * 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow sets timer to null, so this restarts ticking after a reattach but
        // not while a timer is already running.
        if (banners != null && timer == null) {
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            // Clearing the field is what lets onAttachedToWindow start a new timer later; the task
            // field is kept.
            timer = null;
        }
    }

    public void nextPage() {
        // Wraps once currentPage has run past the last page. Example with three pages: currentPage
        // 2 shows page 2 and becomes 3; the next call resets 3 to 0, shows page 0 and leaves 1.
        if (adapter.getCount() <= currentPage) {
            currentPage = 0;
        }
        viewPager.setCurrentItem(currentPage);
        currentPage++;
    }

    public void setView(List<BusinessBanner> list) {
        // A null or empty list is ignored, keeping any earlier banners and the running timer.
        if (list == null || list.isEmpty()) {
            return;
        }
        banners = list;
        adapter.setBanners(banners);
        startTimer();
    }
}
