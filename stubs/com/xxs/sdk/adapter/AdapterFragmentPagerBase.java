// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: a pager adapter over a fixed list of fragments.
package com.xxs.sdk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class AdapterFragmentPagerBase extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public AdapterFragmentPagerBase(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
