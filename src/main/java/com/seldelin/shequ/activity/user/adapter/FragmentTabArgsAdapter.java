/*
 * Pages a list of fragments in a ViewPager and also hands each fragment its own integer argument.
 * When a position is first added, its fragment receives a Bundle that maps the given key to the
 * matching entry of args. Callbacks share one FragmentTransaction, begun on first need, which
 * finishUpdate commits and executes. Detached fragments are found again by a tag made of container
 * id and position. setPrimaryItem gives only the shown fragment a visible menu and, on API levels
 * above 14, a true user-visible hint.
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

public class FragmentTabArgsAdapter extends PagerAdapter {
    private FragmentManager fragmentManager;
    private FragmentTransaction currentTransaction;
    private Fragment currentPrimaryItem = null;
    private List<String> titles;
    private List<Fragment> fragments;
    private List<Integer> args;
    private String key;

    /**
     * Takes fragments before titles; titles, fragments and args are read by the same position, so
     * all three must be at least getCount long.
     */
    public FragmentTabArgsAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles, List<Integer> args, String key) {
        this.titles = titles;
        this.fragments = fragments;
        this.fragmentManager = fm;
        this.args = args;
        this.key = key;
    }

    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * Only reached when no fragment with this position's tag exists yet, so setArguments runs
     * before the fragment is added. With key "recordType" and args 1, 2, 3, position 1 gets a
     * Bundle holding recordType = 2.
     */
    private Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        Bundle b = new Bundle();
        b.putSerializable(key, args.get(position));
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }

        Fragment fragment = this.fragmentManager.findFragmentByTag(makeFragmentName(container.getId(), position));

        if (fragment != null) {
            this.currentTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            this.currentTransaction.add(container.getId(), fragment, makeFragmentName(container.getId(), position));
        }
        if (fragment != this.currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            // setUserVisibleHint exists on platform fragments only from API level 15, hence the
            // check for SDK_INT above 14; on older devices only menu visibility is toggled.
            if (Build.VERSION.SDK_INT > 14)
                fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {

    }

    @Override
    public void startUpdate(ViewGroup viewGroup) {

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }
        // Detach rather than remove keeps the fragment and its arguments in the manager for the
        // next instantiateItem at this position.
        this.currentTransaction.detach((Fragment) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (this.currentTransaction != null) {
            // Allows the commit after state has been saved; the field is cleared so the next
            // callback opens a new transaction, and pending work runs at once.
            this.currentTransaction.commitAllowingStateLoss();
            this.currentTransaction = null;
            this.fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != this.currentPrimaryItem) {
            if (this.currentPrimaryItem != null) {
                this.currentPrimaryItem.setMenuVisibility(false);
                if (Build.VERSION.SDK_INT > 14)
                    this.currentPrimaryItem.setUserVisibleHint(false);
            }

            if (fragment != null) {
                fragment.setMenuVisibility(true);
                if (Build.VERSION.SDK_INT > 14)
                    fragment.setUserVisibleHint(true);
            }

            // Remembered so the next change of page can switch this fragment back off.
            this.currentPrimaryItem = fragment;
        }
    }
}
