/*
 * Hosts the two main tabs and keeps other screens informed of the selected project. Tab fragments
 * are created lazily and cached in tabFragments; showTab hides every cached fragment before adding
 * or showing the chosen one. A local "action.change.project" broadcast carries a project code. The
 * activity then fetches the user's projects, saves the matching one and re-posts it, which also
 * requests that project's menu. HomeLogic replies arrive in onSuccessResponse, keyed by the
 * request id that was passed in.
 */
package com.alvivik.road.construction.lib.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.R2;
import com.alvivik.baselib.net.framework.BaseResult;
import com.alvivik.baselib.store.BaseInfoSP;
import com.alvivik.road.construction.lib.base.BaseRoadConstructionActivity;
import com.alvivik.road.construction.lib.ui.home.bean.ProjectBean;
import com.alvivik.road.construction.lib.ui.home.logic.HomeLogic;
import com.alvivik.road.construction.lib.ui.query.quality.QualityDataCenterFragment;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 主页面: 底部标签 "首页"、"质量管理", 各自的碎片在首次选中时加入 home_container;
 * 以粘性事件发出当前项目(R.id.update_project)与项目菜单(R.id.get_pro_menu), 小程序切换项目时重新发出
 */
public class HomeFragmentActivity extends BaseRoadConstructionActivity {

    @BindView(R2.id.home_tab)
    TabLayout homeTab;

    /**
     * The index equals the tab position. A slot stays null until its tab is first shown, and the
     * same fragment is reused after that.
     */
    private final Fragment[] tabFragments = new Fragment[2];
    private HomeLogic homeLogic;
    /**
     * Code from the latest change broadcast, matched against the project list when it arrives; a
     * null code matches nothing.
     */
    private String changeProjectCode;

    private final BroadcastReceiver changeProjectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            changeProjectCode = intent.getStringExtra("projectCode");
            // The broadcast gives only a code, so the full ProjectBean is looked up in the user's
            // project list.
            homeLogic.getProjectByUser(R.id.get_project_by_user);
        }
    };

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
        // TabLayout selects the first added tab before the listener exists, so tab 0 must be shown
        // explicitly.
        showTab(0);
        // Assigned before the receiver is registered, because onReceive uses homeLogic.
        homeLogic = registLogic(new HomeLogic(this, mContext));
        IntentFilter filter = new IntentFilter("action.change.project");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and up, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
            registerReceiver(changeProjectReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(changeProjectReceiver, filter);
        }
        postProject(homeLogic.getSProject());
    }

    private void postProject(ProjectBean project) {
        if (project != null) {
            // The event is sticky, so subscribers that register later, such as a tab fragment
            // created on first selection, still receive the last project.
            post(R.id.update_project, project);
            homeLogic.getMenuByProject(project.getId(), R.id.get_pro_menu);
        }
    }

    private static void post(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        EventBus.getDefault().postSticky(msg);
    }

    @Override
    public void onSuccessResponse(Message msg) {
        super.onSuccessResponse(msg);
        // Every success reply carries a BaseResult; its payload is read once, before branching on
        // the request id.
        Object data = ((BaseResult) msg.obj).getData();
        if (msg.what == R.id.get_pro_menu) {
            post(R.id.get_pro_menu, data);
        } else if (msg.what == R.id.get_project_by_user) {
            // The loop does not stop at a match. If several projects share the code, each is saved
            // and posted, and the last one stays stored.
            for (ProjectBean project : (List<ProjectBean>) data) {
                if (project.getProjectCode().equals(changeProjectCode)) {
                    BaseInfoSP.getInstance().saveInfo(mContext, "current_project", project);
                    postProject(project);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(changeProjectReceiver);
        super.onDestroy();
    }

    /**
     * Example: selecting tab 1 first hides HomeFragment, creates QualityDataCenterFragment and
     * adds it. Returning to tab 0 hides both and shows the cached HomeFragment.
     */
    private void showTab(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : tabFragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        if (tabFragments[position] == null) {
            tabFragments[position] = position == 0 ? new HomeFragment() : new QualityDataCenterFragment();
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
