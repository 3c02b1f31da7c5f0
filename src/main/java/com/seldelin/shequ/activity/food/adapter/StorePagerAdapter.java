/*
 * Shows a fixed list of Fragments as ViewPager pages, one per title, each given the same store,
 * tips text and product list as arguments. All adds, attaches and detaches between startUpdate and
 * finishUpdate go into one FragmentTransaction, which finishUpdate commits and runs at once. Pages
 * that leave the pager are detached, not removed, so a later instantiateItem finds them again by
 * tag and attaches them back. setPrimaryItem tracks the current page and turns its menu and
 * user-visible hint on while turning the previous page's off.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.seldelin.shequ.model.Goods;
import com.seldelin.shequ.model.Store;

import java.io.Serializable;
import java.util.List;

public class StorePagerAdapter extends PagerAdapter {

    /**
     * Pending transaction for the current pager update; null between updates.
     */
    private FragmentTransaction transaction;
    /**
     * The page last made primary; every other page is kept with its menu and visible hint off.
     */
    private Fragment currentFragment = null;
    private List<String> titles;
    private List<Fragment> fragments;
    /**
     * Passed to each page as one Serializable argument, so the List's runtime type must be
     * serializable.
     */
    private List<Goods> storeProducts;
    private FragmentManager fragmentManager;
    private Store store;
    private String storeTips;

    public StorePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles, Store store, List<Goods> storeProducts, String storeTips) {
        this.titles = titles;
        this.fragments = fragments;
        this.fragmentManager = fm;
        this.store = store;
        this.storeTips = storeTips;
        this.storeProducts = storeProducts;
    }

    @Override
    public void startUpdate(ViewGroup container) {

    }

    /**
     * Builds the tag a page is stored under. For container id 7 and position 2 the tag is
     * "android:switcher:7:2".
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * Takes the page at this position from the given list instead of making a new instance, and
     * sets its arguments on every call.
     */
    private Fragment createFragment(int position) {
        Fragment fragment = fragments.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("store", store);
        bundle.putString("storeTips", storeTips);
        bundle.putSerializable("storeProduct", (Serializable) storeProducts);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count comes from the titles, so titles and fragments must be the same length.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Started lazily so all page changes of one pager update share a single transaction.
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        Fragment fragment;
        final String name = makeFragmentName(container.getId(), position);
        // A page detached earlier is still held by the manager under this tag, so it is attached
        // again instead of being made anew.
        fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = createFragment(position);
            transaction.add(container.getId(), fragment,
                    makeFragmentName(container.getId(), position));
        }
        // New or reattached pages start with their menu and visible hint off, and only
        // setPrimaryItem turns them on.
        if (fragment != currentFragment) {
            fragment.setMenuVisibility(false);
            // setUserVisibleHint is called only on API levels above 14.
            if (Build.VERSION.SDK_INT > 14) {
                fragment.setUserVisibleHint(false);
            }
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // Detaching keeps the fragment in the manager, so its tag can still be found when the page
        // returns.
        transaction.detach((Fragment) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // A page's view is the view of its fragment.
        return ((Fragment) o).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // Returns no saved state, so restoreState has nothing to bring back.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // 提交修改
            transaction.commitAllowingStateLoss();
            // Cleared so the next update starts a new transaction.
            transaction = null;
            // 等待该操作完成
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Runs only when the primary page changes, so repeated calls for the same page do nothing.
        if (fragment != currentFragment) {
            // 将前一个Fragment设为不可见，即其视图不可见、菜单不可用
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                if (Build.VERSION.SDK_INT > 14) {
                    currentFragment.setUserVisibleHint(false);
                }
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true); // 将该Fragment设为可见
                if (Build.VERSION.SDK_INT > 14) {
                    fragment.setUserVisibleHint(true);
                }
            }
            currentFragment = fragment;
        }
    }
}
