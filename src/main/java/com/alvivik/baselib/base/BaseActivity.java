/*
 * Base screen for the module. onCreate puts the subclass layout into the base_content container of
 * a shared frame, binds views, then runs initToolbar() and init() in that order. It registers with
 * EventBus only when a @Subscribe method exists. Request results reach onResponse, which splits
 * them into token-invalid, success and error paths. A token-invalid result goes through the static
 * relogin, shared with BaseFragment, which records the request id and opens the login screen once;
 * onActivityResult then hands the recorded ids to afterReloginAction. TitleBuilder drives the
 * title bar views that the shared frame contains.
 */
package com.alvivik.baselib.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alvivik.baselib.R;
import com.alvivik.baselib.net.framework.BaseResult;
import com.alvivik.road.construction.lib.RoadModuleInit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 页面基类: 标题栏 + getLayoutID() 的内容, 绑定 ButterKnife, 依次调用 initToolbar() 与 init();
 * 请求结果由 onResponse 分发到 onSuccessResponse / onErrorResponse, 令牌失效时重新登录
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Request code for the login screen; it fits in the low 16 bits that FragmentActivity accepts,
     * so BaseFragment can start the login screen with it too.
     */
    public static final int REQUEST_RELOGIN = 0x7f01;
    /** 正在重新登录, 其间不再重复打开登录页 */
    public static boolean isGoLogin = false;

    protected Context mContext;
    private ProgressDialog progressDialog;
    /**
     * Ids of requests answered with the token-invalid code since the last return from the login
     * screen.
     */
    private final List<Integer> reloginRequests = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (isNeedFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The frame must be set before inflating into base_content and before TitleBuilder looks
        // up its title views.
        setContentView(R.layout.base_activity);
        ViewGroup content = findViewById(R.id.base_content);
        LayoutInflater.from(this).inflate(getLayoutID(), content, true);
        // 不在 onDestroy 解绑: 子类在 super.onDestroy() 之后仍会用到绑定的视图
        ButterKnife.bind(this);
        // Runs after binding, so initToolbar() and init() can use the bound views.
        initToolbar();
        init();
        // EventBus.register throws for a class with no @Subscribe method in its hierarchy, hence
        // the check.
        if (hasSubscriber(getClass())) {
            EventBus.getDefault().register(this);
        }
    }

    static boolean hasSubscriber(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Dismissed before super.onDestroy() so the dialog does not outlive the window it is
        // attached to.
        hideProgress();
        super.onDestroy();
    }

    public abstract int getLayoutID();

    public abstract void init();

    protected abstract void initToolbar();

    /**
     * 重新登录后调用, 参数为令牌失效的请求 id
     */
    protected abstract void afterReloginAction(List<Integer> actionList);

    public boolean isNeedFullScreen() {
        return false;
    }

    /**
     * Returns its argument unchanged, so a logic object can be created and assigned in one
     * expression.
     */
    public <T> T registLogic(T logic) {
        return logic;
    }

    public void showProgress() {
        showProgress("加载中...");
    }

    /**
     * One dialog is created lazily and reused; later calls only change its message and show it
     * again. The user cannot cancel it, so it stays up until hideProgress runs.
     */
    public void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 请求结果(msg.what 为请求 id, msg.obj 为 BaseResult)
     */
    public void onResponse(Message msg) {
        // The dialog is closed before any branch, so every result ends the loading state.
        hideProgress();
        BaseResult result = (BaseResult) msg.obj;
        // The token check comes first, so a token-invalid result never reaches onSuccessResponse
        // or onErrorResponse, even if its success field is "true". msg.obj must be a BaseResult,
        // or the cast throws.
        if (result.getCode() == BaseResult.CODE_TOKEN_INVALID) {
            relogin(this, msg.what, reloginRequests);
        } else if (result.isSuccess()) {
            onSuccessResponse(msg);
        } else {
            onErrorResponse(msg);
        }
    }

    public void onSuccessResponse(Message msg) {
    }

    public void onErrorResponse(Message msg) {
    }

    /**
     * 令牌被服务器拒绝: 记下请求 id, 打开登录页(is_relogin), 回来后 afterReloginAction
     */
    static void relogin(Object starter, int requestId, List<Integer> requests) {
        // The id is recorded before the guard, so a request rejected while login is already open
        // still lands in this starter's list.
        requests.add(requestId);
        // Both flags are checked and set so an activity and a fragment never open the login screen
        // twice at once.
        if (isGoLogin || BaseFragment.isGoLogin) {
            return;
        }
        isGoLogin = true;
        BaseFragment.isGoLogin = true;
        boolean fromActivity = starter instanceof Activity;
        // starter must be an Activity or a BaseFragment; anything else fails the cast.
        Context context = fromActivity ? (Context) starter : ((BaseFragment) starter).requireContext();
        Intent intent = new Intent(context, RoadModuleInit.getJumpLoginClazz());
        intent.putExtra("is_relogin", true);
        // Starting from the fragment itself routes the result to that fragment's onActivityResult.
        if (fromActivity) {
            ((Activity) starter).startActivityForResult(intent, REQUEST_RELOGIN);
        } else {
            ((BaseFragment) starter).startActivityForResult(intent, REQUEST_RELOGIN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so leaving the login screen in any way clears both flags and
        // hands over the recorded ids.
        if (requestCode == REQUEST_RELOGIN) {
            isGoLogin = false;
            BaseFragment.isGoLogin = false;
            // The ids are copied and the field cleared before the callback, so requests resent
            // from afterReloginAction that are rejected again start a fresh list.
            List<Integer> actions = new ArrayList<>(reloginRequests);
            reloginRequests.clear();
            afterReloginAction(actions);
        }
    }

    /**
     * 标题栏: 返回、标题、右侧文字
     */
    public static class TitleBuilder {
        private final Activity activity;
        private final View titleBar;
        private final TextView tvBack;
        private final TextView tvTitle;
        private final TextView tvRight;

        /**
         * context must be an Activity whose content is the base_activity frame; otherwise the cast
         * fails or the views are null.
         */
        public TitleBuilder(Context context) {
            activity = (Activity) context;
            titleBar = activity.findViewById(R.id.base_title_bar);
            tvBack = activity.findViewById(R.id.base_title_back);
            tvTitle = activity.findViewById(R.id.base_title_text);
            tvRight = activity.findViewById(R.id.base_title_right);
        }

        public TitleBuilder setShowToolbar(boolean show) {
            titleBar.setVisibility(show ? View.VISIBLE : View.GONE);
            return this;
        }

        /**
         * Shows the back text and makes a tap on it finish the activity.
         */
        public TitleBuilder setShowBackEnable() {
            tvBack.setVisibility(View.VISIBLE);
            tvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
            return this;
        }

        public TitleBuilder setTitle(String title) {
            tvTitle.setText(title);
            return this;
        }

        public TitleBuilder setTitle(int titleRes) {
            tvTitle.setText(titleRes);
            return this;
        }

        public TitleBuilder setShowRightAction(boolean show) {
            tvRight.setVisibility(show ? View.VISIBLE : View.GONE);
            return this;
        }

        public TitleBuilder setRightActionTxt(String text) {
            tvRight.setText(text);
            return this;
        }

        /**
         * Toggles the same right-hand text view as setShowRightAction.
         */
        public TitleBuilder setShowRightImgEnable(boolean show) {
            return setShowRightAction(show);
        }

        /**
         * Each setter has already applied its change, so build only returns the builder.
         */
        public TitleBuilder build() {
            return this;
        }
    }
}
