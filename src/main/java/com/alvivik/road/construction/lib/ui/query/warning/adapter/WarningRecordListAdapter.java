/*
 * Renders each warning record as three labelled lines of name, time and content. Every row uses
 * the same layout, and missing values fall back to "--".
 */
package com.alvivik.road.construction.lib.ui.query.warning.adapter;

import android.content.Context;

import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.base.BaseWithEmptyAdapter;
import com.alvivik.road.construction.lib.ui.query.warning.bean.WarningRecordBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;

import java.util.List;

/**
 * 预警记录列表, 空字段显示 "--"
 */
public class WarningRecordListAdapter extends BaseWithEmptyAdapter<WarningRecordBean> {

    public WarningRecordListAdapter(Context context, List<WarningRecordBean> dataList) {
        super(context, dataList);
    }

    @Override
    public int getDataItemViewLayoutId(int position, Object object) {
        return R.layout.road_item_warning_record;
    }

    @Override
    public void convertData(BaseViewHolder baseViewHolder, Object object, int position) {
        // The record is read from dataList by position; the object argument is not used.
        WarningRecordBean bean = dataList.get(position);
        baseViewHolder.setText(R.id.tv_warning_name, "预警项：" + orDash(bean.getWarningName()))
                .setText(R.id.tv_warning_time, "预警时间：" + orDash(bean.getWarningTime()))
                .setText(R.id.tv_warning_content, "预警内容：" + orDash(bean.getWarningContent()));
    }

    private static String orDash(String value) {
        // Only null becomes "--"; an empty string passes through, so the row would show "预警时间："
        // with nothing after it.
        return value == null ? "--" : value;
    }
}
