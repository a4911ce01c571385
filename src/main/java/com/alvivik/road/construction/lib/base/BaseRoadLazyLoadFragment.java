/*
 * Calls lazyLoad() at most once per fragment instance, at the first moment the view exists and the
 * fragment counts as visible. Both conditions are checked when the view is created and again
 * whenever visibility changes.
 */
package com.alvivik.road.construction.lib.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 懒加载碎片: 视图建好且第一次对用户可见时调用一次 lazyLoad()
 */
public abstract class BaseRoadLazyLoadFragment extends BaseRoadConstructionFragment {
    private boolean viewCreated;
    private boolean loaded;

    protected abstract void lazyLoad();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        loadIfVisible();
    }

    @Override
    public void setUserVisibleStatus(boolean isVisibleToUser) {
        super.setUserVisibleStatus(isVisibleToUser);
        loadIfVisible();
    }

    @Override
    public void onDestroyView() {
        // Cleared first, so later visibility changes skip loading until a new view is created.
        viewCreated = false;
        super.onDestroyView();
    }

    private void loadIfVisible() {
        // loaded is never reset, so a recreated view does not load again. getUserVisibleHint is
        // true by default, so outside a pager the load happens in onViewCreated unless the
        // fragment is hidden.
        if (viewCreated && !loaded && getUserVisibleHint() && !isHidden()) {
            loaded = true;
            lazyLoad();
        }
    }
}
