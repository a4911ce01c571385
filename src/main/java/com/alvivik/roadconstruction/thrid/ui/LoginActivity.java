/*
 * Login screen offering three routes: account and AES-encrypted password, phone with SMS code, and
 * WeChat authorization. init starts a version check, and its response either shows an update
 * dialog or calls handleLogin, which jumps straight home with a stored token unless the intent
 * marks a relogin. Each login route ends in a token response that is saved as "token_local".
 * getUserInfo then fetches the user's projects when no current project is stored, then user info,
 * and finally jumpToHome. Every request passes an R.id value that returns as msg.what in
 * onSuccessResponse or onErrorResponse. WeChat auth codes arrive as EventBus events, gated by
 * isCurrentAcceptWXMsg.
 */
package com.alvivik.roadconstruction.thrid.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivik.baselib.base.BaseActivity;
import com.alvivik.baselib.base.BaseFragment;
import com.alvivik.baselib.log.AppLog;
import com.alvivik.baselib.net.framework.BaseResult;
import com.alvivik.baselib.store.BaseInfoSP;
import com.alvivik.baselib.util.AppUtil;
import com.alvivik.road.construction.lib.base.BaseRoadConstructionActivity;
import com.alvivik.road.construction.lib.ui.download.DownloadActivity;
import com.alvivik.road.construction.lib.ui.download.VersionBean;
import com.alvivik.road.construction.lib.ui.home.HomeFragmentActivity;
import com.alvivik.road.construction.lib.ui.home.bean.ProjectBean;
import com.alvivik.road.construction.lib.ui.home.bean.TokenBean;
import com.alvivik.road.construction.lib.ui.home.bean.TokenInfoBean;
import com.alvivik.road.construction.lib.ui.home.bean.UserBean;
import com.alvivik.road.construction.lib.ui.home.logic.HomeLogic;
import com.alvivik.road.construction.lib.ui.home.logic.TongyiLogic;
import com.alvivik.road.construction.lib.ui.personal.event.OnReceiveCodeEvent;
import com.alvivik.road.construction.lib.ui.util.AESBean;
import com.alvivik.road.construction.lib.ui.util.SharedPrefsUtil;
import com.alvivik.road.construction.lib.ui.view.AlertView;
import com.alvivik.road.construction.lib.ui.view.CountDownTextView;
import com.alvivik.roadconstruction.thrid.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseRoadConstructionActivity {

    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.edit_username)
    EditText editUsername;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.btn_phone_login)
    Button btnPhoneLogin;
    @BindView(R.id.tv_account_login_type)
    TextView tvAccountLoginType;
    @BindView(R.id.tv_phone_login_type)
    TextView tvPhoneLoginType;
    @BindView(R.id.layout_phone_login)
    LinearLayout layoutPhoneLogin;
    @BindView(R.id.layout_account_login)
    LinearLayout layoutAccountLogin;
    @BindView(R.id.btn_get_verificate_code)
    CountDownTextView countDownButton;

    private IWXAPI api;

    private HomeLogic homeLogic;
    private TongyiLogic tongyiLogic;
    private TokenBean tokenBean;
    private TokenInfoBean tokenInfoBean;

    /**
     * Cleared when a WeChat login fails with code 3002 and WXVerificationActivity is opened, so
     * code events are ignored while that screen is in front. Set back to true in onResume.
     */
    private boolean isCurrentAcceptWXMsg = true;
    /**
     * Read from the "is_relogin" extra in handleLogin. When true, auto-login is skipped. After
     * user info arrives, the isGoLogin flags are reset and the result is set to RESULT_CANCELED.
     */
    private boolean isRelogin = false;
    /**
     * Either loaded from the stored "current_project" in getUserInfo or set to the first project
     * returned by the server.
     */
    ProjectBean projectBean;

    @Override
    protected void onResume() {
        super.onResume();
        isCurrentAcceptWXMsg = true;
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    public void init() {
        // Each logic call below takes an R.id request id that comes back as msg.what in the
        // response callbacks.
        homeLogic = registLogic(new HomeLogic(this, mContext));
        tongyiLogic = registLogic(new TongyiLogic(this, mContext));
        // The WeChat API must be created and registered with the app id before the sendReq call in
        // onViewClicked.
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        // The code button cannot be clicked while the countdown runs and becomes clickable again
        // when it ends.
        countDownButton.setOnTickListener(new CountDownTextView.OnTickListener() {
            @Override
            public void onTick() {
                countDownButton.setClickable(false);
            }

            @Override
            public void onFinish() {
                countDownButton.setClickable(true);
            }
        });
        // Prefills the username from the stored user, but only when the stored value is a
        // UserBean.
        Object userObj = BaseInfoSP.getInstance().getValueByKey(mContext, "user_info");
        if (userObj instanceof UserBean) {
            UserBean userBean = (UserBean) userObj;
            editUsername.setText(TextUtils.isEmpty(userBean.getLoginName()) ? "" : userBean.getLoginName());
        }
        // The login decision waits for this response. handleLogin runs only after a successful
        // version_update or from the dialog's cancel button. A failed check only shows a toast.
        homeLogic.updateVersion(R.id.version_update);
    }

    /**
     * With no stored TokenBean, the activity simply stays on the login form.
     */
    private void jumpHome() {
        Object tokenObj = BaseInfoSP.getInstance().getValueByKey(mContext, "token_local");
        if (tokenObj instanceof TokenBean) {
            tokenBean = (TokenBean) tokenObj;
            jumpToHome(tokenBean);

        }
    }

    private void getUserInfo() {
        try {
            // A cast failure is swallowed, leaving projectBean as it was (null on first use).
            projectBean = (ProjectBean) BaseInfoSP.getInstance().getValueByKey(this, "current_project");
        } catch (Exception e) {

        }
        // With no usable project code, the project list is fetched first; that response then
        // requests user info. Otherwise user info is requested directly.
        if (projectBean == null || projectBean.getProjectCode() == null || projectBean.getProjectCode().length() <= 0) {
            homeLogic.getProjectByUser(R.id.get_project_by_user);
        } else {
            homeLogic.userInfo(R.id.get_user_info);
        }
    }

    @Override
    protected void initToolbar() {
    }

    @OnClick({R.id.btn_login, R.id.tv_account_login_type, R.id.tv_phone_login_type, R.id.btn_phone_login, R.id.btn_get_verificate_code, R.id.tv_wx_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                String username = editUsername.getText().toString();
                String pwd = etPwd.getText().toString();
                if (AppUtil.isEmpty(username)) {
                    AppUtil.toast(this, "请输入用户名");
                    return;
                }
                if (AppUtil.isEmpty(pwd)) {
                    AppUtil.toast(this, "请输入密码");
                    return;
                }
                // The password is encrypted before sending. The username is read again from the
                // field in the next call.
                pwd = AESBean.encrypt(pwd, "YOUR_AES_KEY_16B");

                showProgress("正在登录...");
                homeLogic.login(editUsername.getText().toString(), pwd, R.id.login);
                break;
            case R.id.tv_account_login_type:
                tvAccountLoginType.setTextColor(getResources().getColor(R.color.text_blue));
                tvAccountLoginType.setBackground(getResources().getDrawable(R.drawable.shape_bottom_blue));//底部蓝色边框
                tvPhoneLoginType.setTextColor(getResources().getColor(R.color.hint_color));
                tvPhoneLoginType.setBackground(null);
                layoutPhoneLogin.setVisibility(View.GONE);
                layoutAccountLogin.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_phone_login_type:
                tvPhoneLoginType.setTextColor(getResources().getColor(R.color.text_blue));
                tvPhoneLoginType.setBackground(getResources().getDrawable(R.drawable.shape_bottom_blue));//底部蓝色边框
                tvAccountLoginType.setTextColor(getResources().getColor(R.color.hint_color));
                tvAccountLoginType.setBackground(null);
                layoutPhoneLogin.setVisibility(View.VISIBLE);
                layoutAccountLogin.setVisibility(View.GONE);
                break;
            // The countdown starts only when the get_verificate_code response succeeds, not when
            // the button is pressed.
            case R.id.btn_get_verificate_code:
                if (AppUtil.isEmpty(editPhone.getText().toString())) {
                    AppUtil.toast(mContext, "请输入手机号");
                    return;
                }
                showProgress("正在获取验证码...");
                getVerificateCode();
                break;
            case R.id.btn_phone_login:
                String phone = editPhone.getText().toString();
                String code = etVerificationCode.getText().toString();
                if (AppUtil.isEmpty(phone)) {
                    AppUtil.toast(this, "请输入手机号");
                    return;
                }
                if (AppUtil.isEmpty(code)) {
                    AppUtil.toast(this, "请输入验证码");
                    return;
                }

                showProgress("正在登录...");
                getToken();

                break;
            case R.id.tv_wx_login:
                // Checks whether the WeChat client is installed by its package name. Without it,
                // no auth request is sent.
                if (!AppUtil.isApkInstalled(mContext, "com.tencent.mm")) {
                    AppUtil.toast(mContext, "未安装微信客户端");
                    return;
                }
                // The auth result does not come back here. It arrives later as an
                // OnReceiveCodeEvent handled by onEvent.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "none";
                api.sendReq(req);
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getVerificateCode() {
        homeLogic.getAppVerificateCode(editPhone.getText().toString(), R.id.get_verificate_code);
    }

    /**
     * 验证码登录获取Token
     */
    private void getToken() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", editPhone.getText().toString());
        // msgId is sent as the fixed text "content" together with the typed phone and SMS code.
        params.put("msgId", "content");
        params.put("smsCode", etVerificationCode.getText().toString());
        homeLogic.loginGetToken(params, R.id.get_token);
    }

    /**
     * 处理自动登录
     */
    private void handleLogin() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to false, so ordinary launches try the stored-token
            // auto-login.
            isRelogin = intent.getBooleanExtra("is_relogin", false);
            if (!isRelogin) {
                jumpHome();
            }
        } else {
            jumpHome();
        }
    }

    @Override
    public void onSuccessResponse(Message msg) {
        super.onSuccessResponse(msg);
        BaseResult result = (BaseResult) msg.obj;
        switch (msg.what) {
            case R.id.login:
            case R.id.get_token:
            case R.id.login_with_wx:
                // All three login routes build the same TokenBean from the response. Only account
                // login also copies the typed username and password from the form fields.
                tokenInfoBean = (TokenInfoBean) result.getData();

                tokenBean = new TokenBean();
                tokenBean.setToken(tokenInfoBean.jwt_token);
                tokenBean.setAccess_token(tokenInfoBean.access_token);
                tokenBean.setRefresh_token(tokenInfoBean.jwt_token);
                if (msg.what == R.id.login) {
                    tokenBean.setUsername(editUsername.getText().toString());
                    tokenBean.setUserpwd(etPwd.getText().toString());
                }

                // The token is saved before user info is fetched, so jumpHome can reuse it on a
                // later launch.
                BaseInfoSP.getInstance().saveInfo(mContext, "token_local", tokenBean);

                getUserInfo();
                break;
            case R.id.get_user_info:
                UserBean userBean = (UserBean) result.getData();
                BaseInfoSP.getInstance().saveInfo(mContext, "user_info", userBean);
                // jumpToHome starts the home screen and finishes this activity. The relogin branch
                // then also resets both isGoLogin flags and sets RESULT_CANCELED.
                jumpToHome(tokenBean);
                if (isRelogin) {
                    BaseActivity.isGoLogin = false;
                    BaseFragment.isGoLogin = false;
                    setResult(RESULT_CANCELED);
                    finish();
                }
                break;
            case R.id.get_verificate_code:
                // A 60-unit countdown is set up and started; its ticks and end toggle the button's
                // clickability.
                countDownButton.init(60L);
                countDownButton.start(0);
                break;
            case R.id.version_update:
                VersionBean versionBean = (VersionBean) result.getData();
                // Compares version codes: for example, local 5 against server 6 shows the dialog,
                // while local 6 against server 6 goes on to handleLogin.
                if (AppUtil.getLocalVersionCode(mContext) < versionBean.getVersionCode()) {
                    showUpdateDialog(versionBean);
                } else {
                    handleLogin();
                }
                break;
            case R.id.get_project_by_user:
                // Only the first project is used. It is saved and its role requested only if it
                // has a non-empty code. User info is requested in every case, so login proceeds
                // even without a project.
                List<ProjectBean> projects = (List<ProjectBean>) result.getData();
                if (projects != null && projects.size() > 0) {
                    projectBean = projects.get(0);
                }
                if (projectBean != null && projectBean.getProjectCode() != null && projectBean.getProjectCode().length() > 0) {
                    BaseInfoSP.getInstance().saveInfo(mContext, "current_project", projectBean);
                    homeLogic.getUserRole(projectBean.getProjectCode(), R.id.get_user_role);
                }
                homeLogic.userInfo(R.id.get_user_info);
                break;
            case R.id.get_user_role:
                try {
                    // The role result is stored under "ap_key_auto_jump" only when the data is a
                    // Boolean; any exception is ignored.
                    if (result != null && result.getData() != null && result.getData() instanceof Boolean) {
                        SharedPrefsUtil.putValue(this, "ap_key_auto_jump", (boolean) result.getData());
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public void onErrorResponse(Message msg) {
        super.onErrorResponse(msg);
        BaseResult result = (BaseResult) msg.obj;
        switch (msg.what) {
            case R.id.login:
                AppUtil.toast(mContext, result.getError());
                break;
            case R.id.login_with_wx:
                // Code 3002 sends the user to WXVerificationActivity, passing isRelogin on, and
                // stops this screen from handling further WeChat codes.
                if (result.getCode() == 3002) {
                    isCurrentAcceptWXMsg = false;
                    Intent intent = new Intent(mContext, WXVerificationActivity.class);
                    intent.putExtra("is_relogin", isRelogin);
                    startActivity(intent);
                } else {
                    AppUtil.toast(mContext, result.getError());
                }
                break;
            // Every other failed request, including version_update, get_token and get_user_info,
            // only shows the server's error text.
            default:
                AppUtil.toast(mContext, result.getError());
                break;
        }
    }

    /**
     * The dialog cannot be cancelled. The description's literal "\n" sequences become line breaks.
     * Cancelling with isNeedsUpdate equal to 2 closes the screen; any other value continues to
     * handleLogin. Updating opens DownloadActivity with the version and finishes.
     */
    private void showUpdateDialog(VersionBean versionBean) {
        new AlertView.Builder(mContext)
                .setTitle("版本更新")
                .setMessage(versionBean.getDescription().replace("\\n", "\n"))
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (2 == versionBean.getIsNeedsUpdate()) {
                            AppUtil.toast(mContext, "新版本需强制更新才可使用");
                            finish();
                        } else {
                            handleLogin();
                        }
                    }
                })
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(mContext, DownloadActivity.class);
                        intent.putExtra("version", versionBean);
                        startActivity(intent);
                        finish();
                    }
                }).create().show();
    }

    /**
     * 登录成功 跳转至首页
     */
    private void jumpToHome(TokenBean tokenBean) {
        // The push alias is set to the stored user's id with alias type "road" only when a
        // UserBean is stored, and enable failures are ignored. The home screen is opened
        // regardless, with the token passed as "token_local".
        Object userInfoObj = BaseInfoSP.getInstance().getValueByKey(mContext, "user_info");
        if (userInfoObj instanceof UserBean) {
            PushAgent.getInstance(mContext).enable(new IUmengCallback() {
                @Override
                public void onSuccess() {
                    String userId = ((UserBean) userInfoObj).getId();
                    PushAgent.getInstance(getApplicationContext()).addAlias(userId, "road", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                            AppLog.i(message);
                            Log.e("PushAlias", "设置别名成功------ " + ((UserBean) userInfoObj).getId());
                        }
                    });
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                }
            });
        }
        Intent intent = new Intent(mContext, HomeFragmentActivity.class);
        intent.putExtra("token_local", tokenBean);
        startActivity(intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnReceiveCodeEvent event) {
        // Codes are dropped while the verification screen is in front, and when the event or its
        // code is empty.
        if (!isCurrentAcceptWXMsg) {
            return;
        }
        if (event == null || AppUtil.isEmpty(event.getCode())) {
            return;
        }
        homeLogic.loginWithWX(event.getCode(), R.id.login_with_wx);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClose(OnCloseLoginEvent event){
        finish();
    }
    @Override
    protected void afterReloginAction(List<Integer> actionList) {

    }
}
