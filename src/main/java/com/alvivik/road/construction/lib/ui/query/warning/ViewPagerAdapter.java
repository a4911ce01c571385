/*
 * Supplies a pager with fragments and tab titles, taken from a list and a parallel array given by
 * the caller.
 */
package com.alvivik.road.construction.lib.ui.query.warning;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alvivik.baselib.base.BaseFragment;

import java.util.List;

/**
 * 标签页: 第 i 页为 fragmentList[i], 标题为 titles[i]
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final List<BaseFragment> fragmentList;

    public ViewPagerAdapter(FragmentManager fm, String[] titles, List<BaseFragment> fragmentList) {
        super(fm);
        this.titles = titles;
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance held in the list instead of creating a new one.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragmentList alone, so titles needs at least as many entries
        // or getPageTitle throws ArrayIndexOutOfBoundsException.
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
