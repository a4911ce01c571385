/*
 * Base fragment. onCreateView inflates getContentView(), binds views, runs init() and registers
 * with EventBus once if the class has a @Subscribe method. setUserVisibleHint and onHiddenChanged
 * both feed setUserVisibleStatus, giving subclasses one visibility hook. BaseLogic delivers
 * results through the public dispatchResponse to onResponse, which handles only the token-invalid
 * case: it calls onInvaildToken and then the relogin shared with BaseActivity. The collected ids
 * come back through onActivityResult to afterReloginAction.
 */
package com.alvivik.baselib.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvivik.baselib.net.framework.BaseResult;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 碎片基类: 加载 getContentView(), 绑定 ButterKnife 后调用 init(); 请求结果交给 onResponse
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Paired with BaseActivity.isGoLogin; relogin sets both flags and onActivityResult clears both
     * together.
     */
    public static boolean isGoLogin = false;

    private final List<Integer> reloginRequests = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        // 不在 onDestroyView 解绑: 子类在 onDestroy 中仍会用到绑定的视图
        ButterKnife.bind(this, view);
        init();
        // EventBus throws when one subscriber registers twice, so the isRegistered check covers
        // onCreateView running again for the same instance.
        if (BaseActivity.hasSubscriber(getClass()) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public abstract int getContentView();

    public abstract void init();

    protected abstract void afterReloginAction(List<Integer> actionList);

    /** 可见状态变化 */
    public void setUserVisibleStatus(boolean isVisibleToUser) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setUserVisibleStatus(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment counts as not visible, so hidden true becomes false.
        setUserVisibleStatus(!hidden);
    }

    public <T> T registLogic(T logic) {
        return logic;
    }

    /**
     * Uses the host activity's dialog. It does nothing when the host is not a BaseActivity or the
     * fragment is detached, since a null activity fails instanceof.
     */
    public void showProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    public void hideProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgress();
        }
    }

    /** 令牌失效 */
    protected void onInvaildToken() {
    }

    /**
     * 请求结果(msg.what 为请求 id, msg.obj 为 BaseResult); 令牌失效时重新登录
     */
    protected void onResponse(Message msg) {
        hideProgress();
        // Other codes fall through with nothing done; subclasses override this method to handle
        // success and error.
        if (((BaseResult) msg.obj).getCode() == BaseResult.CODE_TOKEN_INVALID) {
            onInvaildToken();
            // The fragment is the starter, so the login result comes back to this fragment's
            // onActivityResult.
            BaseActivity.relogin(this, msg.what, reloginRequests);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BaseActivity.REQUEST_RELOGIN) {
            isGoLogin = false;
            BaseActivity.isGoLogin = false;
            List<Integer> actions = new ArrayList<>(reloginRequests);
            reloginRequests.clear();
            afterReloginAction(actions);
        }
    }

    /** 由 BaseLogic 调用 */
    public void dispatchResponse(Message msg) {
        // onResponse is protected and BaseLogic sits in another package, so this public method is
        // its way in.
        onResponse(msg);
    }
}
