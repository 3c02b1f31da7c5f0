/*
 * Serves a fixed list of prepared views as ViewPager pages. instantiateItem adds the view for a
 * position to the pager and returns that same view as the page key, so isViewFromObject is an
 * identity check, and destroyItem removes it again.
 */
package com.seldelin.shequ.activity;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.List;

public class BannerPagerAdapter  extends PagerAdapter {

    /**
     * Position i is always views.get(i), and the list is kept as given rather than copied.
     */
    public List<View> views;

    public BannerPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        //viewpager绑定
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public void startUpdate(View view) {
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView(views.get(position));
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
