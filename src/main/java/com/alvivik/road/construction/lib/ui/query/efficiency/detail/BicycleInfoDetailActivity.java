/*
 * Shows a running-time chart for one device. init reads the device id from the launching intent
 * and requests its efficiency detail, and onSuccessResponse turns the returned per-day lists into
 * chart entries. Responses are matched by the request id passed with the call.
 */
package com.alvivik.road.construction.lib.ui.query.efficiency.detail;

import android.os.Message;

import butterknife.BindView;

import com.alvivik.baselib.net.framework.BaseResult;
import com.alvivik.baselib.util.AppUtil;
import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.R2;
import com.alvivik.road.construction.lib.base.BaseRoadConstructionActivity;
import com.alvivik.road.construction.lib.ui.query.efficiency.EfficiencyLogic;
import com.alvivik.road.construction.lib.ui.query.efficiency.bean.BicycleDetailChartBean;
import com.alvivik.road.construction.lib.ui.view.chart.MachineRunTimeChartView;

import java.util.ArrayList;
import java.util.List;

public class BicycleInfoDetailActivity extends BaseRoadConstructionActivity {
    @BindView(R2.id.machine_run_time_chart_view)
    MachineRunTimeChartView machineRunTimeChartView;

    private EfficiencyLogic efficiencyLogic;
    /**
     * Intent extra key that callers must set to the device id; without it the screen closes at
     * once.
     */
    public static final String DEVICE_ID_KEY = "device_id_key";

    @Override
    public int getLayoutID() {
        return R.layout.road_activity_bicycle_info_detail;
    }

    @Override
    public void init() {
        efficiencyLogic = registLogic(new EfficiencyLogic(this, mContext));
        String deviceId = getIntent().getStringExtra(DEVICE_ID_KEY);
        // An empty or missing id shows an error toast and finishes the activity instead of sending
        // a request.
        if (!AppUtil.isEmpty(deviceId)) {
            showProgress();
            efficiencyLogic.getMachineEffciencyDetail(deviceId, R.id.get_machine_efficiency_detail);
        } else {
            AppUtil.toast(mContext, "数据出错，请重试");
            finish();
        }
    }

    @Override
    protected void afterReloginAction(List<Integer> logicList) {

    }


    @Override
    public void onSuccessResponse(Message msg) {
        super.onSuccessResponse(msg);
        BaseResult result = (BaseResult) msg.obj;
        if (msg.what == R.id.get_machine_efficiency_detail) {
            BicycleDetailChartBean detailChartBean = (BicycleDetailChartBean) result.getData();
            List<MachineRunTimeChartView.RunTimeBean> runTimeBeanList = new ArrayList<>();
            // Each inner list returned by getSevenList becomes one chart entry that holds that
            // list's detail points.
            for (List<MachineRunTimeChartView.DetailBean> list : detailChartBean.getSevenList()) {
                MachineRunTimeChartView.RunTimeBean runTimeBean = new MachineRunTimeChartView.RunTimeBean();
                runTimeBean.detailBeanList = list;
                // The entry's date label comes from the first detail point, so every inner list
                // must hold at least one element or get(0) throws.
                runTimeBean.dateString = list.get(0).day;
                runTimeBeanList.add(runTimeBean);
            }
            // The chart receives all entries in one call after the loop.
            machineRunTimeChartView.setRunTimeBeanList(runTimeBeanList);
        }
    }

    @Override
    protected void initToolbar() {
        new TitleBuilder(mContext)
                .setShowToolbar(true)
                .setShowBackEnable()
                .setTitle("详情")
                .build();
    }
}
