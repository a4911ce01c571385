/*
 * Shows a vertical list of warning records in a SuperRecyclerView. init calls initAdapter, which
 * sets a vertical LinearLayoutManager and fills the list with two default-constructed
 * WarningRecordBean objects. It then passes that list to a WarningRecordListAdapter. No records
 * are loaded from elsewhere, and the relogin and visibility callbacks are empty.
 */
package com.alvivik.road.construction.lib.ui.query.warning;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.R2;
import com.alvivik.road.construction.lib.base.BaseRoadConstructionFragment;
import com.alvivik.road.construction.lib.ui.query.warning.adapter.WarningRecordListAdapter;
import com.alvivik.road.construction.lib.ui.query.warning.bean.WarningRecordBean;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WarningListFragment extends BaseRoadConstructionFragment {

    @BindView(R2.id.warning_list_recyclerview)
    SuperRecyclerView warningListRecyclerView;

    /**
     * The same list instance is passed to the adapter in initAdapter.
     */
    private List<WarningRecordBean> warningRecordBeanList = new ArrayList<>();
    private WarningRecordListAdapter warningRecordListAdapter;

    @Override
    public int getContentView() {
        return R.layout.road_fragment_mixing_list;
    }

    @Override
    public void init() {
        initAdapter();
    }

    /**
     * Sets the layout manager before the adapter, so the RecyclerView already has a layout when
     * items are attached.
     */
    private void initAdapter(){
        LinearLayoutManager mLLmanager = new LinearLayoutManager(getActivity());
        mLLmanager.setOrientation(LinearLayoutManager.VERTICAL);
        warningListRecyclerView.setLayoutManager(mLLmanager);

        // Clearing first means a repeated call still leaves exactly two entries rather than adding
        // two more each time.
        warningRecordBeanList.clear();
        WarningRecordBean bean = new WarningRecordBean();
        warningRecordBeanList.add(bean);
        WarningRecordBean bean1 = new WarningRecordBean();
        warningRecordBeanList.add(bean1);
        // getActivity() supplies the adapter's context, so this runs while the fragment is
        // attached.
        warningRecordListAdapter = new WarningRecordListAdapter(getActivity(), warningRecordBeanList);
        warningListRecyclerView.setAdapter(warningRecordListAdapter);
    }

    /**
     * Left empty: this fragment takes no action after relogin or when its user visibility changes.
     */
    @Override
    protected void afterReloginAction(List<Integer> reloginOutList) {

    }

    @Override
    public void setUserVisibleStatus(boolean userVisible) {

    }

}
