/*
 * Supplies a FragmentPagerAdapter with pages taken from a fragment list and tab titles taken from
 * a string array. Pages are looked up by position in the list, and titles wrap around the array.
 * Every page is reported as no longer present, so that a data-set change rebuilds all pages.
 */
package com.alvivik.road.construction.lib.ui.warning.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alvivik.road.construction.lib.base.BaseRoadLazyLoadFragment;

import java.util.List;

public class ViewPagerLazyLoadAdapter extends FragmentPagerAdapter {
    private List<BaseRoadLazyLoadFragment> fragmentList;
    private String[] titles;

    public ViewPagerLazyLoadAdapter(FragmentManager fm) {
        super(fm);
    }

    public ViewPagerLazyLoadAdapter(FragmentManager fm, String[] titles, List<BaseRoadLazyLoadFragment> fragmentList) {
        super(fm);
        // The array is cloned, so later writes to the caller's array do not change the titles.
        this.titles = titles == null ? null : titles.clone();
        this.fragmentList = fragmentList;

    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles repeat in a cycle: with 3 titles, position 4 shows titles[1]. A null array gives
        // an empty title.
        return titles == null ? "" : titles[position % titles.length];
    }

    /**
     * 解决notifyDataChanged数据源不刷新问题
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
