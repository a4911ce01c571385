/*
 * Shows a tabbed warning query screen. init builds six tab titles, creates one WarningListFragment
 * per title, and hands both lists to a ViewPagerAdapter. It then links the TabLayout to the
 * ViewPager so each tab pages to its fragment. Titles and fragments are paired by index, so the
 * two lists must keep the same length and order.
 */
package com.alvivik.road.construction.lib.ui.query.warning;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.alvivik.baselib.base.BaseActivity;
import com.alvivik.baselib.base.BaseFragment;
import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.R2;
import com.alvivik.road.construction.lib.base.BaseRoadConstructionActivity;

import java.util.ArrayList;
import java.util.List;

public class QueryWarningActivity extends BaseRoadConstructionActivity {

    @BindView(R2.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;

    private ViewPagerAdapter viewPagerAdapter;
    private String[] mTitles;
    /**
     * Filled by init in the same order as mTitles, so entry i is the page shown under title i.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();

    @Override
    public int getLayoutID() {
        return R.layout.road_activity_query_warning;
    }

    @Override
    protected void afterReloginAction(List<Integer> reloginOutList) {

    }

    @Override
    public void init() {
        mTitles = new String[]{"改性沥青生产","沥青运输","沥青混合料拌合","沥青混合料运输","沥青混合料摊铺","沥青混合料压实"};

        // One fresh fragment per title: six titles give six separate WarningListFragment
        // instances.
        for (int i = 0; i<mTitles.length;i++){
            WarningListFragment fragment = new WarningListFragment();
            fragmentList.add(fragment);
        }

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(),mTitles,fragmentList);
        viewPager.setAdapter(viewPagerAdapter);

        // A limit equal to the page count keeps every created page retained, so paging back and
        // forth does not rebuild the fragments.
        viewPager.setOffscreenPageLimit(mTitles.length);
        tabLayout.setupWithViewPager(viewPager);
        // Six titles exceed three, so the tabs scroll sideways instead of sharing the screen
        // width.
        tabLayout.setTabMode(mTitles.length<=3?TabLayout.MODE_FIXED:TabLayout.MODE_SCROLLABLE);
    }

    @Override
    protected void initToolbar() {
        new BaseActivity.TitleBuilder(mContext)
                .setTitle(R.string.title_query_warning)
                .setShowToolbar(true)
                .setShowBackEnable()
                .build();
    }
}
