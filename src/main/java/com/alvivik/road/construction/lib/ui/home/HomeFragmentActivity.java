package com.alvivik.road.construction.lib.ui.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.R2;
import com.alvivik.road.construction.lib.base.BaseRoadConstructionActivity;
import com.alvivik.road.construction.lib.ui.query.quality.QualityDataCenterFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * 主页面: 底部标签 "首页"、"质量管理", 各自的碎片在首次选中时加入 home_container
 */
public class HomeFragmentActivity extends BaseRoadConstructionActivity {

    @BindView(R2.id.home_tab)
    TabLayout homeTab;

    private final Fragment[] tabFragments = new Fragment[2];

    @Override
    public int getLayoutID() {
        return R.layout.road_activity_home;
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    public void init() {
        homeTab.addTab(homeTab.newTab().setText("首页"));
        homeTab.addTab(homeTab.newTab().setText("质量管理"));
        homeTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showTab(0);
    }

    private void showTab(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : tabFragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        if (tabFragments[position] == null) {
            // 首页的内容由首页碎片填入, 此处先占位
            tabFragments[position] = position == 0 ? new Fragment() : new QualityDataCenterFragment();
            transaction.add(R.id.home_container, tabFragments[position]);
        } else {
            transaction.show(tabFragments[position]);
        }
        transaction.commit();
    }

    @Override
    protected void afterReloginAction(List<Integer> actionList) {
    }
}
