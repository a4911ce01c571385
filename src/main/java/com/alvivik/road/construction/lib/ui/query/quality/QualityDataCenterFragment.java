/*
 * Builds a tab bar over a ViewPager with one QualityDataCenterChildFragment per title in mTitles,
 * five in all, and forwards visibility to the page currently shown.
 */
package com.alvivik.road.construction.lib.ui.query.quality;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.alvivik.baselib.base.BaseFragment;
import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.R2;
import com.alvivik.road.construction.lib.base.BaseRoadConstructionFragment;
import com.alvivik.road.construction.lib.ui.query.quality.datacenter.QualityDataCenterChildFragment;
import com.alvivik.road.construction.lib.ui.query.warning.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 质量管理
 */
public class QualityDataCenterFragment extends BaseRoadConstructionFragment {
    @BindView(R2.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;

    private String[] mTitles;
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;


    @Override
    public int getContentView() {
        return R.layout.road_activity_quality_data_center;
    }

    @Override
    public void init() {
        mTitles = new String[]{"沥青生产", "沥青运输", "混合料拌合", "混合料运输", "混合料摊铺压实"};
        // Titles and fragments are paired by index, so both lists must keep the same length for
        // the adapter.
        for (int i = 0; i < mTitles.length; i++) {
            QualityDataCenterChildFragment fragment = new QualityDataCenterChildFragment();
            fragmentList.add(fragment);
        }
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), mTitles, fragmentList);
        // The offscreen limit below equals the page count, so every child page stays alive while
        // the user switches tabs.
        viewPager.setAdapter(viewPagerAdapter);
        //设置缓存的界面数
        viewPager.setOffscreenPageLimit(mTitles.length);
        //绑定
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void afterReloginAction(List<Integer> loadTaskResults) {

    }

    @Override
    public void setUserVisibleStatus(boolean isVisibleToUser) {
        // Only becoming visible is forwarded, and only to the current page; becoming hidden is not
        // passed on.
        if (isVisibleToUser) {
            fragmentList.get(viewPager.getCurrentItem()).setUserVisibleStatus(true);
        }
    }
}
