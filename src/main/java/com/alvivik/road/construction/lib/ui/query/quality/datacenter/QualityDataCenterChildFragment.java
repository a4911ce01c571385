/*
 * Shows a paged list of weekly reports for the bid stored under "option_bid" and opens a report in
 * WebViewActivity when a row is tapped. curPage and recordsBeanList are shared state: onRefresh
 * resets the page to 1, onLoadMore increments it, and both go through loadWeekReportList. The
 * reply in onResponse either replaces the list (page 1) or extends it. loadedBid remembers which
 * bid the last request used, so becoming visible can trigger a reload.
 */
package com.alvivik.road.construction.lib.ui.query.quality.datacenter;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alvivik.baselib.net.framework.BaseResult;
import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.R2;
import com.alvivik.road.construction.lib.base.BaseRoadConstructionFragment;
import com.alvivik.road.construction.lib.base.BaseWithEmptyAdapter;
import com.alvivik.road.construction.lib.ui.query.quality.ProjectQualityLogic;
import com.alvivik.road.construction.lib.ui.query.quality.ReportHelper;
import com.alvivik.road.construction.lib.ui.query.quality.WebViewActivity;
import com.alvivik.road.construction.lib.ui.query.quality.adapter.WeekReportAdapter;
import com.alvivik.road.construction.lib.ui.query.quality.bean.WeekReportReturnBean;
import com.alvivik.road.construction.lib.ui.util.SharedPrefsUtil;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 质量管理的一页: 当前标段("option_bid", 未选时为项目全部标段)的周报, 可刷新与加载更多
 */
public class QualityDataCenterChildFragment extends BaseRoadConstructionFragment implements SuperRecyclerView.LoadingListener {
    @BindView(R2.id.recycler_view)
    SuperRecyclerView recyclerView;

    private ProjectQualityLogic projectQualityLogic;
    private WeekReportAdapter weekReportAdapter;
    /**
     * Shared by reference with the adapter, so it is changed in place and never reassigned.
     */
    private final List<WeekReportReturnBean.RecordsBean> recordsBeanList = new ArrayList<>();
    private int curPage = 1;
    /**
     * Null until the first load; afterwards it holds the bid of the most recent request, which may
     * be "" when no bid is stored.
     */
    private String loadedBid;

    @Override
    public int getContentView() {
        return R.layout.road_fragment_quality_data_center_child;
    }

    @Override
    public void init() {
        projectQualityLogic = registLogic(new ProjectQualityLogic(this, getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setLoadingListener(this);
        weekReportAdapter = new WeekReportAdapter(getActivity(), recordsBeanList);
        recyclerView.setAdapter(weekReportAdapter);
        weekReportAdapter.setOnDataItemClickListener(new BaseWithEmptyAdapter.OnDataItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The adapter's positions run one ahead of recordsBeanList, so a click at position
                // 1 opens the first record.
                WeekReportReturnBean.RecordsBean bean = recordsBeanList.get(position - 1);
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra(WebViewActivity.REPORT_TITLE, "周报详情");
                intent.putExtra(WebViewActivity.REPORT_URL, ReportHelper.generateWeekReportUrl(bean.getBiaoduanid(), bean.getStarttime(), bean.getEndtime(), bean.getModule()));
                startActivity(intent);
            }
        });
        // Loads page 1 right away, which also sets loadedBid.
        onRefresh();
    }

    private void loadWeekReportList() {
        // Reread on every request and kept in loadedBid for setUserVisibleStatus to compare
        // against.
        loadedBid = SharedPrefsUtil.getValue(getActivity(), "option_bid", "");
        // Sends the current curPage; the reply comes back to onResponse tagged with
        // R.id.get_week_report_list.
        projectQualityLogic.getWeekReportList(loadedBid, "", "", curPage, "2", R.id.get_week_report_list);
    }

    /** 显示时, 若首页选的标段已不是上次加载的, 重新加载第一页 */
    @Override
    public void setUserVisibleStatus(boolean isVisibleToUser) {
        // The null check skips the comparison until init has issued its first request.
        if (isVisibleToUser && loadedBid != null && !loadedBid.equals(SharedPrefsUtil.getValue(getActivity(), "option_bid", ""))) {
            onRefresh();
        }
    }

    @Override
    protected void onResponse(Message msg) {
        super.onResponse(msg);
        // Both spinners are stopped on every reply, success or not, because the fragment does not
        // record which of the two started the request.
        recyclerView.completeRefresh();
        recyclerView.completeLoadMore();
        BaseResult result = (BaseResult) msg.obj;
        if (result.isSuccess() && msg.what == R.id.get_week_report_list) {
            // Example: after onLoadMore curPage is 2 and the new records are appended; after
            // onRefresh it is 1, so the old rows are cleared first.
            if (curPage == 1) {
                recordsBeanList.clear();
            }
            recordsBeanList.addAll(((WeekReportReturnBean) result.getData()).getRecords());
            weekReportAdapter.notifyDataSetChangedRefresh();
        }
    }

    @Override
    public void onRefresh() {
        curPage = 1;
        loadWeekReportList();
    }

    @Override
    public void onLoadMore() {
        curPage++;
        loadWeekReportList();
    }

    @Override
    protected void afterReloginAction(List<Integer> actionList) {
        // Any relogin restarts from page 1, whatever actions are in actionList.
        onRefresh();
    }
}
