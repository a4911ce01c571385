/*
 * Drives the road-construction home screen by building one vertical list whose header views hold
 * the asphalt grid, the shuiwen grid, an editable icon strip and the video and environment
 * entries. A project change arrives as a sticky EventBus Message. It starts bid, banner and
 * weather requests through the two logic objects. Bid replies come back through onResponse, which
 * selects a bid and requests its values for the two scrolling text views. Menu payloads are
 * matched against local id tables in dealWithMenu, which refills the grid lists, shows or hides
 * their sections and caches the results in shared preferences, and grid taps dispatch on the
 * resolved menu name.
 */
package com.alvivik.road.construction.lib.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.alvivik.baselib.base.BaseFragment;
import com.alvivik.baselib.net.framework.BaseResult;
import com.alvivik.baselib.store.BaseInfoSP;
import com.alvivik.baselib.util.AppUtil;
import com.alvivik.baselib.util.DisplayUtil;
import com.alvivik.baselib.util.UIUtil;
import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.RoadModuleInit;
import com.alvivik.road.construction.lib.base.BaseRoadConstructionActivity;
import com.alvivik.road.construction.lib.ui.environment.EnvironmentManagerActivity;
import com.alvivik.road.construction.lib.ui.home.asphalt.mixing.MixtureMixingMapViewActivity;
import com.alvivik.road.construction.lib.ui.home.asphalt.transport.MixtureTransportActivity;
import com.alvivik.road.construction.lib.ui.home.bean.BidsBean;
import com.alvivik.road.construction.lib.ui.home.bean.ByBidBean;
import com.alvivik.road.construction.lib.ui.home.bean.HomeImageBean;
import com.alvivik.road.construction.lib.ui.home.bean.HomeMenuBean;
import com.alvivik.road.construction.lib.ui.home.bean.ProjectBean;
import com.alvivik.road.construction.lib.ui.home.bean.TokenBean;
import com.alvivik.road.construction.lib.ui.home.bean.WeatherLastBean;
import com.alvivik.road.construction.lib.ui.home.logic.HomeLogic;
import com.alvivik.road.construction.lib.ui.home.logic.WeatherLogic;
import com.alvivik.road.construction.lib.ui.home.lqtyunshu.LqtYunShuActivity;
import com.alvivik.road.construction.lib.ui.home.menu.MenuEditAdapter;
import com.alvivik.road.construction.lib.ui.home.shuiwen.mixing.ShuiWenMixtureMixingMapViewActivity;
import com.alvivik.road.construction.lib.ui.home.video.VideoListActivity;
import com.alvivik.road.construction.lib.ui.transport.AsphalTransActivity;
import com.alvivik.road.construction.lib.ui.transport.BaseWorkAdapter;
import com.alvivik.road.construction.lib.ui.transport.ContractAdapter;
import com.alvivik.road.construction.lib.ui.transport.MenuAdapter;
import com.alvivik.road.construction.lib.ui.transport.MenuBean;
import com.alvivik.road.construction.lib.ui.transport.MyAdapter;
import com.alvivik.road.construction.lib.ui.transport.MyData;
import com.alvivik.road.construction.lib.ui.util.SharedPrefsUtil;
import com.alvivik.road.construction.lib.util.UniAppManager;
import com.alvivik.road.construction.lib.view.BannerImageLoader;
import com.alvivik.road.construction.lib.view.BannerStringImageLoader;
import com.alvivik.road.construction.lib.view.DragImageView;
import com.alvivik.road.construction.lib.view.VerTextScrollTextView;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.superrecycleview.superlibrary.utils.DimenUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName: HomeFragment
 * @Description: 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {



    /**
     * Sends the bid, banner, bid-value and token lookups; each request carries an R.id, and
     * onResponse tells the replies apart by matching msg.what against those same ids.
     */
    private HomeLogic homeLogic;
    private RecyclerView recycleMenu;
    private RecyclerView recyclerEditMenu;
    private MyAdapter adapter;
    private View headViewMenu, headViewWork, footView, headViewbase;
    /**
     * Backs the outer list adapter. Nothing in this file adds to it, so the outer list's visible
     * content here comes from the four header views attached in setData.
     */
    private List<MyData> projectBeanList = new ArrayList<>();//沥青首页的list
    private List<MenuBean> menuBeanList = new ArrayList<>();//首页图标的list
    /**
     * Holds fourteen editable menus with flag 0, then one trailing entry with flag 1. Deleting in
     * edit mode removes items from this list itself, so deletions carry over into later edit
     * sessions.
     */
    private List<MenuBean> editMenuList = new ArrayList<>();//编辑后的首页图标list
    /**
     * Items for the asphalt grid, handed to contractAdapter when it is built. Only dealWithMenu
     * fills it, and the grid click handler reads it at position minus one.
     */
    private List<MenuBean> constractList = new ArrayList<>();//功能块list
    /**
     * Items for the shuiwen grid, handed to baseWorkAdapter. Like constractList, it is refilled
     * only by dealWithMenu.
     */
    private List<MenuBean> baseList = new ArrayList<>();//基础功能块的list
    private MenuAdapter menuAdapter;
    private MenuEditAdapter menuEditAdapter;
    private SuperRecyclerView recycleWork, recycleBase;
    private ContractAdapter contractAdapter;
    private BaseWorkAdapter baseWorkAdapter;
    private TextView textEditmenu, textSuremenu;
    private LinearLayout notEdit, hasEdit;
    /**
     * Bids for the current project, replaced on each successful get_bids_by_pid reply. When it is
     * empty, tapping the bid selector shows a toast instead of the picker.
     */
    private List<BidsBean> bidsBeanList = new ArrayList<>();
    private List<ByBidBean> byBidBeanList = new ArrayList<>();
    /**
     * Built only when a bid reply carries at least one bid, so it stays null until then;
     * onViewClick checks for that.
     */
    private OptionsPickerView optionsPickerView;
    private LinearLayout layoutFrontVideo, layoutBackVideo,layoutEnvironment,Lqmoudle,Swmoudle,Spmoudle;
    private HomeMenuBean homeMenuBean;

    private Gson gson ;

    /**
     * Banner image URLs, rebuilt on each initBanner call from homeImageBeans. imagesRes holds the
     * bundled drawables used when no URL is available.
     */
    private List<String> images = new ArrayList<>();
    private List<Integer> imagesRes = new ArrayList<>();
    private List<HomeImageBean> homeImageBeans = new ArrayList<>();

    /**
     * Its weather results arrive in onEventPost as get_weather_info messages, not through
     * onResponse.
     */
    private WeatherLogic weatherLogic;     // 启动天气获取服务

    /**
     * Number of real editable menus, which is 14. It is taken before the trailing flag-1 entry is
     * appended and is passed to every new MenuEditAdapter.
     */
    private int MaxCount = 0;
    private BaseInfoSP baseInfoSP;
    @Override
    public int getContentView() {

        return R.layout.road_home_fragment;
    }

    @Override
    public void init() {
        // Both logic objects must be registered before setData and any events, because the click
        // handlers and event handling call into them.
        homeLogic = registLogic(new HomeLogic(this, getActivity()));     // 注册首页切换单位的服务
        weatherLogic = registLogic(new WeatherLogic(this, getActivity()));     // 启动天气获取服务
        gson = new Gson();
        baseInfoSP = BaseInfoSP.getInstance();
        // Fallback banner images used by initBanner when the server sends no picture paths.
        imagesRes.add(R.mipmap.index_bg1);
        imagesRes.add(R.mipmap.index_bg2);
        imagesRes.add(R.mipmap.index_bg3);
        imagesRes.add(R.mipmap.index_bg4);
        // setData creates the adapters and section views that dealWithMenu and onResponse later
        // touch, so it has to run before any menu, bid or picture data is handled.
        setData();
        // Fills both scrolling text views with the unknown label until bid values arrive.
        setUnkonwn();

        // The instance flag makes this block run once per fragment instance, so a repeated init
        // call does not move the button back or stack listeners.
        if(isDragFirst){
            isDragFirst = false ;
            // Places the button near the bottom-right corner of the half-width banner. For
            // example, on a 1080 px wide screen at density 3, tempTop is 540, leftMargin is 1080 -
            // 210 = 870 and topMargin is 540 + 315 - 75 = 780.
            int tempTop = UIUtil.getScreenWidth(getContext())/2 ;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) img_jiashicang.getLayoutParams();
            lp.leftMargin = DisplayUtil.getScreenWidthPx(getContext()) - DisplayUtil.dpToPx(getContext(),70);
            lp.topMargin =  tempTop + DisplayUtil.dpToPx(getContext(),105) -  DisplayUtil.dpToPx(getContext(),25);

            img_jiashicang.init(rootView,DisplayUtil.dpToPx(getContext(),50));
            img_jiashicang.setOnClickListener(new DragImageView.OnClickListener(){

                @Override
                public void onClick(View view) {
                    // Opens the embedded app only when both a saved token and a current project
                    // exist; if either is missing, the tap does nothing.
                    TokenBean tokenBean =  homeLogic.getSPToken();
                    ProjectBean projectBean = (ProjectBean) BaseInfoSP.getInstance().getValueByKey(getContext(), "current_project");
                    if(tokenBean != null && projectBean != null){
                        String token =  tokenBean.getToken() ;
                        String projectId = projectBean.getId() ;
                        openUniApp(token,projectId);
                    }
                }
            });

            img_jiashicang.setLayoutParams(lp);
        }
    }

    boolean isDragFirst = true ;

    /**
     * 打开程序
     */
    private void openUniApp(String token, String projectId) {
        //以文本形式传递参数(首页路径 + ? + token=token值 + & + projectId=项目id)
        String content = "pages/index/index?token=" + token + "&projectId=" + projectId;
        //调用uniapp预留方法
        String unipluginId = "YOUR_UNI_APP_ID";
        // The launch text puts the token and project id in a query string after the start page.
        // For example, token abc and project p1 give pages/index/index?token=abc&projectId=p1. The
        // package URL is the plugin id plus .wgt under the files host.
        String url = "https://files.example/roadapp/testwgt/" + unipluginId + ".wgt";

        // The host activity must be a BaseRoadConstructionActivity, or this cast throws. The
        // callback hides the progress indicator whether the start succeeded or failed.
        UniAppManager.start((BaseRoadConstructionActivity) getActivity(), unipluginId, content, url, new UniAppManager.OnCallBackListener() {
            @Override
            public void callBack(boolean isSuccess) {
                //回调方法
                hideProgress();
            }
        });
    }

    @BindView(R.id.text_bids)
    TextView textBids;
    @BindView(R.id.text_time)
    VerTextScrollTextView textTime;

    @BindView(R.id.text_type)
    VerTextScrollTextView textType;

    @BindView(R.id.recycle_fully)
    SuperRecyclerView superRecyclerView;

    @BindView(R.id.banner)
    Banner banner;

    /**
     * Floating draggable button placed over rootView. setData sets its visibility from the
     * ap_key_auto_jump preference.
     */
    @BindView(R.id.img_jiashicang)
    DragImageView img_jiashicang;
    @BindView(R.id.root_view)
    RelativeLayout rootView;

    /**
     * Shows the temperature range on the first line and the weather type on the second, as built
     * in onEventPost.
     */
    @BindView(R.id.temp)
    TextView temp;

    @BindView(R.id.iv_weather_icon)
    ImageView ivWeatherIcon;
    @Override
    protected void onInvaildToken() {

    }

    @Override
    protected void afterReloginAction(List<Integer> actions) {

    }

    /**
     * 获取投标数据
     */
    private void getBidsData(ProjectBean projectBean){
        // Both requests send the same single projectid entry. Their replies come back to
        // onResponse as get_bids_by_pid and get_home_pic.
        Map<String,String> map = new HashMap<>();
        map.put("projectid",projectBean.getId());
        homeLogic.getBidByProjectId(map,R.id.get_bids_by_pid);

        //获取banner图
        homeLogic.getPicByProject(map,R.id.get_home_pic);
    }

    /**
     * 设置首页标幕
     */
    private void initBanner() {
        // The banner height is half the screen width, the same value init uses as the base for the
        // floating button's top margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, UIUtil.getScreenWidth(getContext())/2);
        banner.setLayoutParams(layoutParams);
        // Cleared first so that each picture reply replaces the previous URLs instead of adding to
        // them.
        images.clear();
        if (homeImageBeans.size() > 0){
            for (int j = 0; j < homeImageBeans.size(); j++) {
                images.add(homeImageBeans.get(j).getImgPath());
            }
        }
        // When the reply has image paths, they are loaded as URLs with the string loader.
        // Otherwise the bundled resource ids are shown with the resource loader; for example, an
        // empty reply shows the four bundled pictures.
        if (images.size()>0){
            banner.setImages(images)
                    //设置banner样式
                    .setBannerStyle(1)
                    .setIndicatorGravity(7)
                    //设置是否自动播放
                    .isAutoPlay(true)
                    //设置轮播动画
                    .setBannerAnimation(Transformer.Default)
                    //设置图片加载器
                    .setImageLoader(new BannerStringImageLoader())
                    //轮播开始
                    .start();
        }else {
            banner.setImages(imagesRes)
                    //设置banner样式
                    .setBannerStyle(1)
                    .setIndicatorGravity(7)
                    //设置是否自动播放
                    .isAutoPlay(true)
                    //设置轮播动画
                    .setBannerAnimation(Transformer.Default)
                    //设置图片加载器
                    .setImageLoader(new BannerImageLoader())
                    //轮播开始
                    .start();
        }
    }



    //设置基础数据
    private void setData() {
        // Defaults to false when the key was never stored, which keeps the floating button hidden.
        boolean isAutoJump = SharedPrefsUtil.getValue(getContext(),"ap_key_auto_jump", false);
        img_jiashicang.setVisibility(isAutoJump ? View.VISIBLE : View.GONE);



        //设置Superrecycle布局样式
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        superRecyclerView.setLayoutManager(linearLayoutManager);
        //创建头部视图
        headViewMenu = LayoutInflater.from(getActivity()).inflate(R.layout.road_layout_menu_head, null);
        headViewWork = LayoutInflater.from(getActivity()).inflate(R.layout.road_layout_menu_head_two, null);
        headViewbase = LayoutInflater.from(getActivity()).inflate(R.layout.road_layout_menu_head_three, null);
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.road_layout_foot_video, null);


        // Containers for the asphalt, shuiwen and video sections. dealWithMenu shows or hides the
        // first two depending on whether any matching menu arrived.
        Lqmoudle = headViewWork.findViewById(R.id.lin_layout_lq_moudle);
        Swmoudle = headViewbase.findViewById(R.id.lin_layout_sw_moudle);
        Spmoudle = footView.findViewById(R.id.lin_sp_moudle);


        layoutFrontVideo = footView.findViewById(R.id.layout_front_video);
        layoutBackVideo = footView.findViewById(R.id.layout_back_video);
        layoutEnvironment = footView.findViewById(R.id.lin_environment_manager);

        // The fragment handles these three clicks itself in onClick.
        layoutFrontVideo.setOnClickListener(this);
        layoutBackVideo.setOnClickListener(this);
        layoutEnvironment.setOnClickListener(this);

        recycleMenu = headViewMenu.findViewById(R.id.recycle_menu);
        recyclerEditMenu = headViewMenu.findViewById(R.id.recycle_edit_menu);//编辑的图标
        recycleWork = headViewWork.findViewById(R.id.recycle_work);//功能块
        recycleBase = headViewbase.findViewById(R.id.recycle_base);

        hasEdit = headViewMenu.findViewById(R.id.lin_has_edit);
        notEdit = headViewMenu.findViewById(R.id.lin_not_edit);
        textEditmenu = headViewMenu.findViewById(R.id.text_edit_menu);
        textSuremenu = headViewMenu.findViewById(R.id.text_sure_menu);

        // The outer adapter gets the four header views at fixed indexes 0 to 3.
        adapter = new MyAdapter(getActivity(), projectBeanList);
        adapter.addHeaderView(headViewWork,0);
        adapter.addHeaderView(headViewbase,1);
        // The top icons and the video/environment entries follow the two blocks.
        adapter.addHeaderView(headViewMenu,2);
        adapter.addHeaderView(footView,3);
        superRecyclerView.setAdapter(adapter);
        // Refresh and load-more are turned off because the outer list only carries static header
        // content.
        superRecyclerView.setLoadMoreEnabled(false);
        superRecyclerView.setRefreshEnabled(false);
        adapter.notifyDataSetChanged();

        // The three arrays are parallel: index i in each describes the same menu. The loop below
        // walks smallResID.length and reads the other two at the same index, so all three must
        // keep the same length, 14.
        int smallResID[] = {R.mipmap.icon_chy_gxlq,
                R.mipmap.icon_lmsg_lqys_small,
                R.mipmap.icon_lmsg_hhbhl_small,
                R.mipmap.icon_chy_hhlys,
                R.mipmap.icon_chy_hhltp,
                R.mipmap.icon_small_hhlyuns,
                R.mipmap.icon_lmsg_check_small,
                R.mipmap.icon_small_hhltp,
                R.mipmap.icon_chy_lqhhlbh,
                R.mipmap.icon_small_hhlys,
                R.mipmap.icon_small_hhlysys,
                R.mipmap.icon_chy_qcsp,
                R.mipmap.icon_chy_hcsp,
                R.mipmap.icon_home_lqtys};
        int textRes[] = {R.string.text_grid_product,
                R.string.text_grid_transport,
                R.string.text_grid_ban,
                R.string.text_grid_trans,
                R.string.text_grid_tan,
                R.string.text_grid_ya,
                R.string.text_grid_test,
                R.string.text_grid_tan,
                R.string.text_grid_lq_ban,
                R.string.text_grid_ya,
                R.string.text_grid_trans,
                R.string.text_before_vidio,
                R.string.text_after_vidio ,R.string.text_lqtys_transport};
        int menuResId[] = {R.mipmap.icon_lmsg_gxlqsc,
                R.mipmap.icon_lmsg_lqys,
                R.mipmap.icon_lmsg_hhbhl,
                R.mipmap.icon_lmsg_hhlys,
                R.mipmap.icon_lmsg_hhltp,
                R.mipmap.icon_lmsg_syjc,
                R.mipmap.icon_lmsg_check,
                R.mipmap.icon_sw_hhltp,
                R.mipmap.icon_sw_lqhhlbh,
                R.mipmap.icon_sw_hhlys,
                R.mipmap.icon_sw_ys,
                R.mipmap.icon_spgl_qcsp,
                R.mipmap.icon_sp_hcsp,
                R.mipmap.icon_home_lqtys,};

        for (int i = 0; i < smallResID.length; i++) {
            //头部图标
            MenuBean m = new MenuBean();
            // The url is "1" followed by the index, so it runs from "10" for i = 0 to "113" for i
            // = 13.
            m.setUrl("1"+i);
            m.setResId(smallResID[i]);
            menuBeanList.add(m);
            //编辑之后的图标
            MenuBean m2 = new MenuBean();
            m2.setName(getResources().getString(textRes[i]));
            m2.setResId(menuResId[i]);
            m2.setFlag(0);
            editMenuList.add(m2);
        }
        // Taken while the list holds only the 14 real entries, before the flag-1 trailing item is
        // appended.
        MaxCount = editMenuList.size();
        MenuBean m = new MenuBean();
        m.setFlag(1);
        editMenuList.add(m);

        for (int i = 0; i < menuResId.length-6; i++) {
            //沥青
            MenuBean m1 = new MenuBean();
            m1.setUrl("1"+i);
            m1.setName(getResources().getString(textRes[i]));
            m1.setResId(menuResId[i]);
        }

        for (int i = 7; i < menuResId.length-2; i++) {
            //水稳
            MenuBean m1 = new MenuBean();
            m1.setUrl("1233"+i);
            m1.setName(getResources().getString(textRes[i]));
            m1.setResId(menuResId[i]);
        }


        //头部图标
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Horizontal icon strip. Tapping any icon opens edit mode, just like the edit text.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recycleMenu.setLayoutManager(layoutManager);
        menuAdapter = new MenuAdapter(getActivity(), menuBeanList);
        recycleMenu.setAdapter(menuAdapter);
        recycleMenu.setNestedScrollingEnabled(false);
        menuAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                notEdit.setVisibility(View.GONE);
                hasEdit.setVisibility(View.VISIBLE);
                setEditAdapter();
            }
        });

        //功能块
        GridLayoutManager layoutManager2 = new GridLayoutManager(getActivity(),4);
        layoutManager2.setOrientation(RecyclerView.VERTICAL);
        recycleWork.setLayoutManager(layoutManager2);
        contractAdapter = new ContractAdapter(getActivity(), constractList);
        // The size check keeps remove from throwing when the list is empty, as it is until
        // dealWithMenu has run.
        if(constractList.size() > 0) {
            constractList.remove(constractList.size() - 1);
        }
        recycleWork.setAdapter(contractAdapter);
        recycleWork.setLoadMoreEnabled(false);
        recycleWork.setRefreshEnabled(false);
        recycleWork.setNestedScrollingEnabled(false);
        contractAdapter.notifyDataSetChanged();
        contractAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                //未选择项目提示
                if (homeLogic.getSProject() == null){
                    AppUtil.toast(getActivity(),"请先选择项目");
                    return;
                }
                // The handler treats position i as list index i - 1, so position 1 reads the first
                // item.
                MenuBean selectMenuBean = constractList.get(i-1);
                String strMenuName = constractList.get(i-1).getName();
                // Dispatches on the name dealWithMenu copied from string resources, so each case
                // label must match that resource's text exactly; unmatched names do nothing. The
                // four process entries share AsphalTransActivity with serviceType "0" and the
                // chosen bean.
                switch (strMenuName){
                    case "改性沥青生产":
                        Intent intent3 = new Intent(getActivity(), AsphalTransActivity.class);
                        intent3.putExtra("MENU_BEAN",selectMenuBean);
                        intent3.putExtra("serviceType","0");
                        startActivity(intent3);
                        break;
                    case "沥青运输":
                        Intent intent1 = new Intent(getActivity(), AsphalTransActivity.class);
                        intent1.putExtra("MENU_BEAN",selectMenuBean);
                        intent1.putExtra("serviceType","0");
                        startActivity(intent1);
                        break;
                    case "混合料摊铺":
                        Intent intent2 = new Intent(getActivity(), AsphalTransActivity.class);
                        intent2.putExtra("MENU_BEAN",selectMenuBean);
                        intent2.putExtra("serviceType","0");
                        startActivity(intent2);
                        break;
                    case "混合料压实":
                        Intent intent4 = new Intent(getActivity(), AsphalTransActivity.class);
                        intent4.putExtra("MENU_BEAN",selectMenuBean);
                        intent4.putExtra("serviceType","0");
                        startActivity(intent4);
                        break;
                    case "混合料拌和":
                        startActivity(new Intent(getActivity(), MixtureMixingMapViewActivity.class));
                        break;
                    case "混合料运输":
                        Intent intent5 = new Intent(getActivity(), MixtureTransportActivity.class);
                        intent5.putExtra("MENU_BEAN",selectMenuBean);
                        startActivity(intent5);
                        break;
                    case "沥青砼运输":
                        startActivity(new Intent(getActivity(),LqtYunShuActivity.class));
                        break;
                        default:
                            break;

                }
            }
        });

        //基础功能块
        GridLayoutManager layoutManager3 = new GridLayoutManager(getActivity(),2);
        layoutManager3.setOrientation(RecyclerView.VERTICAL);
        recycleBase.setLayoutManager(layoutManager3);
        baseWorkAdapter = new BaseWorkAdapter(getActivity(), baseList);
        recycleBase.setAdapter(baseWorkAdapter);
        recycleBase.setLoadMoreEnabled(false);
        recycleBase.setRefreshEnabled(false);
        recycleBase.setNestedScrollingEnabled(false);
        baseWorkAdapter.notifyDataSetChanged();
        baseWorkAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Uses the same position minus one mapping as the asphalt grid handler.
                MenuBean selectMenuBean = baseList.get(i -1);
                String strMenuName = baseList.get(i-1).getName();
                // Paving and compaction reuse AsphalTransActivity with serviceType "1". Names not
                // listed here show the not-yet-open toast.
                switch (strMenuName){
                    case "水稳拌和":
                        //水稳拌和
                        startActivity(new Intent(getActivity(),ShuiWenMixtureMixingMapViewActivity.class));
                        break;
                    case "水稳运输":
                        //水稳运输
                        Intent intent5 = new Intent(getActivity(), MixtureTransportActivity.class);
                        intent5.putExtra("MENU_BEAN",selectMenuBean);
                        startActivity(intent5);
                        break;
                    case "水稳摊铺":
                        //水稳摊铺
                        Intent intent1 = new Intent(getActivity(),AsphalTransActivity.class);
                        intent1.putExtra("MENU_BEAN",selectMenuBean);
                        intent1.putExtra("serviceType","1");
                        startActivity(intent1);
                        break;
                    case "水稳压实":
                        //水稳压实
                        Intent intent2 = new Intent(getActivity(),AsphalTransActivity.class);
                        intent2.putExtra("serviceType","1");
                        intent2.putExtra("MENU_BEAN",selectMenuBean);
                        startActivity(intent2);
                        break;
                    default:
                        AppUtil.toast(getActivity(), "暂未开放");
                        break;
                }
            }
        });


        // Switches to edit mode and rebuilds the edit grid, the same way an icon tap does.
        textEditmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notEdit.setVisibility(View.GONE);
                hasEdit.setVisibility(View.VISIBLE);
                setEditAdapter();
            }
        });

        // Leaves edit mode; any deletions made stay in editMenuList.
        textSuremenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notEdit.setVisibility(View.VISIBLE);
                hasEdit.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds a new four-column MenuEditAdapter over editMenuList each time edit mode opens, so
     * MaxCount and the child listener are applied again to a fresh adapter.
     */
    private void setEditAdapter() {
        //编辑图标
        GridLayoutManager layoutManager2 = new GridLayoutManager(getActivity(),4);
        layoutManager2.setOrientation(RecyclerView.VERTICAL);
        recyclerEditMenu.setLayoutManager(layoutManager2);
        menuEditAdapter = new MenuEditAdapter(getActivity(), editMenuList);
        menuEditAdapter.setMaxCount(MaxCount);
        recyclerEditMenu.setAdapter(menuEditAdapter);
        recyclerEditMenu.setNestedScrollingEnabled(false);
        menuEditAdapter.setOnItemClickListener(new MenuEditAdapter.OnChidItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                int viewId = view.getId();
                // Delete removes the entry at i from the shared list and refreshes the grid. The
                // add icon simply closes edit mode without changing the list.
                if (viewId == R.id.menu_iv_delete) {
                    editMenuList.remove(i);
                    menuEditAdapter.notifyDataSetChanged();
                } else if (viewId == R.id.menu_iv_add) {
                    notEdit.setVisibility(View.VISIBLE);
                    hasEdit.setVisibility(View.GONE);
                }
            }
        });
    }


    @OnClick({R.id.framelayout_bids})
    public void onViewClick(View view) {
        if (view.getId() == R.id.framelayout_bids) {
            // Without bids there is nothing to pick, so a toast is shown instead.
            if (bidsBeanList.size()<=0){
                AppUtil.toast(getActivity(),"暂无数据");
                return;
            }
            // Null until the first non-empty bid reply builds the picker.
            if (optionsPickerView != null) {
                optionsPickerView.show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The front and back video entries both open the same list screen without extras.
        if (viewId == R.id.layout_front_video) {
            startActivity(new Intent(getActivity(), VideoListActivity.class));
        } else if (viewId == R.id.layout_back_video) {
            startActivity(new Intent(getActivity(), VideoListActivity.class));
        } else if (viewId == R.id.lin_environment_manager) {
            startActivity(new Intent(getActivity(), EnvironmentManagerActivity.class));
        }

    }

    /**
     * Builds a bottom-anchored, single-wheel picker over dataList. Its select callback writes back
     * into the bid label, preferences and the bid-value request.
     */
    private void initCustomPickerDialog(List<BidsBean> dataList) {
        // 注意：自定义布局中，id为 optionspicker 或者 timepicker 的布局以及其子控件必须要有，否则会报空指针
        optionsPickerView = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3,View v) {
                //返回的分别是三个级别的选中位置
                BidsBean bidsBean = dataList.get(options1);
                textBids.setText(bidsBean.getPickerViewText());
                //保存选中的标段
                SharedPrefsUtil.putValue(getActivity(),"option_bid",bidsBean.getId());
                getBhzInfoByBid(bidsBean);
            }
        })
                .setOutSideCancelable(true)
                .setLayoutRes(R.layout.road_pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tv_option_finish = v.findViewById(R.id.tv_option_finish);
                        tv_option_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData sends the current wheel position to onOptionsSelect;
                                // dismiss then closes the dialog.
                                optionsPickerView.returnData();
                                optionsPickerView.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .setCyclic(false,false,false)
                .build();
        // In dialog mode the container is the screen width minus 30 dp and sits at the bottom with
        // the library's slide animation. Both null checks skip the styling when no dialog or
        // window exists.
        Dialog mPickerViewDialog = optionsPickerView.getDialog();
        if (mPickerViewDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(UIUtil.getScreenWidth(getActivity()) - DimenUtil.dip2px(getActivity(),30), ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            optionsPickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mPickerViewDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        optionsPickerView.setPicker(dataList);
    }



    /**
     * EventBus数据接收
     *
     * @param data
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventPost(Message data) {
        // Because the subscription is sticky, EventBus delivers the last sticky Message when the
        // fragment registers. A project chosen before this screen existed therefore still triggers
        // loading.
        if (data.what == R.id.update_project ){//项目变化
            if(data.obj !=null){
                ProjectBean projectBean = (ProjectBean) data.obj;
                //重新获取投标文件
                getBidsData(projectBean);
                weatherLogic.getWeather(projectBean);
            }
        }

        if (data.what == R.id.get_weather_info) {//获取天气情况
            if(data.obj != null) {

                // 处理天气
                WeatherLastBean weatherLastBean = (WeatherLastBean) data.obj;

                // The raw temperature plus " ℃" goes through exchangeTemperature, then the type
                // goes on a second line.
                String tempStr = exchangeTemperature(weatherLastBean.temp +" ℃")  + "\n" +  weatherLastBean.type;
                temp.setText(tempStr);

                // The two arrays are parallel and checked in order, and the first substring match
                // wins. For example, "阵雨转多云" matches "多云" at index 1 before "阵雨" at index 4, so
                // the cloudy icon is shown. If nothing matches, the icon stays unchanged.
                String[] list = {"晴","多云","阴","小雨","阵雨","中雨","大雨","暴雨","雨夹雪","小雪","中雪","大雪","暴雪", "雾"};
                int[] resId = {R.mipmap.icon_sun,R.mipmap.icon_cloudy_daytime
                        ,R.mipmap.icon_shade,R.mipmap.icon_small_rain
                        ,R.mipmap.icon_small_rain,R.mipmap.icon_moderate
                        ,R.mipmap.icon_rainstorm,R.mipmap.icon_rainstorm
                        ,R.mipmap.icon_rainandsnow, R.mipmap.road_icon_snow
                        ,R.mipmap.road_icon_snow,R.mipmap.road_icon_snow
                        ,R.mipmap.road_icon_snow,R.mipmap.road_icon_fog

                };
                for(int n = 0 ;n < list.length ; n++){
                    if(weatherLastBean.type.contains(list[n])){
                        ivWeatherIcon.setImageResource(resId[n]);
                        break;
                    }
                }
            }
        }
        if (data.what == R.id.get_pro_menu){//获取沥青首页的菜单
            if (data.obj != null){
                //处理数据
                homeMenuBean = (HomeMenuBean) data.obj;
                dealWithMenu(homeMenuBean);
            }
        }
    }

    /** 自择温度范围*/
    private String exchangeTemperature(String str){
        // 匹配的模式
        Pattern p = Pattern.compile("-?\\d+");

        // Collects every signed integer in order and swaps the first two into a high-to-low range.
        // For example, "12~20 ℃" gives "20 ~ 12℃" and "-3~5 ℃" gives "5 ~ -3℃", while "20 ℃" has
        // only one number and is returned unchanged.
        Matcher m = p.matcher(str);

        List<String> numberList = new ArrayList<>();

        while (m.find()) {
            numberList.add(m.group());
        }

        if(numberList.size() > 1 ){
            return  numberList.get(1)  +" ~ "+numberList.get(0) +"℃";
        }

        return str ;

    }


    /**
     * 获取标号值
     */
    private void getBhzInfoByBid(BidsBean bidsBean){
        // The reply arrives in onResponse as get_bh_by_bid and fills the scrolling time and type
        // views.
        Map<String,String> map = new HashMap<>();
        map.put("bid",bidsBean.getId());
        homeLogic.getBhzInfoByBid(map,R.id.get_bh_by_bid);
    }

    @Override
    protected void onResponse(Message msg) {
        super.onResponse(msg);
        // Assumes every reply object is a BaseResult. Replies whose success string is not "true"
        // are ignored entirely.
        BaseResult result = (BaseResult) msg.obj;
        if ("true".equals(result.getSuccess())) {
            if (msg.what == R.id.get_bids_by_pid){
                //处理数据
                bidsBeanList.clear();
                // The data is cast without a check, so the reply must carry a List of BidsBean.
                bidsBeanList.addAll((List<BidsBean>) result.getData());
                if (bidsBeanList.size() >0 ){
                    // The first bid is selected automatically: the picker is built, the label is
                    // set, its id is saved, its values are requested, and the whole list is cached
                    // as JSON under home_bid_data.
                    initCustomPickerDialog(bidsBeanList);
                    textBids.setText(bidsBeanList.get(0).getPickerViewText());
                    SharedPrefsUtil.putValue(getActivity(),"option_bid",bidsBeanList.get(0).getId());
                    getBhzInfoByBid(bidsBeanList.get(0));
                    String bidsStr = gson.toJson(bidsBeanList);
                    SharedPrefsUtil.putValue(getActivity(),"home_bid_data",bidsStr);
                }else {
                    // With no bids, the label and both scrolling views show unknown, and the
                    // cached bid list is removed.
                    textBids.setText("未知");
                    setUnkonwn();
                    SharedPrefsUtil.clearData(getActivity(),"home_bid_data");
                }

            }else if (msg.what == R.id.get_bh_by_bid){
                //标号的值
                byBidBeanList.clear();
                // Null data leaves the list empty and the scrolling views showing whatever they
                // had before.
                if (result.getData() != null){
                    byBidBeanList.addAll((List<ByBidBean>) result.getData());
                    setTimeandType(byBidBeanList);
                }

            }else if (msg.what == R.id.get_home_pic){
                //处理数据
                homeImageBeans.clear();
                // Each picture reply replaces the stored images and rebuilds the banner, falling
                // back to bundled images if the list is empty.
                homeImageBeans.addAll((List<HomeImageBean>)result.getData());
                initBanner();

            }
        }
    }


    /**
     * 处理菜单
     */
    private void dealWithMenu(HomeMenuBean bean) {
        //处理数据
        constractList.clear();
        // All three lists are cleared first, so each payload fully replaces the previous menus.
        baseList.clear();
        allMenu.clear();

        //沥青基础菜单
        if(bean.getLiqings() != null  && bean.getLiqings().size() > 0){
            for(int i = 0 ;i<bean.getLiqings().size() ; i++){
                //循环所有的菜单,然后挨个匹配
                MenuBean menuBean = bean.getLiqings().get(i);

                // Each server menu is matched by id against the local table, and break stops at
                // the first match. The list keeps the server's order; the local index j only picks
                // the icon and name. Server menus with no matching id are dropped.
                for(int j = 0 ; j< menuLqids.length ; j++){
                    //外部模式下跳过索引为1的菜单
                    if(RoadModuleInit.isIsExternal() && j == 1){
                        continue ;
                    }


                    // Requires every server menu to carry a non-null id, because equals is called
                    // on it.
                    if(menuBean.getId().equals(menuLqids[j])){
                        //按本地菜单顺序设置图标和名称
                        menuBean.setResId(menuResBig[j]);
                        menuBean.setName(getResources().getString(LqTextRes[j]));
                        //符合条件就加入列表
                        constractList.add(menuBean);

                        //同时缓存首页菜单
                        allMenu.add(menuBean);

                        break;
                    }
                }
            }
        }

        // The presence flag is saved as is_asphalt in BaseInfoSP as well as driving the section's
        // visibility.
        if(constractList.size() > 0){
            //沥青模块显示
            baseInfoSP.saveInfo(getContext(), "is_asphalt", true);
            Lqmoudle.setVisibility(View.VISIBLE);
        }else{
            //沥青模块隐藏
            baseInfoSP.saveInfo(getContext(), "is_asphalt", false);
            Lqmoudle.setVisibility(View.GONE);
        }

        // The grid adapter was built over constractList, so notifying after the refill redraws it.
        contractAdapter.notifyDataSetChanged();

        if(bean.getShuiwens() != null && bean.getShuiwens().size() > 0){
            for(int i = 0 ;i<bean.getShuiwens().size() ; i++){
                //循环所有的菜单,然后挨个匹配
                MenuBean menuBean = bean.getShuiwens().get(i);

                for(int j = 0 ; j< menuSwids.length ; j++){
                    if(menuBean.getId().equals(menuSwids[j])){
                        //按本地菜单顺序设置图标和名称
                        menuBean.setResId(menuResWen[j]);
                        menuBean.setName(getResources().getString(swTextResIds[j]));
                        //符合条件就加入列表
                        baseList.add(menuBean);
                        //同时缓存首页菜单
                        allMenu.add(menuBean);
                        break;
                    }
                }
            }
        }

        // The same rule applies to the shuiwen section, with its flag saved as is_shuiwen.
        if(baseList.size()>0){
            //水稳模块显示
            baseInfoSP.saveInfo(getContext(),"is_shuiwen",true);
            Swmoudle.setVisibility(View.VISIBLE);
        }else{
            //水稳模块隐藏
            baseInfoSP.saveInfo(getContext(),"is_shuiwen",false);
            Swmoudle.setVisibility(View.GONE);
        }

        baseWorkAdapter.notifyDataSetChanged();

        //存储数据
        String allMenuStr = gson.toJson(allMenu);
        SharedPrefsUtil.putValue(getActivity(),"home_menu_data",allMenuStr);
    }


    /**
     * Copies only non-empty times and type names into the two scrolling views. For example, two
     * beans where one has an empty time give one time and two types. An empty input shows unknown
     * in both.
     */
    private void setTimeandType(List<ByBidBean> byList){
        ArrayList<String> timeList = new ArrayList<>();
        ArrayList<String> typeList = new ArrayList<>();
        if (byList.size()>0){
            for (int i = 0; i < byList.size(); i++) {
                ByBidBean bean = byList.get(i);
                if (!TextUtils.isEmpty(bean.getDTime())){
                    timeList.add(bean.getDTime());
                }
                if (!TextUtils.isEmpty(bean.getTypeName())){
                    typeList.add(bean.getTypeName());
                }
            }
            textTime.setResource(timeList);
            textType.setResource(typeList);
        }else {
            timeList.clear();
            typeList.clear();
            timeList.add(getResources().getString(R.string.text_unkonwn));
            typeList.add(getResources().getString(R.string.text_unkonwn));
            textTime.setResource(timeList);
            textType.setResource(typeList);
        }
    }

    /**
     * Resets both scrolling views to a single unknown entry each.
     */
    private void setUnkonwn(){
        ArrayList<String> timeList = new ArrayList<>();
        ArrayList<String> typeList = new ArrayList<>();
        timeList.add(getResources().getString(R.string.text_unkonwn));
        typeList.add(getResources().getString(R.string.text_unkonwn));
        textTime.setResource(timeList);
        textType.setResource(typeList);
    }

    @Override
    public void setUserVisibleStatus(boolean isVisible) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Rolling and autoplay stop while paused, and onResume starts them again in the same
        // order.
        banner.stopAutoPlay();
        textTime.stopRolling();
        textType.stopRolling();
    }

    @Override
    public void onResume() {
        super.onResume();
        banner.startAutoPlay(); // start play
        textTime.startRolling();
        textType.startRolling();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the switchers of both scrolling views when the fragment is destroyed.
        textType.destroySwitcher();
        textTime.destroySwitcher();
    }

    /**
     * Every menu matched in the latest dealWithMenu call, in the order it was matched.
     */
    private List<MenuBean> allMenu = new ArrayList<>();
    //沥青菜单的id
    private String menuLqids[] = {
            "3e5efdb4797f4fe7b4a882d2fd8da10a",
            "d9bac5f4ed114fb08aa5739f68220181",
            "29ee5faebcf9474b853f8fa63e473e29",
            "82252319503244e0a796e0e4c3d298a4",
            "d9e5da50234a4c0f88424e2dc936debc",
            "5eebf5579163457a89ef25af38920daf",
            "83352319503244e0a796e0e4c3d298a5",
    };
    /**
     * Parallel to menuLqids by index: entry j names the menu whose id is menuLqids[j].
     * dealWithMenu only reads indexes that menuLqids reaches.
     */
    private int LqTextRes[] = {R.string.text_grid_product,
            R.string.text_grid_transport,
            R.string.text_grid_ban,
            R.string.text_grid_trans,
            R.string.text_grid_tan,
            R.string.text_grid_ya,
            R.string.text_lqtys_transport,
            R.string.text_grid_test
    };
    /**
     * Icon for each matched asphalt menu, indexed the same way as LqTextRes.
     */
    private int menuResBig[] = {R.mipmap.icon_lmsg_gxlqsc,
            R.mipmap.icon_lmsg_lqys,
            R.mipmap.icon_lmsg_hhbhl,
            R.mipmap.icon_lmsg_hhlys,
            R.mipmap.icon_lmsg_hhltp,
            R.mipmap.icon_lmsg_syjc,
            R.mipmap.icon_home_lqtys,
            R.mipmap.icon_lmsg_check,
    };

    /**
     * Ids of the shuiwen menus. Index j selects both swTextResIds[j] and menuResWen[j], so all
     * three arrays must stay aligned.
     */
    private String[] menuSwids = {
            "22559560023246f88c3ab5260be1f7cc",
            "d3d3cd72975b475ca7524430deeda0f9",
            "6b74b208068f491d9dcd467d02844658",
            "82252319503244e0a796e0e4c3d298a0",
    };
    /**
     * Shuiwen menu names. The shuiwen grid handler switches on the text of these resources, so
     * that text must match its case labels.
     */
    private int[] swTextResIds ={R.string.text_sw_bh,
            R.string.text_sw_tp,
            R.string.text_sw_ys,
            R.string.text_sw_transport};
    private int[] menuResWen = {R.mipmap.icon_sw_lqhhlbh,
            R.mipmap.icon_sw_hhltp,
            R.mipmap.icon_sw_hhlys,
            R.mipmap.icon_sw_ys,
    };


    private int[] menuManager = {R.mipmap.icon_spgl_qcsp,
            R.mipmap.icon_sp_hcsp,
    };

}
