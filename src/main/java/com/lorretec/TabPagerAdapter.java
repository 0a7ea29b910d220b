/*
 * Supplies a list of fragments to a ViewPager and keeps pages alive by hiding them when destroyed
 * and showing them again when instantiated, instead of detaching them. The mode only affects
 * getItemPosition. In mode 0 every page is reported as changed, so each notifyDataSetChanged tears
 * down and rebuilds all pages, while other modes keep the base class behaviour.
 */
package com.lorretec;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    public final int mode;
    /**
     * Public and replaceable; after changing it, call notifyDataSetChanged. A null list counts as
     * zero pages.
     */
    public List fragments;
    public FragmentManager fragmentManager;


    public TabPagerAdapter(FragmentManager fm, List fragment, int mode) {
        super(fm);
        this.mode=mode;
        fragmentManager = fm;
        fragments = fragment;
    }

    public Fragment instantiateAndShow(ViewGroup container, int position) {
        Fragment fragment;
        switch (mode) {
            case 0:
                // The base class reuses a fragment already held by the manager under this pager's
                // tag for the position, or adds the one from getItem; showing it undoes an earlier
                // hide.
                fragment = (Fragment) super.instantiateItem(container, position);
                // commitAllowingStateLoss does not throw after state has been saved, but a show or
                // hide committed at that point can be lost on restore.
                fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
                return fragment;
            default:
                fragment = (Fragment) super.instantiateItem(container, position);
                fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
                return fragment;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment;
        switch (mode) {
            case 0:
                // The page given is hidden, not the one now at its position: after the list is
                // replaced or reordered, the two differ.
                fragment = (Fragment) object; // 获取要切换的Fragment
                fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
                break;
            default:
                fragment = (Fragment) object; // 获取要切换的Fragment
                fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
                break;
        }
    }

    @Override
    public int getCount() {
        switch (mode) {
            case 0:
                return fragments != null ? fragments.size() : 0;

            default:
                return fragments != null ? fragments.size() : 0;
        }
    }

    @Override
    public Fragment getItem(int position) {
        switch (mode) {
            case 0:
                // The position must lie within the list, or List.get throws.
                return (Fragment) fragments.get(position);

            default:
                return (Fragment) fragments.get(position);
        }

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        switch (mode) {
            case 0:
                return instantiateAndShow(container, position);

            default:
                return instantiateAndShow(container, position);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        switch (mode) {
            case 0:
                // Each notifyDataSetChanged re-instantiates every page; because destroy hides and
                // instantiate shows, the fragments stay in the manager and only their visibility
                // changes.
                return POSITION_NONE;

            default:
                return super.getItemPosition(object);
        }
    }
}
