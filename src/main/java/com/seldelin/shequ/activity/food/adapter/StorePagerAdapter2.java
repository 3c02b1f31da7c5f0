/*
 * Pages through a fixed list of fragments, one per title, all given the same store, category and
 * goods data. It follows the pattern of the platform FragmentPagerAdapter: instantiateItem and
 * destroyItem queue attach, add and detach operations on a single pending transaction.
 * finishUpdate then commits that transaction and runs it at once. Fragments are found again by a
 * tag built from the container id and position, so a page that was left and revisited is
 * reattached rather than recreated. setPrimaryItem moves menu visibility and the user visible hint
 * to the page in front.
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

import com.seldelin.shequ.model.FoodType;
import com.seldelin.shequ.model.Goods;
import com.seldelin.shequ.model.Store;

import java.io.Serializable;
import java.util.List;

public class StorePagerAdapter2 extends PagerAdapter {
    /**
     * The page currently in front; every other page gets menu visibility and the visible hint set
     * to false.
     */
    private Fragment curFragment = null;
    private List<String> titles;
    private List<Fragment> fragments;
    private List<Goods> goodsList;
    private List<FoodType> foodTypes;
    private FragmentManager fragmentManager;
    /**
     * Collects operations between update calls and is null outside an update pass.
     */
    private FragmentTransaction curTransaction;
    private Store store;

    public StorePagerAdapter2(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles,
                                       Store store,List<Goods> goodsList, List<FoodType> foodTypes) {
        super();
        this.titles = titles;
        this.fragments = fragments;
        this.fragmentManager = fragmentManager;
        this.store = store;
        this.goodsList = goodsList;
        this.foodTypes = foodTypes;
    }

    private static String makeSwitcherTag(int viewId, long id) {
        // For container id 100 and position 2 this gives android:switcher:100:2, and the same pair
        // always maps to the same tag.
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * 取出该位置的fragment并传入店铺、类型和商品数据
     */
    private Fragment createFragment(int position) {
        // Takes the prebuilt fragment rather than making a new one; arguments are set only on this
        // path, before the fragment is added.
        Fragment newFragment = fragments.get(position);

        Bundle args = new Bundle();
        args.putSerializable("store", store);
        // These casts require the caller's lists to be Serializable, otherwise they throw
        // ClassCastException.
        args.putSerializable("storeTypes", (Serializable) foodTypes);
        args.putSerializable("storeProduct", (Serializable) goodsList);
        newFragment.setArguments(args);
        return newFragment;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }

        final String mSwitcherTag = makeSwitcherTag(container.getId(), position);
        Fragment fragment = fragmentManager.findFragmentByTag(mSwitcherTag);
        // A fragment already in the manager under this tag is attached again, keeping its instance
        // and arguments.
        if (fragment != null) {
            curTransaction.attach(fragment);
        } else {
            fragment = createFragment(position);
            curTransaction.add(container.getId(), fragment, makeSwitcherTag(container.getId(), position));
        }
        // New or reattached pages start with menu visibility and the visible hint off until
        // setPrimaryItem chooses them.
        if (fragment != curFragment) {
            fragment.setMenuVisibility(false);
            if (Build.VERSION.SDK_INT > 14) {
                fragment.setUserVisibleHint(false);
            }
        }
        return fragment;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public void startUpdate(ViewGroup arg0) {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        // Detaching destroys the page's view but leaves the fragment in the manager, so it can be
        // reattached by tag.
        curTransaction.detach((Fragment)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's view is the fragment's root view, so the pager matches the two by identity.
        return ((Fragment)object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // No state is saved and restoreState ignores its input, so pages are rebuilt from the
        // fragment list and the tags.
        return null;
    }

    @Override
    public void finishUpdate(ViewGroup arg0) {
        if (curTransaction != null) {
            // Allowing state loss lets the commit go through after the activity has saved its
            // state. executePendingTransactions then applies it immediately, so the page views
            // exist when this call returns.
            curTransaction.commitAllowingStateLoss();
            curTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment)object;
        if (fragment != curFragment) {
            if (curFragment != null) {
                curFragment.setMenuVisibility(false);
                if (Build.VERSION.SDK_INT > 14) {
                    curFragment.setUserVisibleHint(false);
                }
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                if (Build.VERSION.SDK_INT > 14) {
                    fragment.setUserVisibleHint(true);
                }
            }
            curFragment = fragment;
        }
    }

}
