/*
 * Fills the map screen from two replies. The station list is copied into stations and turned into
 * one MarkerBean per station for addMarker. A produce reply replaces popList with at most its
 * first record and opens the info window. The window's adapter adds the name held in
 * popStationName. Selection, markers and the info window itself come from the base class fields
 * used here.
 */
package com.alvivik.road.construction.lib.ui.home.asphalt.mixing;

import android.os.Message;
import android.widget.TextView;

import com.alvivik.baselib.base.BaseAdapter;
import com.alvivik.baselib.net.framework.BaseResult;
import com.alvivik.baselib.util.AppUtil;
import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.ui.home.asphalt.mixing.adapter.CurrentProduceAdapter;
import com.alvivik.road.construction.lib.ui.home.asphalt.mixing.bean.CurrentProduceBean;
import com.alvivik.road.construction.lib.ui.home.asphalt.mixing.bean.StationBean;
import com.alvivik.road.construction.lib.ui.transport.MyItem;
import com.alvivik.road.construction.lib.ui.view.combine.SelectItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 沥青拌和站地图: 当前项目的拌和站, 选中站(标签或地图点)的生产记录, 信息窗显示其最新一条
 */
public class MixtureMixingMapViewActivity extends AMixtureMixingMapViewActivity {

    /**
     * Filled from the station-list reply and searched by shebeiId to find the selected station and
     * the popup name.
     */
    private final List<StationBean> stations = new ArrayList<>();
    /**
     * Backs the popup adapter and holds zero or one record.
     */
    private final List<CurrentProduceBean> popList = new ArrayList<>();
    private CurrentProduceAdapter popAdapter;
    /**
     * Set by handleClickPopItem; stays null until a matching station is found.
     */
    private String popStationName;

    @Override
    public void init() {
        super.init();
        ((TextView) findViewById(R.id.text_mixing_title)).setText(isAsphalt() ? TITLE_ASPHALT_MIXING : "水稳拌和");
        showProgress();
        // isAsphalt() returns true in this class, so the station type sent is "0".
        mixtureMixingLogic.getStationList(isAsphalt() ? "0" : "1", R.id.get_mixing_station_list);
    }

    @Override
    public void onSuccessResponse(Message msg) {
        super.onSuccessResponse(msg);
        BaseResult result = (BaseResult) msg.obj;
        if (msg.what == R.id.get_mixing_station_list) {
            stations.addAll((List<StationBean>) result.getData());
            List<MarkerBean> markers = new ArrayList<>();
            for (StationBean station : stations) {
                MarkerBean marker = new MarkerBean();
                marker.lat = station.lat;
                marker.lng = station.lng;
                marker.shebeiId = station.shebeiId;
                marker.shebeiName = station.shebeiName;
                marker.biaoduanName = station.biaoduanName;
                marker.isWork = station.isWork;
                markers.add(marker);
            }
            addMarker(markers);
        } else if (msg.what == R.id.get_mixing_station_produce_info_by_device) {
            // The produce type wraps the list in a BaseResult, so data is unwrapped twice.
            List<CurrentProduceBean> list = (List<CurrentProduceBean>) ((BaseResult) result.getData()).getData();
            popList.clear();
            // An empty list leaves popList empty, so the window shows no record row.
            if (!list.isEmpty()) {
                popList.add(list.get(0));
            }
            showInfoView();
        }
    }

    @Override
    public void onErrorResponse(Message msg) {
        AppUtil.toast(mContext, ((BaseResult) msg.obj).getError());
    }

    @Override
    protected void notifyDataSetChanged() {
        // Relies on getPopAdapter having created popAdapter first.
        popAdapter.notifyDataSetChanged();
    }

    @Override
    protected BaseAdapter getPopAdapter() {
        // Created once; the row layout depends on isAsphalt().
        if (popAdapter == null) {
            popAdapter = new CurrentProduceAdapter(mContext, popList, isAsphalt(),
                    isAsphalt() ? R.layout.road_item_supplier_pop_info : R.layout.road_item_shuiwen_pop_info) {
                @Override
                protected void convert(ViewHolder holder, CurrentProduceBean item, int position) {
                    super.convert(holder, item, position);
                    // Adds the station name, which the default binding does not set.
                    holder.setText(R.id.tv_name, popStationName);
                }
            };
        }
        return popAdapter;
    }

    @Override
    protected int getMarkerOnline() {
        return R.mipmap.road_marker_online;
    }

    @Override
    protected int getMarkerOffline() {
        return R.mipmap.road_marker_offline;
    }

    @Override
    public void handleCurrentDayAnalyse() {
        StationBean station = selectedStation();
        // If no selected item has a known station, a toast appears and no report opens.
        if (station == null) {
            AppUtil.toast(mContext, "暂无拌和站");
            return;
        }
        openDailyReport(station.biaoduanId, station.biaoduanName, isAsphalt() ? "沥青" : "水稳");
    }

    @Override
    public void handleHistoryAnalyse() {
        openWeekReport();
    }

    @Override
    protected boolean isAsphalt() {
        return true;
    }

    /** 新选中站的信息窗在其生产记录回来后显示 */
    @Override
    protected void onHandleClusterItemClick(MyItem myItem) {
        baiduMap.hideInfoWindow();
    }

    @Override
    protected void handleClickPopItem(MyItem clickItem) {
        // There is no break: if ids repeat, the last match wins, and with no match the previous
        // name is kept.
        for (StationBean station : stations) {
            if (station.shebeiId.equals(clickItem.getId())) {
                popStationName = station.shebeiName;
            }
        }
    }

    /**
     * Returns the station for the first selected item, in list order, that has one; selected items
     * with no matching station are skipped. Example: items A (selected, unknown id) and B
     * (selected, known id) yield B's station.
     */
    private StationBean selectedStation() {
        for (SelectItemBean item : selectItemBeanList) {
            if (item.isSelect()) {
                for (StationBean station : stations) {
                    if (station.shebeiId.equals(item.getId())) {
                        return station;
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // Stops the scrolling text's switcher before the base teardown.
        verTextScrollTextView.destroySwitcher();
        super.onDestroy();
    }
}
