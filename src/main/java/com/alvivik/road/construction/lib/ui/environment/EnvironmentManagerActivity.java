/*
 * Lists environment entries in a vertical recycler and opens EnvironmentDetailActivity when an
 * entry's text_sure_environ child is tapped. init builds ten EnvironmentBean items, then sets up
 * the layout manager, adapter and child click listener. The title bar's back view closes the
 * screen.
 */
package com.alvivik.road.construction.lib.ui.environment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.R2;
import com.alvivik.road.construction.lib.base.BaseRoadConstructionActivity;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class EnvironmentManagerActivity extends BaseRoadConstructionActivity {
    @BindView(R2.id.recycle_weather)
    SuperRecyclerView superRecyclerView;
    private EnvironmentAdapter adapter;
    private List<EnvironmentBean> environmentBeans = new ArrayList<>();
    @Override
    public int getLayoutID() {
        return R.layout.road_activity_environment_manager;
    }

    @Override
    public void init() {
        // Ten items are made with the default constructor, and none of their fields are set here.
        for (int i = 0; i < 10; i++) {
            EnvironmentBean bean = new EnvironmentBean();
            environmentBeans.add(bean);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        superRecyclerView.setLayoutManager(layoutManager);
        adapter = new EnvironmentAdapter(mContext,environmentBeans);
        superRecyclerView.setAdapter(adapter);
        // Only clicks on the text_sure_environ child start the detail screen and other child
        // clicks are ignored. Position is not passed on, so every row opens the same screen.
        adapter.setOnItemChildClickListener(new SuperBaseAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
                if(view.getId() ==R.id.text_sure_environ){
                    startActivity(new Intent(mContext,EnvironmentDetailActivity.class));
                }
            }
        });

    }

    @Override
    protected void afterReloginAction(List<Integer> requestID) {

    }

    /**
     * Left empty; going back is handled by the rel_title_back click handler instead.
     */
    @Override
    protected void initToolbar() {
    }

    @OnClick(R2.id.rel_title_back)
    public void onClick(View view) {
        if(view.getId()== R.id.rel_title_back){
            finish();
        }
    }
}
