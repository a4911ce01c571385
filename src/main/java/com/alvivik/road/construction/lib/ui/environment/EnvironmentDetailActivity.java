/*
 * Shows four monitoring tabs above a curve chart. Tapping a tab slides an underline cursor beneath
 * it, colours its label, sets the heading text and redraws the chart. init fills the tab arrays,
 * places the cursor and draws the first chart. setTransAnima then depends on the offset, lineWidth
 * and current_index values left by initImageView and earlier taps. initData builds fresh random
 * data and swaps the y-axis view and the chart into two fixed containers.
 */
package com.alvivik.road.construction.lib.ui.environment;

import android.graphics.Color;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivik.baselib.base.BaseActivity;
import com.alvivik.baselib.util.DisplayUtil;
import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.R2;
import com.alvivik.road.construction.lib.base.BaseRoadConstructionActivity;
import com.alvivik.road.construction.lib.view.CurchartBuilder;
import com.alvivik.road.construction.lib.view.CurveChartView;
import com.alvivik.road.construction.lib.view.CurveYview;
import com.alvivik.road.construction.lib.view.bean.PointValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnvironmentDetailActivity extends BaseRoadConstructionActivity {
    @BindView(R2.id.img_line)
    ImageView cursorIv;
    private LinearLayout[] titles;
    private String[] titleNames;
    private int offset =0;
    private int current_index=0;
    private int lineWidth;
    private final static int TAB_COUNT = 4;
    @BindView(R2.id.lin_tab_real)
    LinearLayout layoutReal;
    @BindView(R2.id.lin_tab_minute)
    LinearLayout layoutMinute;
    @BindView(R2.id.lin_tab_hours)
    LinearLayout layoutHours;
    @BindView(R2.id.lin_tab_dayily)
    LinearLayout layoutDayily;
    @BindView(R2.id.charty_control)
    RelativeLayout layouty;
    @BindView(R2.id.chartview_control)
    RelativeLayout layoutChart;
    @BindView(R2.id.text_control_detail)
    TextView textControl;
    /**
     * Maps a series name to the points handed to the chart builder. initData always writes the
     * same key, so the map holds one series that is replaced on each rebuild.
     */
    private Map<String, List<PointValue>> mapList = new HashMap<>();
    @Override
    public int getLayoutID() {
        return R.layout.road_activity_envrironment_detail;
    }

    @Override
    public void init() {
        titles = new LinearLayout[]{layoutReal,layoutMinute,layoutHours,layoutDayily};
        titleNames = new String[]{"实时监控","分钟监控","小时监控","日均监控"};
        initImageView();
        initData();
    }

    private void initImageView() {
        lineWidth = DisplayUtil.dpTopx(45);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Each tab gets an equal share of the screen width, and the cursor is centred in the first
        // share. Example: with a width of 1080 px and dpTopx(45) returning 135, the share is 270,
        // so offset is (270 - 135) / 2 = 67 after integer division.
        offset = (metrics.widthPixels / TAB_COUNT -lineWidth)/2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset,0);
        cursorIv.setImageMatrix(matrix);
    }
    private void setTextColor(int index){
        for(int i=0;i< titles.length;i++){
            // Relies on each tab's first child being a TextView; any other child type makes this
            // cast throw.
            TextView textView = (TextView) titles[i].getChildAt(0);
            if(i==index){
                textView.setTextColor(getResources().getColor(R.color.blue));
            }else{
                textView.setTextColor(getResources().getColor(R.color.text_show_black));
            }
        }
    }
    @Override
    protected void initToolbar() {
        new BaseActivity.TitleBuilder(mContext)
                .setTitle(R.string.title_environment_manager) //标题
                .setShowToolbar(true)
                .setShowBackEnable()
                .build();
    }

    @OnClick({R2.id.lin_tab_real,R2.id.lin_tab_minute,R2.id.lin_tab_hours,R2.id.lin_tab_dayily})
    public void onClick(View view) {
        int id = view.getId();
        if(id== R.id.lin_tab_real){
            setTransAnima(0);
        }else if(id == R.id.lin_tab_minute){
            setTransAnima(1);
        }else if(id == R.id.lin_tab_hours){
            setTransAnima(2);
        }else if(id == R.id.lin_tab_dayily){
            setTransAnima(3);
        }
        // The chart is rebuilt on every tap, even on the tab already selected, and its data does
        // not depend on which tab was chosen.
        initData();
    }

    private void setTransAnima(int index) {
        // This is the distance between the same points of neighbouring tabs, one width share
        // rebuilt from its parts. With offset 67 and lineWidth 135 it is 269, so moving from tab 0
        // to tab 2 animates from 0 to 538.
        int linePosition = offset*2 +lineWidth;
        float start = current_index * linePosition;
        float end = linePosition * index;
        Animation translateAnimation = new TranslateAnimation(start,end,0,0);
        // Keeping the end transform leaves the cursor under the new tab, which is why the next
        // animation starts from current_index rather than from zero.
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(300);
        cursorIv.startAnimation(translateAnimation);
        current_index = index;
        setTextColor(index);
        textControl.setText(titleNames[index]);
    }


    @Override
    protected void afterReloginAction(List<Integer> requestID) {
    }
    private void initData() {
        List<PointValue> pointValues=new ArrayList<>();
        List<Float> yList = new ArrayList<>();
        // Builds 21 points, each labelled with the same prefix plus its index, with y drawn
        // uniformly from 5 up to but not including 10.
        for (int i = 0; i < 21; i++) {
            PointValue pointValue = new PointValue();
            pointValue.setxValue("周期"+i);
            float y = (float) (5+(10-5)*Math.random());
            pointValue.setyValue(y);
            pointValues.add(pointValue);
            yList.add(y);
        }
        mapList.put("周期",pointValues);
        // The axis top is the largest y plus 5, so it stays below 15 and leaves room above the
        // curve. Both the axis view and the chart get this value, so they share one scale.
        float maxValue = Collections.max(yList)+5f;
        CurveYview yview = new CurveYview(mContext,maxValue,0f,false);
        int[][] shaderColors = {{Color.argb(100, 250, 157, 24),  Color.argb(65, 250, 157, 24),  Color.argb(5, 250, 157, 24)}};
        int[] colors = {Color.parseColor("#FA9D18")};
        CurveChartView chartView = new CurchartBuilder(mContext).
                setLineType(0).
                setmaxValue(maxValue).
                setMapList(mapList).setShader(true).
                setShowFz(true).
                setShaderColors(shaderColors).
                setColors(colors).
                setLigature(false).
                build();
        // Old views are removed first so that repeated rebuilds replace the axis and chart instead
        // of stacking them.
        layouty.removeAllViews();
        layoutChart.removeAllViews();
        layouty.addView(yview);
        layoutChart.addView(chartView);

    }
}
