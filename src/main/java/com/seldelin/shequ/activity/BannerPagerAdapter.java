package com.seldelin.shequ.activity;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.bj;
import android.view.View;

import java.util.List;

/**
 * Pages over a fixed list of prebuilt views. Each page key is the view itself, matched by
 * identity.
 */
public class BannerPagerAdapter  extends bj {

    public List<View> views;

    public BannerPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int a() {
        return views.size();
    }

    @Override
    public Object a(View container, int position) {
        //viewpager绑定
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public void a(View view) {
    }

    @Override
    public void a(View view, int position, Object object) {
        ((ViewPager) view).removeView(views.get(position));
    }

    @Override
    public void a(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable b() {
        return null;
    }

    @Override
    public void b(View container) {
    }

    @Override
    public boolean a(View view, Object object) {
        return view == object;
    }
}
