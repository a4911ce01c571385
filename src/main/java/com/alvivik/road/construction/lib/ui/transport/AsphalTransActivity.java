/*
 * Shows on a map every device under the menu passed in as "MENU_BEAN" for the bid stored under
 * "option_bid", and details one selected device at a time. init reads the intent, picks the "沥青"
 * or "水稳" panel, and wires the tag strip, map markers and position card to selectDevice or
 * zoomToSpan. It then requests the device list. onSuccessResponse fills devices, markers, tags and
 * the scrolling status text, then selects the first device. The devices list is the shared index
 * space: tag positions, marker lookups and selectDevice all address it by the same index.
 */
package com.alvivik.road.construction.lib.ui.transport;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alvivik.baselib.net.framework.BaseResult;
import com.alvivik.baselib.util.AppUtil;
import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.R2;
import com.alvivik.road.construction.lib.ui.home.map.BaseMapActivity;
import com.alvivik.road.construction.lib.ui.transport.clusterutil.clustering.ClusterManager;
import com.alvivik.road.construction.lib.ui.util.SharedPrefsUtil;
import com.alvivik.road.construction.lib.view.RoadOptionLayout;
import com.alvivik.road.construction.lib.view.VerTextScrollTextView;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 摊铺、压实等菜单的地图: 所选标段("option_bid")下该菜单的设备, 选中一台(标签或地图点)显示其数据;
 * serviceType "0" 沥青(温度), "1" 水稳(摊铺速度)
 */
public class AsphalTransActivity extends BaseMapActivity {

    @BindView(R2.id.layout_container)
    RelativeLayout layoutContainer;
    @BindView(R2.id.card_view)
    CardView cardView;
    @BindView(R2.id.card_cur_position)
    CardView cardViewPosition;
    @BindView(R2.id.iv_base_map)
    ImageView imageViewMap;
    @BindView(R2.id.tv_current_day_analyse)
    TextView textdayAnalyse;
    @BindView(R2.id.tv_current_current_working)
    TextView currWorking;
    @BindView(R2.id.img_back_icon)
    ImageView imageView;
    @BindView(R2.id.text_current_status)
    TextView status;
    @BindView(R2.id.text_show_info)
    VerTextScrollTextView verTextScrollTextView;
    @BindView(R2.id.map_tip_text)
    TextView textTiptext;
    @BindView(R2.id.bottom_sheet)
    RelativeLayout relBootsheet;
    @BindView(R2.id.layout_top_title)
    LinearLayout gxLayout;
    @BindView(R2.id.recyclerview_boot)
    RecyclerView recyclerView_boot;
    @BindView(R2.id.fab_rel)
    RelativeLayout relFab;
    @BindView(R2.id.lin_vertextscrollview)
    LinearLayout layout;
    @BindView(R2.id.layout_tp_info)
    LinearLayout tpLayout;
    @BindView(R2.id.text_sg_cl)
    TextView textSgcl;
    @BindView(R2.id.text_tp_zhuang)
    TextView textZhuang;
    @BindView(R2.id.text_tp_temp)
    TextView texttpTemp;
    @BindView(R2.id.text_tp_speed)
    TextView texttpSpeed;
    @BindView(R2.id.text_ys_speed)
    TextView textYspeed;
    @BindView(R2.id.text_init_temp)
    TextView textInittemp;
    @BindView(R2.id.text_max_speed)
    TextView textMaxSpeed;
    @BindView(R2.id.text_min_speed)
    TextView textMinSpeed;
    @BindView(R2.id.text_max_temp)
    TextView textMaxTemp;
    @BindView(R2.id.text_min_temp)
    TextView textMinTemp;
    @BindView(R2.id.text_menu_name)
    TextView textMapMenuname;
    @BindView(R2.id.lin_asplt_layout)
    LinearLayout aplsInfolayout;
    @BindView(R2.id.lin_sw_tpspeed)
    LinearLayout swSpeedlayout;
    @BindView(R2.id.layout_init_temp)
    LinearLayout layinitemp;
    @BindView(R2.id.map_bname_options)
    RoadOptionLayout mapBnameLayout;
    @BindView(R2.id.tv_bottom_title)
    TextView bottomText;
    @BindView(R2.id.layout_pre_bottom)
    LinearLayout layoutPreBottom;
    @BindView(R2.id.layout_after_bottom)
    LinearLayout layoutAfterBottom;

    /**
     * Read from the intent in init. Its id scopes the device request, and its name labels the
     * title and the bottom sheet.
     */
    protected MenuBean menuBean;
    /**
     * "1" selects the 水稳 layout; any other value, null included, is treated as 沥青.
     */
    protected String serviceType;
    /**
     * Filled in onSuccessResponse. Its indexes match the tag strip positions, because names are
     * added in the same loop order.
     */
    private final List<DeviceBean> devices = new ArrayList<>();
    private BottomSheetBehavior behavior;
    /**
     * Read once in init and reused for the daily report, so later changes to the stored bid do not
     * affect this screen.
     */
    private String bid;

    @Override
    public void init() {
        // Runs first because the lines below use inherited members such as mClusterManager.
        super.init();
        // A missing extra leads to a NullPointerException at getName, and an extra of another type
        // leads to a ClassCastException on this cast.
        menuBean = (MenuBean) getIntent().getSerializableExtra("MENU_BEAN");
        serviceType = getServiceType();
        textMapMenuname.setText(menuBean.getName());
        status.setText("施工动态");
        // Example: serviceType "0" or null shows the temperature block and hides the paving-speed
        // row; "1" does the reverse.
        boolean asphalt = !"1".equals(serviceType);
        aplsInfolayout.setVisibility(asphalt ? View.VISIBLE : View.GONE);
        swSpeedlayout.setVisibility(asphalt ? View.GONE : View.VISIBLE);
        behavior = BottomSheetBehavior.from(relBootsheet);
        mapBnameLayout.setOnOptionSelectListener(new RoadOptionLayout.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(int position) {
                selectDevice(position);
            }
        });
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyItem>() {
            @Override
            public boolean onClusterItemClick(MyItem item) {
                // Compares every device id with the tapped marker's id. If several match, each is
                // selected in turn and the last one stays shown.
                for (int i = 0; i < devices.size(); i++) {
                    if (devices.get(i).deviceId.equals(item.getId())) {
                        selectDevice(i);
                    }
                }
                return false;
            }
        });
        cardViewPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomToSpan();
            }
        });
        bid = SharedPrefsUtil.getValue(mContext, "option_bid", "");
        showProgress();
        // The reply is recognised by the request id R.id.get_devices_by_menu.
        registLogic(new TransportLogic(this, mContext)).getDevicesByMenu(menuBean.getId(), bid, R.id.get_devices_by_menu);
    }

    /**
     * Overridable source of the module type; this version reads the "serviceType" intent extra.
     */
    protected String getServiceType() {
        return getIntent().getStringExtra("serviceType");
    }

    @Override
    public void onSuccessResponse(Message msg) {
        if (msg.what != R.id.get_devices_by_menu) {
            return;
        }
        // Appended to devices, which init left empty.
        devices.addAll((List<DeviceBean>) ((BaseResult) msg.obj).getData());
        List<MyItem> items = new ArrayList<>();
        List<String> names = new ArrayList<>();
        List<String> infoList = new ArrayList<>();
        for (DeviceBean d : devices) {
            // Working devices get the online marker and the rest get the offline one. Each marker
            // carries deviceId, so a tap can be matched back in the cluster listener.
            items.add(new MyItem(new LatLng(d.lat, d.lng), d.deviceId,
                    d.isWork ? R.mipmap.road_marker_online : R.mipmap.road_marker_offline));
            names.add(d.deviceName);
            if (d.isWork) {
                infoList.add("当前" + d.biaoduanName + " " + d.deviceName + "正在施工");
            }
        }
        // With no working device, the scroller still gets one line, "暂无施工信息".
        if (infoList.isEmpty()) {
            infoList.add("暂无施工信息");
        }
        verTextScrollTextView.setResource(infoList);
        mClusterManager.addItems(items);
        mapBnameLayout.setOptions(names);
        bottomText.setText(menuBean.getName() + "设备(" + devices.size() + ")");
        // An empty result shows the map tip and hides the detail panel; otherwise the reverse
        // happens and the first device is selected.
        textTiptext.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
        tpLayout.setVisibility(devices.isEmpty() ? View.GONE : View.VISIBLE);
        if (!devices.isEmpty()) {
            selectDevice(0);
        }
    }

    @Override
    public void onErrorResponse(Message msg) {
        // Shows the error text of the failed BaseResult as a toast; nothing else on screen
        // changes.
        AppUtil.toast(mContext, ((BaseResult) msg.obj).getError());
    }

    /** 选中第 position 台: 标签、数据与地图中心随之 */
    private void selectDevice(int position) {
        // position must be a valid index into devices. Callers pass tag positions or indexes found
        // by loops over the same list.
        DeviceBean d = devices.get(position);
        mapBnameLayout.setSelectedPosition(position);
        textSgcl.setText("施工车辆: " + d.deviceName);
        textZhuang.setText("当前桩号: " + d.zhuang);
        texttpTemp.setText("当前温度: " + d.temp + "℃");
        // The 初压温度 row is hidden when initTemp is null or empty, though its text is still set.
        layinitemp.setVisibility(TextUtils.isEmpty(d.initTemp) ? View.GONE : View.VISIBLE);
        // Values are concatenated as they are, so a null reading shows as "null" before the unit.
        // Every field is filled whether the 沥青 or the 水稳 panel is visible.
        textInittemp.setText("初压温度: " + d.initTemp + "℃");
        textMaxTemp.setText("最高温度: " + d.maxTemp + "℃");
        textMinTemp.setText("最低温度: " + d.minTemp + "℃");
        texttpSpeed.setText("摊铺速度: " + d.tpSpeed + "m/min");
        textYspeed.setText("当前速度: " + d.speed + "km/h");
        textMaxSpeed.setText("最高速度: " + d.maxSpeed + "km/h");
        textMinSpeed.setText("最低速度: " + d.minSpeed + "km/h");
        // Stored in the inherited mapStatus and animated to, which centres the map on this device.
        mapStatus = new MapStatus.Builder().target(new LatLng(d.lat, d.lng)).build();
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }

    /** 缩放至所有设备都在地图中 */
    private void zoomToSpan() {
        // With no devices there are no points to fit, so the map is left as it is.
        if (devices.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (DeviceBean d : devices) {
            builder.include(new LatLng(d.lat, d.lng));
        }
        // Fits the bounds of all device positions into the current size of the map view.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build(), mapView.getWidth(), mapView.getHeight()));
    }

    @OnClick({R2.id.tv_current_day_analyse, R2.id.tv_current_current_working, R2.id.img_back_icon, R2.id.fab_rel, R2.id.tv_history_analyse})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back_icon) {
            finish();
        } else if (id == R.id.fab_rel) {
            // Any state other than expanded, such as collapsed or hidden, becomes expanded;
            // expanded becomes collapsed.
            behavior.setState(behavior.getState() == BottomSheetBehavior.STATE_EXPANDED
                    ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_EXPANDED);
        } else if (id == R.id.tv_current_current_working) {
            // Selects the first working device in list order and stops; the toast appears only
            // when no device is working.
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).isWork) {
                    selectDevice(i);
                    return;
                }
            }
            AppUtil.toast(mContext, "暂无正在施工的设备");
        } else if (id == R.id.tv_current_day_analyse) {
            // The tender name comes from the first device, or "" when there is none. The module
            // label follows the same "1" rule as serviceType.
            openDailyReport(bid, devices.isEmpty() ? "" : devices.get(0).biaoduanName, "1".equals(serviceType) ? "水稳" : "沥青");
        } else if (id == R.id.tv_history_analyse) {
            openWeekReport();
        }
    }

    @Override
    protected void onDestroy() {
        // The text switcher is stopped before the base class tears the activity down.
        verTextScrollTextView.destroySwitcher();
        super.onDestroy();
    }
}
