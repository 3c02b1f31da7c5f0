/*
 * Pages a fixed list of fragments in a ViewPager and labels each tab from a parallel list of
 * titles. Pager callbacks between startUpdate and finishUpdate share one FragmentTransaction,
 * begun on first need. instantiateItem re-attaches a fragment the manager already holds under a
 * position tag, or adds the list's fragment under that tag. destroyItem only detaches, and
 * finishUpdate commits and runs the batch at once. setPrimaryItem leaves only the shown fragment
 * with its menu and user-visible hint switched on.
 */
package com.seldelin.shequ.activity.user.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class FragmentTabAdapter extends PagerAdapter {
    private FragmentManager fragmentManager;
    private FragmentTransaction currentTransaction;
    /**
     * Fragment last passed to setPrimaryItem; null until the pager first calls it, so every page
     * instantiated before then starts hidden.
     */
    private Fragment currentPrimaryItem = null;
    private List<String> titles;
    private List<Fragment> fragments;

    public FragmentTabAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        this.titles = titles;
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    /**
     * The tag is built from the container id and the position, so container id 100 and position 2
     * give "android:switcher:100:2"; a detached fragment is found again under the same tag.
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    private Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows titles, so fragments must hold at least as many entries or
        // getItem throws for the extra positions.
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

        // A fragment found here was detached earlier by destroyItem, so it only needs attaching;
        // only a miss falls back to the list entry.
        Fragment fragment = this.fragmentManager.findFragmentByTag(makeFragmentName(container.getId(), position));

        if (fragment != null) {
            this.currentTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            this.currentTransaction.add(container.getId(), fragment, makeFragmentName(container.getId(), position));
        }
        // New or re-attached pages start with menu and visible hint off; only setPrimaryItem turns
        // them on for the page being shown.
        if (fragment != this.currentPrimaryItem) {
            fragment.setMenuVisibility(false);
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
        // Detaching keeps the fragment in the manager, which lets the next instantiateItem for
        // this position find it by tag instead of adding a second copy.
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
            // commitAllowingStateLoss does not throw when the activity has already saved its
            // state; clearing the field makes the next update begin a fresh transaction, and
            // executePendingTransactions runs the commit now rather than later.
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
                this.currentPrimaryItem.setUserVisibleHint(false);
            }

            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }

            this.currentPrimaryItem = fragment;
        }
    }
}
