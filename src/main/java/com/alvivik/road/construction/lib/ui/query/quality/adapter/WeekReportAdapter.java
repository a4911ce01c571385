/*
 * Turns each weekly report record into one row showing the tender name, the date span and a module
 * label, taken from the list handed to the base adapter.
 */
package com.alvivik.road.construction.lib.ui.query.quality.adapter;

import android.content.Context;

import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.base.BaseWithEmptyAdapter;
import com.alvivik.road.construction.lib.ui.query.quality.bean.WeekReportReturnBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;

import java.util.List;

/**
 * 周报列表: 标段、起止日期、模块
 */
public class WeekReportAdapter extends BaseWithEmptyAdapter<WeekReportReturnBean.RecordsBean> {

    public WeekReportAdapter(Context context, List<WeekReportReturnBean.RecordsBean> dataList) {
        super(context, dataList);
    }

    @Override
    public int getDataItemViewLayoutId(int position, Object object) {
        // Every row uses the same layout; position and object play no part in the choice.
        return R.layout.road_item_week_report;
    }

    @Override
    public void convertData(BaseViewHolder baseViewHolder, Object object, int position) {
        // The record is read from dataList by position; the object argument is not used.
        WeekReportReturnBean.RecordsBean bean = dataList.get(position);
        baseViewHolder.setText(R.id.tv_tender_name, bean.getBiaoduanname() + " 周报")
                .setText(R.id.tv_date, bean.getStarttime() + " 至 " + bean.getEndtime())
                .setText(R.id.tv_module, "1".equals(bean.getModule()) ? "水稳" : "沥青");
    }
}
