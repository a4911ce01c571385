/*
 * Base for full-screen map screens. init takes the BaiduMap from the bound MapView, hides the zoom
 * buttons, starts at zoom 13 and creates a ClusterManager that also handles marker taps. The
 * MapView's resume, pause and destroy are forwarded from the activity lifecycle. Two helpers open
 * today's daily report in a web view and the weekly report list.
 */
package com.alvivik.road.construction.lib.ui.home.map;

import android.content.Intent;

import com.alvivik.baselib.util.DateUtil;
import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.R2;
import com.alvivik.road.construction.lib.base.BaseRoadConstructionActivity;
import com.alvivik.road.construction.lib.ui.query.quality.ProjectWeekReportActivity;
import com.alvivik.road.construction.lib.ui.query.quality.ReportHelper;
import com.alvivik.road.construction.lib.ui.query.quality.WebViewActivity;
import com.alvivik.road.construction.lib.ui.transport.MyItem;
import com.alvivik.road.construction.lib.ui.transport.clusterutil.clustering.ClusterManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;

import java.util.Date;
import java.util.List;

import butterknife.BindView;

/**
 * 地图页面基类: 全屏地图(无标题栏), 设备点由 mClusterManager 画在地图上; 拌和站与摊铺、压实、运输地图共用布局
 */
public abstract class BaseMapActivity extends BaseRoadConstructionActivity {

    @BindView(R2.id.map_view)
    protected MapView mapView;

    /**
     * Set in init and null until then. A subclass that overrides init must call super.init()
     * before using baiduMap, mapStatus or mClusterManager.
     */
    protected BaiduMap baiduMap;
    protected MapStatus mapStatus;
    protected ClusterManager<MyItem> mClusterManager;

    @Override
    public int getLayoutID() {
        return R.layout.road_activity_base_map;
    }

    @Override
    protected void initToolbar() {
        new TitleBuilder(mContext).setShowToolbar(false).build();
    }

    @Override
    public void init() {
        baiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        // Only the zoom is set, so the map centre stays at the map's default until something moves
        // it.
        mapStatus = new MapStatus.Builder().zoom(13).build();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        mClusterManager = new ClusterManager<>(mContext, baiduMap);
        // The cluster manager is the map's marker click listener, so a later
        // setOnMarkerClickListener call would replace it.
        baiduMap.setOnMarkerClickListener(mClusterManager);
    }

    @Override
    protected void afterReloginAction(List<Integer> actionList) {
    }

    /** 今日日报; module 含"水稳"时为水稳日报 */
    protected void openDailyReport(String tenderId, String tenderName, String module) {
        // Today's date in yyyy-MM-dd is used both in the URL and as the REPORT_DATE extra, so the
        // two always agree.
        String today = DateUtil.getDateStringGiven(new Date(), "yyyy-MM-dd");
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra(WebViewActivity.REPORT_TITLE, "日报详情");
        intent.putExtra(WebViewActivity.REPORT_URL, ReportHelper.generateDailyReportUrl(today, tenderId, tenderName, module));
        intent.putExtra(WebViewActivity.REPORT_DATE, today);
        startActivity(intent);
    }

    protected void openWeekReport() {
        startActivity(new Intent(mContext, ProjectWeekReportActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Baidu's MapView expects the hosting activity to forward these lifecycle calls to it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed first, before the base class runs its own teardown.
        mapView.onDestroy();
        super.onDestroy();
    }
}
