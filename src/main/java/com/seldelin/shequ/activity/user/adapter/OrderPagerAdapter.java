/*
 * PagerAdapter that pages a fixed list of fragments, one per title, through the platform
 * FragmentManager. instantiateItem and destroyItem queue attach, add and detach steps on one
 * shared transaction, which finishUpdate commits and executes at the end of each update pass.
 * Fragments are tagged by container id and position, so a page detached earlier is reattached
 * rather than added again. setPrimaryItem keeps track of the visible page in currentFragment and
 * moves menu visibility and the user-visible hint from the old page to the new one. No state is
 * saved or restored.
 */
package com.seldelin.shequ.activity.user.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class OrderPagerAdapter extends PagerAdapter {
    private FragmentManager fragmentManager;
    /**
     * Pending transaction shared across one update pass; it is null when nothing is queued.
     */
    private FragmentTransaction currentTransaction;
    private Fragment currentFragment = null;
    private List<String> titles;

    private List<Integer> storeTypes;
    private List<Fragment> fragments;

    public OrderPagerAdapter(FragmentManager fragmentManager, List<String> titles, List<Fragment> fragments,
                             List<Integer> storeTypes) {
        this.titles = titles;
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.storeTypes = storeTypes;
    }

    /**
     * Tag built from the container id and the position; for example, container id 7 and position 2
     * give android:switcher:7:2.
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * Gives the stored fragment a new Bundle holding the storeType at the same index, which
     * replaces any earlier arguments. titles, fragments and storeTypes are indexed together, so
     * their sizes must match.
     */
    private Fragment getFragment(int i) {
        Fragment fragment = fragments.get(i);
        Bundle bundle = new Bundle();
        bundle.putInt("storeType",storeTypes.get(i));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return  titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // commitAllowingStateLoss lets the commit go through even after the host has saved its
            // state, and executePendingTransactions applies it at once, so the fragments' views
            // exist before the pager matches views to pages.
            currentTransaction.commitAllowingStateLoss();
            currentTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        final String name = makeFragmentName(container.getId(), position);
        // A fragment already registered under this tag was detached by destroyItem, so it is
        // reattached instead of being added twice.
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            currentTransaction.attach(fragment);
        } else {
            fragment = getFragment(position);
            currentTransaction.add(container.getId(), fragment,
                    makeFragmentName(container.getId(), position));
        }
        // Every page except the current one starts with its menu hidden and its hint off;
        // setPrimaryItem switches both on for the page that becomes visible.
        if (fragment != currentFragment) {
            fragment.setMenuVisibility(false);
            // The user-visible hint is set only on SDK versions above 14.
            if(Build.VERSION.SDK_INT>14){
                fragment.setUserVisibleHint(false);
            }
        }

        return fragment;
    }

    @Override
    public void startUpdate(ViewGroup container) {

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        // Detaching keeps the fragment in the manager under its tag and destroys only its view, so
        // instantiateItem can reattach the same instance later.
        currentTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {

        Fragment fragment = (Fragment) object;
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                if(Build.VERSION.SDK_INT>14){
                    currentFragment.setUserVisibleHint(false);
                }
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                if(Build.VERSION.SDK_INT>14){
                    fragment.setUserVisibleHint(true);
                }
            }
            currentFragment = fragment;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // A page matches a view when that view is its fragment's root view, which exists only
        // after finishUpdate has executed the transaction.
        return ((Fragment) o).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the adapter keeps no state across recreation.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
