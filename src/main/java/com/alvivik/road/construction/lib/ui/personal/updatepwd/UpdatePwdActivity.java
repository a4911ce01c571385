/*
 * Lets a signed-in user change their password by entering the old password, a new one and a
 * confirmation, under a scrolling notice. init must run before any click because it creates the
 * logic objects and loads the cached user. onClick validates the input and calls updatePwd, which
 * sends the request through TongyiLogic tagged with R.id.update_pwd_byuid. The reply arrives in
 * onSuccessResponse or onErrorResponse. On success, the new password is written to the cached
 * user, the local token is removed, and the app restarts at the login screen in a fresh task.
 */
package com.alvivik.road.construction.lib.ui.personal.updatepwd;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivik.baselib.net.framework.BaseResult;
import com.alvivik.baselib.store.BaseInfoSP;
import com.alvivik.baselib.util.AppUtil;
import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.R2;
import com.alvivik.road.construction.lib.RoadModuleInit;
import com.alvivik.road.construction.lib.base.BaseRoadConstructionActivity;
import com.alvivik.road.construction.lib.ui.home.bean.UserBean;
import com.alvivik.road.construction.lib.ui.home.logic.HomeLogic;
import com.alvivik.road.construction.lib.ui.home.logic.TongyiLogic;
import com.alvivik.road.construction.lib.ui.view.NoInterceptEventEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdatePwdActivity extends BaseRoadConstructionActivity {

    @BindView(R2.id.edit_old_pwd)
    NoInterceptEventEditText editOldpwd;

    @BindView(R2.id.edit_new_pwd)
    NoInterceptEventEditText editNewPwd;

    @BindView(R2.id.edit_confirm_pwd)
    NoInterceptEventEditText editConfirm;

    @BindView(R2.id.marquee_view)
    TextView marqueeView;

    private HomeLogic homeLogic;
    private TongyiLogic tongyiLogic;

    /**
     * Loaded in init; it stays null when the stored user_info entry is missing or is not a
     * UserBean.
     */
    private UserBean userBean;

    @Override
    public int getLayoutID() {
        return R.layout.road_activity_update_pwd;
    }

    @Override
    protected void initToolbar() {
        new TitleBuilder(mContext).setShowToolbar(true)
                .setShowBackEnable()
                .setTitle(R.string.title_update_pwd)
                .setShowRightAction(true)
                .build();
    }

    @Override
    protected void afterReloginAction(List<Integer> successList) {

    }

    @Override
    public void init() {
        homeLogic = registLogic(new HomeLogic(mContext, mContext));
        tongyiLogic = registLogic(new TongyiLogic(mContext, mContext));
        Object objuser = BaseInfoSP.getInstance().getValueByKey(mContext, "user_info");
        // A missing entry comes back as something that fails instanceof, so the cast never runs on
        // it.
        if (objuser instanceof UserBean) {
            userBean = (UserBean) objuser;
        }
        editOldpwd.setInterceptEvent(true);
        editNewPwd.setInterceptEvent(true);
        editConfirm.setInterceptEvent(true);
        //设置跑马灯字体和大小
        marqueeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        marqueeView.setTextColor(getResources().getColor(R.color.white));
        marqueeView.setAlpha(0.6f);
        // A TextView scrolls as a marquee only while it is selected or focused, so selecting it
        // starts the scroll without taking focus.
        marqueeView.setSelected(true);
        marqueeView.setText("温馨提示:密码是登录系统的唯一凭证,请认真填写,密码是登录系统的唯一凭证,请认真填写");
    }

    private void updatePwd() {
        showProgress();
        Map<String, Object> value = new HashMap<>();
        value.put("password", editOldpwd.getText().toString());
        value.put("newPassword", editNewPwd.getText().toString());
        // The new-password field is sent twice; onClick has already checked that the confirmation
        // equals it.
        value.put("newPassword1", editNewPwd.getText().toString());
        value.put("sysCode", "lmsg3");
        // The id passed here is the value onSuccessResponse compares with msg.what.
        tongyiLogic.updateUserInfo(value, R.id.update_pwd_byuid);
    }

    @OnClick({R2.id.btn_sure_updat_pwd})
    public void onClick(View view) {
        // Checks run in order: old password, new password, complexity, confirmation, then match.
        // The first failure shows a toast and stops. For example, "Abcdefg1" passes the first two
        // checks and then fails complexity.
        if (view.getId() == R.id.btn_sure_updat_pwd) {
            if (TextUtils.isEmpty(editOldpwd.getText().toString())) {
                AppUtil.toast(mContext, "请输入旧密码");
                return;
            }
            if (TextUtils.isEmpty(editNewPwd.getText().toString())) {
                AppUtil.toast(mContext, "请输入新密码");
                return;
            }
            // checkPassword throws for input shorter than 8 characters, and that exception's
            // message is shown instead of the complexity toast.
            try {
                if (!checkPassword(editNewPwd.getText().toString())) {
                    AppUtil.toast(mContext, "请填写不少于8位包含大小写字母+数字+特殊符号三种组合密码");
                    return;
                }
            } catch (Exception e) {
                AppUtil.toast(mContext, e.getMessage());
                return;
            }
            if (TextUtils.isEmpty(editConfirm.getText().toString())) {
                AppUtil.toast(mContext, "请输入确认密码");
                return;
            }
            if (!editNewPwd.getText().toString().equals(editConfirm.getText().toString())) {
                AppUtil.toast(mContext, "两次密码输入不一致");
                return;
            }
            updatePwd();
        }
    }

    /**
     * 校验密码复杂性
     */
    private boolean checkPassword(String password) throws Exception {
        // Exactly 8 characters is accepted; 7 throws.
        if (password == null || password.length() < 8) {
            throw new Exception("密码长度必须大于8位");
        }

        // Each of the four character classes adds one point, and all four are required. "Abcdef1!"
        // scores 4 and passes. "Abcdef1-" scores 3 because '-' is not in the special-character
        // set.
        int count = 0;
        //数字
        if (password.matches(".*\\d+.*")) {
            count++;
        }
        //小写字母
        if (password.matches(".*[a-z]+.*")) {
            count++;
        }
        //大写字母
        if (password.matches(".*[A-Z]+.*")) {
            count++;
        }
        //特殊字符
        if (password.matches(".*[~!@#$%^&*()_+|<>,.?/:;'\\[\\]{}\"]+.*")) {
            count++;
        }
        return count >= 4;

    }

    @Override
    public void onSuccessResponse(Message msg) {
        super.onSuccessResponse(msg);
        BaseResult baseResult = (BaseResult) msg.obj;
        // The request counts as a success when the success string is "true" or the code is 0;
        // either one is enough.
        if (!("true".equals(baseResult.getSuccess()) || baseResult.getCode() == 0)) {
            AppUtil.toast(mContext, baseResult.getError());
        } else {
            // Only the password-update request is handled here; other successful replies do
            // nothing further.
            if (msg.what == R.id.update_pwd_byuid) {
                AppUtil.toast(mContext, "密码修改成功");
                userBean.setPassword(editNewPwd.getText().toString());
                BaseInfoSP.getInstance().saveInfo(mContext, "user_info", userBean);
                BaseInfoSP.getInstance().removeInfo(mContext, "token_local");

                Intent intent = new Intent(mContext, RoadModuleInit.getJumpLoginClazz());
                // CLEAR_TASK together with NEW_TASK removes the whole back stack, this screen
                // included, so pressing back cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onErrorResponse(Message msg) {
        super.onErrorResponse(msg);
        BaseResult baseResult = (BaseResult) msg.obj;
        // Failures reported here show getMsg, while failures that reach onSuccessResponse show
        // getError.
        AppUtil.toast(mContext, baseResult.getMsg());
    }


}
