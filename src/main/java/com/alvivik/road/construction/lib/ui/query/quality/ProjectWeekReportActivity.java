/*
 * Shows a paged list of weekly quality reports for one tender, filtered by a start date, an end
 * date and a module type, and opens the chosen report in WebViewActivity when a row is tapped.
 * Loading runs as a chain through onSuccessResponse. The tender reply selects the saved tender and
 * asks for its date range. The date-range reply sets both date filters and loads page 1. Each list
 * reply then replaces or extends recordsBeanList. Every request reads its filters from the shared
 * queryReportParamBean, and curPage decides whether a reply clears the list or appends to it.
 */
package com.alvivik.road.construction.lib.ui.query.quality;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alvivik.baselib.base.BaseActivity;
import com.alvivik.baselib.net.framework.BaseResult;
import com.alvivik.baselib.store.BaseInfoSP;
import com.alvivik.baselib.util.AppUtil;
import com.alvivik.baselib.util.DateUtil;
import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.R2;
import com.alvivik.road.construction.lib.base.BaseRoadConstructionActivity;
import com.alvivik.road.construction.lib.base.BaseWithEmptyAdapter;
import com.alvivik.road.construction.lib.ui.home.bean.BidsBean;
import com.alvivik.road.construction.lib.ui.query.quality.adapter.WeekReportAdapter;
import com.alvivik.road.construction.lib.ui.query.quality.bean.QueryReportParamBean;
import com.alvivik.road.construction.lib.ui.query.quality.bean.WeekReportReturnBean;
import com.alvivik.road.construction.lib.ui.query.schedule.bean.FilterBean;
import com.alvivik.road.construction.lib.ui.query.score.bean.ReturnWorkDateRangeBean;
import com.alvivik.road.construction.lib.ui.util.SharedPrefsUtil;
import com.alvivik.road.construction.lib.ui.view.popup.PopupViewFilterLayout;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @Description 质量管理 -  周报
 */

public class ProjectWeekReportActivity extends BaseRoadConstructionActivity implements SuperRecyclerView.LoadingListener {
    @BindView(R2.id.filterLayout_tender)
    PopupViewFilterLayout filterLayoutTender;
    @BindView(R2.id.filterLayout_startDate)
    PopupViewFilterLayout filterLayoutStartDate;
    @BindView(R2.id.filterLayout_endDate)
    PopupViewFilterLayout filterLayoutEndDate;
    @BindView(R2.id.filterLayout_type)
    PopupViewFilterLayout filterLayoutType;
    @BindView(R2.id.recycler_view)
    SuperRecyclerView recyclerView;

    private ProjectQualityLogic projectQualityLogic;
    private WeekReportAdapter weekReportAdapter;
    /**
     * Backing list shared with WeekReportAdapter; it is cleared and refilled in place so the
     * adapter keeps the same reference.
     */
    private List<WeekReportReturnBean.RecordsBean> recordsBeanList = new ArrayList<>();
    private BaseInfoSP baseInfoSP;
    /**
     * Module type choices shown in filterLayoutType; a position clicked in that filter indexes
     * this list directly.
     */
    private List<FilterBean> typeBeanList = new ArrayList<>();
    /**
     * Current filter values sent with every date-range and report-list request; the tender, date
     * and type listeners write into it before reloading.
     */
    private QueryReportParamBean queryReportParamBean = new QueryReportParamBean();
    /**
     * Tenders from the latest bids reply, in the same order given to filterLayoutTender, so a
     * clicked position maps back to its bean.
     */
    private List<BidsBean> tenderList = new ArrayList<>();
    /**
     * Latest selectable date for both pickers, fixed once in init and reused as the upper bound
     * whenever the end-date range is narrowed.
     */
    private Calendar endCalendar;
    /**
     * 1-based page for the next list request; 1 means the reply replaces the list, higher values
     * append to it.
     */
    private int curPage = 1;

    /**
     * 设置布局
     */
    @Override
    public int getLayoutID() {
        return R.layout.road_activity_project_week_report;
    }

    @Override
    protected void afterReloginAction(List<Integer> loadTaskResults) {

    }

    @Override
    public void init() {
        // The logic object sends the requests; their replies come back through onSuccessResponse,
        // keyed by the request id passed in.
        projectQualityLogic = registLogic(new ProjectQualityLogic(this, mContext));
        baseInfoSP = BaseInfoSP.getInstance();

        filterLayoutTender.setOnPopupViewItemClickListener(new PopupViewFilterLayout.OnPopupViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Picking a tender only records its id and asks for that tender's date range; the
                // list itself is reloaded once the date-range reply arrives.
                BidsBean bean = tenderList.get(position);
                queryReportParamBean.tenderId = bean.getId();
                loadDateRange();
            }
        });

        // 默认开始结束时间
        endCalendar = Calendar.getInstance();
        // Traced for a Wednesday: setting Saturday moves three days ahead, minus one week gives
        // the Saturday four days back, and plus one day gives the Sunday three days before today,
        // which becomes both the default end date and the latest pickable date.
        endCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        endCalendar.add(Calendar.WEEK_OF_YEAR, -1);
        endCalendar.add(Calendar.DAY_OF_MONTH, 1);
        filterLayoutStartDate.setRangeDate(null, endCalendar);
        filterLayoutEndDate.setRangeDate(null, endCalendar);

        filterLayoutEndDate.setShowText(DateUtil.getDateStringGiven(endCalendar.getTime(), "yyyy-MM-dd"));
        // The start date defaults to one calendar month before the end; cloning leaves endCalendar
        // unchanged for later use as the range limit.
        Calendar startCalender = (Calendar) endCalendar.clone();
        startCalender.add(Calendar.MONTH, -1);
        filterLayoutStartDate.setShowText(DateUtil.getDateStringGiven(startCalender.getTime(), "yyyy-MM-dd"));

        // Reading the text back from the filters keeps the request values in the same yyyy-MM-dd
        // form that the pickers display.
        queryReportParamBean.startDate = filterLayoutStartDate.getShowText();
        queryReportParamBean.endDate = filterLayoutEndDate.getShowText();

        filterLayoutStartDate.setOnTimePickViewListener(new PopupViewFilterLayout.OnTimePickViewListener() {
            @Override
            public void onTimePickSelect(Date date, View v) {
                queryReportParamBean.startDate = filterLayoutStartDate.getShowText();
                // 调整结束时间的范围
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTime(date);
                // From now on the end picker cannot go before the newly chosen start or after
                // endCalendar.
                filterLayoutEndDate.setRangeDate(startCalendar, endCalendar);

                // formateDateString returns null if the end text does not parse.
                // DateUtil.compareData decides whether the list reloads from page 1 right away, or
                // the end picker opens so the user picks an end first and its own listener does
                // the reload.
                if (DateUtil.compareData(date, formateDateString(filterLayoutEndDate.getShowText()))) {
                    curPage = 1;
                    loadWeekReportList();
                } else {
                    filterLayoutEndDate.initiativeShowPopupView();
                }

            }
        });

        filterLayoutEndDate.setOnTimePickViewListener(new PopupViewFilterLayout.OnTimePickViewListener() {
            @Override
            public void onTimePickSelect(Date date, View v) {
                queryReportParamBean.endDate = filterLayoutEndDate.getShowText();
                curPage = 1;
                loadWeekReportList();
            }
        });

        // Each module type is offered only when its stored flag reads as the text true, ignoring
        // case; 沥青 gets code 0 and 水稳 code 1.
        if (Boolean.parseBoolean(baseInfoSP.getValueByKey(mContext, "is_asphalt").toString())) {
            FilterBean typeBean = new FilterBean("沥青");
            typeBean.setTypeInt("0");
            typeBeanList.add(typeBean);
        }
        if (Boolean.parseBoolean(baseInfoSP.getValueByKey(mContext, "is_shuiwen").toString())) {
            FilterBean typeBean = new FilterBean("水稳");
            typeBean.setTypeInt("1");
            typeBeanList.add(typeBean);
        }

        // With both types available, an extra entry with code 2 is put first and preselected; with
        // only one type there is no such entry.
        if (typeBeanList.size() > 1) {
            FilterBean typeBean = new FilterBean("全部");
            typeBean.setTypeInt("2");
            typeBean.setSelect(true);
            typeBeanList.add(0, typeBean);
        }
        filterLayoutType.singleAdapterNotifyDataSetChanged(typeBeanList);

        // The first entry becomes the default type; with no types, moduleType stays unset and
        // loadWeekReportList sends no request.
        if (!typeBeanList.isEmpty()) {
            queryReportParamBean.moduleType = typeBeanList.get(0).getTypeInt();
        }

        filterLayoutType.setOnPopupViewItemClickListener(new PopupViewFilterLayout.OnPopupViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Any type change restarts from page 1, so pages loaded for the previous type are
                // dropped.
                queryReportParamBean.moduleType = typeBeanList.get(position).getTypeInt();
                curPage = 1;
                loadWeekReportList();
            }
        });

        initAdapter();

        // 获取当前项目下标段
        projectQualityLogic.getTenderListByProjectId(R.id.get_bids_by_pid);

    }

    /**
     * 获取标段时间范围
     */
    private void loadDateRange() {
        if (queryReportParamBean != null) {
            projectQualityLogic.getDateRange(queryReportParamBean.tenderId, R.id.get_date_range);
        }
    }

    //往后台请求数据接口list
    private void loadWeekReportList() {
        if (queryReportParamBean != null) {
            // Without a module type no request is made; completeRefresh still stops the
            // pull-to-refresh indicator.
            if (!AppUtil.isEmpty(queryReportParamBean.moduleType)) {
                projectQualityLogic.getWeekReportList(queryReportParamBean.tenderId,
                        queryReportParamBean.startDate,
                        queryReportParamBean.endDate,
                        curPage,
                        queryReportParamBean.moduleType,
                        R.id.get_week_report_list);
            } else {
                recyclerView.completeRefresh();
            }
        }
    }


    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadingListener(this);
        weekReportAdapter = new WeekReportAdapter(mContext, recordsBeanList);
        recyclerView.setAdapter(weekReportAdapter);
        weekReportAdapter.setOnDataItemClickListener(new BaseWithEmptyAdapter.OnDataItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position - 1 converts the adapter position to a list index, so position 1 opens
                // recordsBeanList entry 0.
                WeekReportReturnBean.RecordsBean bean = recordsBeanList.get(position - 1);
                String reportUrl = ReportHelper.generateWeekReportUrl(bean.getBiaoduanid(), bean.getStarttime(), bean.getEndtime(), bean.getModule());
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra(WebViewActivity.REPORT_TITLE, "周报详情");
                intent.putExtra(WebViewActivity.REPORT_URL, reportUrl);
                startActivity(intent);
            }
        });
        weekReportAdapter.notifyDataSetChangedRefresh();
    }


    @Override
    protected void initToolbar() {
        new BaseActivity.TitleBuilder(mContext).setShowToolbar(true)
                .setShowBackEnable().setTitle(getResources().getString(R.string.title_query_project_week_report))
                .setShowRightAction(false)
                .build();
    }

    @Override
    public void onSuccessResponse(Message msg) {
        super.onSuccessResponse(msg);
        // Both loading indicators are stopped for every successful reply, whichever request it
        // answers.
        recyclerView.completeLoadMore();
        recyclerView.completeRefresh();
        BaseResult baseResult = (BaseResult) msg.obj;
        if (msg.what == R.id.get_bids_by_pid) {
            tenderList.clear();
            tenderList.addAll((List<BidsBean>) baseResult.getData());
            // 读取默认选择的标段id
            String selectBidId = SharedPrefsUtil.getValue(mContext, "option_bid", "");
            for (BidsBean bean : tenderList) {
                if (bean.getId().equals(selectBidId)) {
                    bean.setSelect(true);
                    queryReportParamBean.tenderId = selectBidId;
                    break;
                }
            }
            filterLayoutTender.singleAdapterNotifyDataSetChanged(tenderList);
            loadDateRange();
        } else if (msg.what == R.id.get_date_range) {
            ReturnWorkDateRangeBean bean = (ReturnWorkDateRangeBean) baseResult.getData();

            // The reply's dates replace the filters only when both are present; otherwise the
            // current dates stay. In both cases page 1 is loaded.
            if (bean != null && !AppUtil.isEmpty(bean.getStartDate()) && !AppUtil.isEmpty(bean.getEndDate())) {
                queryReportParamBean.startDate = bean.getStartDate();
                queryReportParamBean.endDate = bean.getEndDate();

                filterLayoutStartDate.setShowText(bean.getStartDate());
                filterLayoutEndDate.setShowText(bean.getEndDate());

                // 调整结束时间的范围
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTime(formateDateString(queryReportParamBean.startDate));
                // Same narrowing as in the start-date listener, so the end picker cannot go before
                // the tender's start date.
                filterLayoutEndDate.setRangeDate(startCalendar, endCalendar);

            }
            curPage = 1;
            loadWeekReportList();
        } else if (msg.what == R.id.get_week_report_list) {
            WeekReportReturnBean weekReportReturnBean = (WeekReportReturnBean) baseResult.getData();
            List<WeekReportReturnBean.RecordsBean> itemBeanList = weekReportReturnBean.getRecords();

            // A page-1 reply replaces the list; later pages are appended in the order they arrive.
            if (curPage == 1) {
                recordsBeanList.clear();
            }
            recordsBeanList.addAll(itemBeanList);
            weekReportAdapter.notifyDataSetChangedRefresh();
        }
    }


    /**
     * Parses yyyy-MM-dd using the default locale; on a parse error it prints the stack trace and
     * returns null.
     */
    private Date formateDateString(String dateString) {
        String dateDes = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dateDes);
        Date dt = null;
        try {
            dt = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dt;
    }


    @Override
    public void onRefresh() {
        curPage = 1;
        loadWeekReportList();
    }

    @Override
    public void onLoadMore() {
        // The page counter moves forward before the request, so the reply sees curPage above 1 and
        // its records are appended.
        curPage++;
        loadWeekReportList();
    }
}
