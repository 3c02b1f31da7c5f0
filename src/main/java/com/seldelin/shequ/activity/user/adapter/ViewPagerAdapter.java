/*
 * PagerAdapter over ready-made views: each page object is the view itself, added to the container
 * when created and removed when destroyed. setViews has to be called before the pager asks for its
 * count, because views starts out null and getCount reads its size.
 */
package com.seldelin.shequ.activity.user.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<View> views;
    private List<String> titles;

    public ViewPagerAdapter(Context context, List<String> titles) {
        this.context = context;
        this.titles = titles;
    }

    /**
     * 删除界面
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    /**
     * 创建界面
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    /**
     * 绑定页面和view
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles and views are read at the same position, so both lists need the same order.
        return titles.get(position);
    }

    public void setViews(List<View> views) {
        this.views = views;
    }
}
