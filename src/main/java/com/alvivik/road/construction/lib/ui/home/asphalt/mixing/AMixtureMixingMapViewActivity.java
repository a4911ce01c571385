/*
 * Base map screen for mixing stations. Subclasses supply marker icons, the popup adapter, the
 * asphalt flag and the analysis actions. `init` makes the window draw under the status bar,
 * registers `MixtureMixingLogic` and builds a bottom-sheet production list and a horizontal device
 * selector. A subclass then passes station data to `addMarker`, which fills parallel marker,
 * cluster, message and selector lists and auto-selects the first device. Selecting a device from
 * the selector, from a cluster click or automatically ends in `loadProduceInfoByDeviceId`, which
 * requests production data and updates the shared `clickItem`. Results come back through
 * `onSuccessResponse`, and `showInfoView` pops a window at `clickItem`.
 */
package com.alvivik.road.construction.lib.ui.home.asphalt.mixing;

import android.graphics.Color;
import android.os.Build;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.alvivik.baselib.base.BaseAdapter;
import com.alvivik.baselib.net.framework.BaseResult;
import com.alvivik.baselib.util.AppUtil;
import com.alvivik.baselib.util.DisplayUtil;
import com.alvivik.baselib.util.UIUtil;
import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.ui.home.asphalt.mixing.adapter.CurrentProduceAdapter;
import com.alvivik.road.construction.lib.ui.home.asphalt.mixing.bean.CurrentProduceBean;
import com.alvivik.road.construction.lib.ui.home.map.BaseMapActivity;
import com.alvivik.road.construction.lib.ui.transport.MyItem;
import com.alvivik.road.construction.lib.ui.transport.clusterutil.clustering.ClusterManager;
import com.alvivik.road.construction.lib.ui.view.combine.SelectItemAdapter;
import com.alvivik.road.construction.lib.ui.view.combine.SelectItemBean;
import com.alvivik.road.construction.lib.view.VerTextScrollTextView;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * description ： 拌和站地图 activity 基类
 */
public abstract class AMixtureMixingMapViewActivity extends BaseMapActivity {

    public static final String TAG_STATION_LIST = "tag_station_list";

    public static final String SELECT_SUPPLIER_TAG = "select_supplier_tag";
    public static final String TAB_CURRENT_TAG = "current";
    public static final String TAB_HISTORY_TAG = "history";
    public static final String TAB_ITEM_TAG = "tab_item_tag";
    public static final String TITLE_ASPHALT_MIXING = "沥青砼拌和";

    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.text_current_status)
    TextView tvCurrentStatus;
    @BindView(R.id.text_show_info)
    VerTextScrollTextView verTextScrollTextView;

    @BindView(R.id.bottom_sheet)
    RelativeLayout relBootsheet;
    @BindView(R.id.layout_pre_bottom)
    LinearLayout layoutPreBottom;
    @BindView(R.id.layout_after_bottom)
    LinearLayout layoutAfterBottom;


    @BindView(R.id.empty_view)
    RelativeLayout layoutEmpty;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.tv_tender)
    TextView tvTender;
    @BindView(R.id.tv_is_produce)
    TextView tvIsProduce;

    @BindView(R.id.recycler)
    RecyclerView recyclerView_boot;
    @BindView(R.id.fab_rel)
    RelativeLayout relFab;

    @BindView(R.id.layout_filter)
    LinearLayout layoutFilter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.layout_top_title)
    LinearLayout layoutTopTitle;
    @BindView(R.id.layout_mixing_top_title)
    LinearLayout layoutMixingTopTitle;


    /**
     * Created in `initView` from the bottom sheet layout. The fab click toggles it between
     * expanded and collapsed.
     */
    private BottomSheetBehavior behavior;

    /**
     * Wraps `currentProduceBeanList` itself, so `onSuccessResponse` only refills that list and
     * calls refresh.
     */
    private CurrentProduceAdapter currentProduceAdapter;


    /**
     * Lines shown by the vertical scroller. `addMarker` clears it and then adds one line per
     * working device.
     */
    private ArrayList<String> infoList = new ArrayList<>();
    /**
     * Rebuilt on every `showInfoView` call, always around the same `infoView`.
     */
    private InfoWindow mInfoWindow;
    /**
     * The cluster item currently selected. It is written by cluster clicks and by
     * `loadProduceInfoByDeviceId`, and `showInfoView` reads it as the popup anchor.
     */
    private MyItem clickItem;
    /**
     * Inflated once in `initInfoView` and reused as the content of every info window.
     */
    private View infoView;

    /**
     * Filled by `addMarker` in step with the input list: entry i of each list comes from marker
     * bean i.
     */
    private List<OverlayOptions> overlayOptions = new ArrayList<>();
    /**
     * Overlays actually returned by the map; `zoomToSpan` builds its bounds from these.
     */
    private List<Overlay> overlayList = new ArrayList<>();
    /**
     * Cluster items keyed by device id; `loadProduceInfoByDeviceId` searches it to move
     * `clickItem`.
     */
    private List<MyItem> itemList = new ArrayList<>();
    private SelectItemAdapter selectItemAdapter;
    /**
     * Selector entries shared with subclasses. Each selection path clears every flag before
     * setting exactly one.
     */
    protected List<SelectItemBean> selectItemBeanList = new ArrayList<>();

    /**
     * Issues the production requests; their replies arrive in `onSuccessResponse`.
     */
    protected MixtureMixingLogic mixtureMixingLogic;


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
            lp.topMargin = UIUtil.getStatusBarHeight(mContext) + DisplayUtil.dpToPx(mContext, 10);
        }

    }

    @Override
    public void init() {
        // `SYSTEM_UI_FLAG_LIGHT_STATUS_BAR` exists only from API 23, so older devices keep the
        // default window layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        super.init();
        // The request id passed to later logic calls is matched against `msg.what` in
        // `onSuccessResponse`.
        mixtureMixingLogic = registLogic(new MixtureMixingLogic(mContext, mContext));
        initView();
    }

    private void initView() {
        tvCurrentStatus.setText("生产动态");

        initInfoView();

        // A single default line, so the scroller has something to show until `addMarker` replaces
        // the list.
        infoList.add("暂无施工信息");
        verTextScrollTextView.setResource(infoList);
        // Switches the shared layout into its mixing-station form: bottom section, fab, filter row
        // and the mixing-specific top title.
        relBootsheet.setVisibility(View.VISIBLE);
        layoutPreBottom.setVisibility(View.GONE);
        layoutAfterBottom.setVisibility(View.VISIBLE);
        relFab.setVisibility(View.VISIBLE);
        layoutFilter.setVisibility(View.VISIBLE);

        layoutTopTitle.setVisibility(View.GONE);
        layoutMixingTopTitle.setVisibility(View.VISIBLE);

        // The sheet's height is the `DisplayUtil` screen height minus 220dp. For example, 2000px
        // minus 660px (220dp at density 3) gives 1340px.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) relBootsheet.getLayoutParams();
        layoutParams.width = DisplayUtil.getScreenHeightPx(mContext, false);
        layoutParams.height = DisplayUtil.getScreenHeightPx(mContext, true) - DisplayUtil.dpTopx(220);
        relBootsheet.setLayoutParams(layoutParams);
        // Obtained after the size is applied, so the behaviour works on the resized sheet.
        behavior = BottomSheetBehavior.from(relBootsheet);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_boot.setLayoutManager(layoutManager);
        // `currentProduceBeanList` is declared further down, but field initializers run at
        // construction, so it is already a non-null empty list here.
        currentProduceAdapter = new CurrentProduceAdapter(mContext, currentProduceBeanList, isAsphalt());
        recyclerView_boot.setAdapter(currentProduceAdapter);
        currentProduceAdapter.notifyDataSetChangedRefresh();

        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // Horizontal strip of device chips built from `selectItemBeanList`.
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager2);
        selectItemAdapter = new SelectItemAdapter(this, selectItemBeanList, R.layout.road_item_tender_select_layout);
        recyclerView.setAdapter(selectItemAdapter);
        selectItemAdapter.setOnItemClickListener(new SelectItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Single selection: every flag is cleared, then only the tapped chip is marked and
                // the adapter redrawn.
                for (int i = 0; i < selectItemBeanList.size(); i++) {
                    selectItemBeanList.get(i).setSelect(false);
                }
                selectItemBeanList.get(position).setSelect(true);
                selectItemAdapter.notifyDataSetChanged();

                // Loading also moves `clickItem` to the matching cluster item and notifies the
                // subclass.
                loadProduceInfoByDeviceId(selectItemBeanList.get(position));
            }
        });

    }


    /**
     * Called by `showInfoView` after the info window is shown.
     */
    protected abstract void notifyDataSetChanged();

    /**
     * Called several times by `showInfoView`: its `mData` decides whether a popup is shown, and it
     * is set as the popup list's adapter.
     */
    protected abstract BaseAdapter getPopAdapter();

    /**
     * Drawable resource ids used for marker and cluster icons.
     */
    protected abstract int getMarkerOnline();

    protected abstract int getMarkerOffline();

    /**
     * Triggered from the day analysis and history analysis buttons in `onClick`.
     */
    public abstract void handleCurrentDayAnalyse();

    public abstract void handleHistoryAnalyse();

    /**
     * Chooses between the asphalt and water-stabilized requests and between the two popup item
     * layouts.
     */
    protected abstract boolean isAsphalt();


    /**
     * Rebuilds the map markers, cluster items, scroller lines and selector entries from one
     * station list, then selects the first device if there is one.
     */
    protected void addMarker(List<MarkerBean> markerBeanList) {
        overlayOptions.clear();
        overlayList.clear();
        itemList.clear();
        infoList.clear();
        for (int i = 0; i < markerBeanList.size(); i++) {
            MarkerBean markerBean = markerBeanList.get(i);
            // `lat` and `lng` are decimal strings. A null or non-numeric value makes
            // `Double.parseDouble` throw and stops the loop.
            LatLng point = new LatLng(Double.parseDouble(markerBean.lat), Double.parseDouble(markerBean.lng));
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(getMarkerOnline());
            // 构建MarkerOption，用于在地图上添加Marker
            MarkerOptions option = new MarkerOptions()
                    .position(point)
                    .icon(bitmap);
            overlayOptions.add(option);

            // The cluster item carries the device id, so a cluster click can be matched back to a
            // selector entry. Its icon depends on `isWork`.
            itemList.add(new MyItem(point, markerBean.shebeiId, markerBean.isWork ? getMarkerOnline() : getMarkerOffline()));
            //设置文字提示

            if (markerBean.isWork) {
                // Only working devices add a scroller line. If none work, the scroller receives an
                // empty list.
                infoList.add("当前" + markerBean.biaoduanName + " " + markerBean.shebeiName + "正在施工");
            }

            SelectItemBean selectItemBean = new SelectItemBean();
            selectItemBean.setItemName(markerBean.shebeiName);
            selectItemBean.setId(markerBean.shebeiId);
            selectItemBean.setExtraName(markerBean.biaoduanName);
            selectItemBean.setWork(markerBean.isWork);
            selectItemBeanList.add(selectItemBean);
        }
        selectItemAdapter.notifyDataSetChanged();
        // A non-empty list auto-selects and loads entry 0. An empty one hides the detail layout
        // and shows the empty view.
        if (!selectItemBeanList.isEmpty()) {
            selectItemBeanList.get(0).setSelect(true);
            selectItemAdapter.notifyDataSetChanged();
            loadProduceInfoByDeviceId(selectItemBeanList.get(0));
        } else {
            layout.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
        }


        verTextScrollTextView.setResource(infoList);
        // Each returned overlay is stored for `zoomToSpan`.
        for (OverlayOptions options : overlayOptions) {
            Overlay marker = baiduMap.addOverlay(options);
            overlayList.add(marker);
        }
        mClusterManager.addItems(itemList);
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyItem>() {
            @Override
            public boolean onClusterItemClick(MyItem myItem) {
                clickItem = myItem;
                // Finds the chip whose id equals the clicked item's id. With ids A, B, C, clicking
                // B gives position 1. If no id matches, position stays 0 and the first chip is
                // selected.
                int position = 0;
                if (selectItemBeanList.size() > 0) {
                    for (int i = 0; i < selectItemBeanList.size(); i++) {
                        selectItemBeanList.get(i).setSelect(false);
                        if (clickItem.getId().equals(selectItemBeanList.get(i).getId())) {
                            position = i;
                        }
                    }
                    selectItemBeanList.get(position).setSelect(true);
                    selectItemAdapter.notifyDataSetChanged();
                    loadProduceInfoByDeviceId(selectItemBeanList.get(position));
                }
                return false;
            }
        });
    }

    /**
     * Null is ignored. The method shows the tender name and a production state label, requests
     * that device's production list, and moves `clickItem` to the cluster item with the same id.
     */
    protected void loadProduceInfoByDeviceId(SelectItemBean selectItemBean) {
        if (selectItemBean != null) {
            tvTender.setText(selectItemBean.getExtraName());
            if (selectItemBean.isWork()) {
                tvIsProduce.setText("正在生产");
                tvIsProduce.setTextColor(Color.parseColor("#2286FF"));
            } else {
                tvIsProduce.setText("未生产");
                tvIsProduce.setTextColor(Color.parseColor("#A9A9A9"));
            }

            // The same request id serves both branches, so `onSuccessResponse` handles either
            // reply alike.
            if (isAsphalt()) {
                mixtureMixingLogic.getProduceInfoByDeviceId(selectItemBean.getId(), R.id.get_mixing_station_produce_info_by_device);

            } else {
                mixtureMixingLogic.getShuiWenProduceInfoByDeviceId(selectItemBean.getId(), R.id.get_mixing_station_produce_info_by_device);
            }


            // If no cluster item has this id, `clickItem` keeps its previous value, which may be
            // null, and that value is passed to the subclass.
            if (itemList.size() > 0) {
                for (MyItem myItem : itemList) {
                    if (myItem.getId().equals(selectItemBean.getId())) {
                        clickItem = myItem;
                        break;
                    }
                }
                onHandleClusterItemClick(clickItem);
            }
        }
    }

    protected abstract void onHandleClusterItemClick(MyItem myItem);


    private List<CurrentProduceBean> currentProduceBeanList = new ArrayList<>();

    /**
     * The payload is nested: `msg.obj` is a `BaseResult` whose data is another `BaseResult`
     * holding the production list. A null inner list makes `addAll` throw.
     */
    @Override
    public void onSuccessResponse(Message msg) {
        super.onSuccessResponse(msg);
        BaseResult result = (BaseResult) msg.obj;
        if (msg.what == R.id.get_mixing_station_produce_info_by_device) {

            BaseResult baseResult = (BaseResult) result.getData();
            List<CurrentProduceBean> produceBeanList = (List<CurrentProduceBean>) baseResult.getData();
            // Clearing and refilling the list in place keeps the adapter's reference valid.
            currentProduceBeanList.clear();
            currentProduceBeanList.addAll(produceBeanList);

            currentProduceAdapter.notifyDataSetChangedRefresh();
        }
    }


    /**
     * 缩放至所有点都在地图中央
     */
    public void zoomToSpan() {
        // Every overlay came from `MarkerOptions`, so each is cast to `Marker` to read its
        // position. The map then fits those bounds inside the map view's pixel size.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Overlay markerOptions : overlayList) {
            Marker marker = (Marker) markerOptions;
            builder = builder.include(marker.getPosition());
        }
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mapView.getWidth(), mapView.getHeight());
        baiduMap.setMapStatus(u);
    }


    @OnClick({R.id.fab_rel, R.id.tv_current_day_analyse, R.id.tv_history_analyse, R.id.img_back_icon})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fab_rel) {
            // Only expanded and collapsed toggle. Dragging, settling or hidden states leave the
            // sheet as is.
            if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        } else if (id == R.id.tv_current_day_analyse) {
            handleCurrentDayAnalyse();
        } else if (id == R.id.tv_history_analyse) {
            handleHistoryAnalyse();
        } else if (id == R.id.img_back_icon) {
            finish();
        }
    }


    private void initInfoView() {
        // Popup content built once. Refresh and load-more are turned off because the list only
        // shows one device's rows.
        infoView = LayoutInflater.from(mContext).inflate(R.layout.road_layout_map_pop, null);
        SuperRecyclerView recycleView = infoView.findViewById(R.id.recycle_pop_gys);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(getPopAdapter());
        recycleView.setRefreshEnabled(false);
        recycleView.setLoadMoreEnabled(false);
    }


    protected void showInfoView() {
        // The old window is hidden first, so at most one popup is visible. A null `clickItem`
        // leaves none shown.
        baiduMap.hideInfoWindow();
        if (clickItem == null) {
            return;
        }
        LatLng point = clickItem.getPosition();
        // An empty popup adapter shows a toast instead of a window.
        if (!getPopAdapter().mData.isEmpty()) {
            handleClickPopItem(clickItem);
            RelativeLayout relativeLayout = infoView.findViewById(R.id.rel_pop_layout);
            ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();

            if (isAsphalt()) {
                View view = getLayoutInflater().inflate(R.layout.road_item_supplier_pop_info, null, false);
                // `measure(0, 0)` passes `UNSPECIFIED` specs, giving one item row's natural
                // height. Adding 25dp gives the window height, e.g. 180px + 50px (density 2) =
                // 230px.
                view.measure(0, 0);
                int height = view.getMeasuredHeight() + DisplayUtil.dpTopx(25);
                layoutParams.height = height;

                // Asphalt popups are 200dp wide and the others 160dp.
                layoutParams.width = DisplayUtil.dpTopx(200);
                relativeLayout.setLayoutParams(layoutParams);
            } else {

                View view = getLayoutInflater().inflate(R.layout.road_item_shuiwen_pop_info, null, false);
                view.measure(0, 0);
                layoutParams.width = DisplayUtil.dpTopx(160);
                int height = view.getMeasuredHeight() + DisplayUtil.dpTopx(25);
                layoutParams.height = height;

                relativeLayout.setLayoutParams(layoutParams);
            }

            SuperRecyclerView recycleView = infoView.findViewById(R.id.recycle_pop_gys);
            recycleView.setAdapter(getPopAdapter());

            // A negative y offset of 25dp lifts the window above the marker point.
            mInfoWindow = new InfoWindow(infoView, point, -DisplayUtil.dpTopx(25));

            baiduMap.showInfoWindow(mInfoWindow);

            notifyDataSetChanged();
            // Recentres on the point while keeping the current zoom, truncated to an int.
            updateMap(point, (int) baiduMap.getMapStatus().zoom);
        } else {
            AppUtil.toast(mContext, "暂无生产数据");
        }


    }

    protected abstract void handleClickPopItem(MyItem clickItem);

    /**
     * A null target builds a status with only the zoom set, leaving the current centre in place.
     */
    private void updateMap(LatLng latLng, int zoom) {
        if (latLng != null) {
            mapStatus = new MapStatus.Builder().target(latLng).zoom(zoom).build();
        } else {
            mapStatus = new MapStatus.Builder().zoom(zoom).build();
        }
        baiduMap.animateMapStatus(MapStatusUpdateFactory
                .newMapStatus(mapStatus));
    }


    @OnClick(R.id.card_cur_position)
    public void onViewClicked(View view) {
        // The location card fits the map to all markers placed by the last `addMarker`.
        zoomToSpan();
    }

    /**
     * One station record. `lat` and `lng` are parsed as decimal strings, and `shebeiId` links the
     * map cluster item to its selector entry. As a non-static inner class, it needs an outer
     * activity instance to be created.
     */
    public class MarkerBean {
        public String lng;
        public String lat;
        public String time;
        public String total;
        public String produceType;
        public String shebeiId;
        public String shebeiName;
        public boolean isWork;
        public String biaoduanName;
    }

}
