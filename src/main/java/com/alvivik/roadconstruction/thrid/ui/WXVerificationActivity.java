/*
 * Lets a user verify by SMS code or by username and password, then links the account to WeChat and
 * opens the home screen. Clicks start requests through HomeLogic and TongyiLogic, each tagged with
 * an R.id that comes back as msg.what in onSuccessResponse, whose switch drives the next step. The
 * phone path runs get_verificate_code, then get_token; the account path runs login; both save a
 * token and call authorizeWX, after which an OnReceiveCodeEvent carrying a code triggers bind_wx,
 * then get_user_info, then jumpToHome. The tokenBean field carries the token from the token step
 * to that last step, so jumpToHome passes whatever the earlier step stored.
 */
package com.alvivik.roadconstruction.thrid.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Message;
import android.view.View;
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
import com.alvivik.road.construction.lib.ui.home.HomeFragmentActivity;
import com.alvivik.road.construction.lib.ui.home.bean.TokenBean;
import com.alvivik.road.construction.lib.ui.home.bean.TokenInfoBean;
import com.alvivik.road.construction.lib.ui.home.bean.UserBean;
import com.alvivik.road.construction.lib.ui.home.logic.HomeLogic;
import com.alvivik.road.construction.lib.ui.home.logic.TongyiLogic;
import com.alvivik.road.construction.lib.ui.personal.event.OnReceiveCodeEvent;
import com.alvivik.road.construction.lib.ui.util.AESBean;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WXVerificationActivity extends BaseRoadConstructionActivity {


    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.btn_get_verificate_code)
    CountDownTextView btnGetVerificateCode;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.layout_phone_verification)
    LinearLayout layoutPhoneVerification;
    @BindView(R.id.edit_username)
    EditText editUsername;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.layout_account_verification)
    LinearLayout layoutAccountVerification;
    @BindView(R.id.tv_change_mode)
    TextView tvChangeMode;
    /**
     * True shows the phone layout; toggled by tv_change_mode, and it decides which path
     * btn_verification takes.
     */
    private boolean isPhoneVerification = true;
    private HomeLogic homeLogic;
    private TokenBean tokenBean;
    private TokenInfoBean tokenInfoBean;
    private IWXAPI api;
    /**
     * Read from the "is_relogin" extra; when true, the final step clears the global isGoLogin
     * flags and sets a result before finishing.
     */
    private boolean isRelogin = false;
    private TongyiLogic tongyiLogic;

    @Override
    public void init() {
        isRelogin = getIntent().getBooleanExtra("is_relogin", false);
        homeLogic = registLogic(new HomeLogic(this, mContext));
        tongyiLogic = registLogic(new TongyiLogic(this, mContext));
        // Registers the app with the WeChat SDK; api must exist before authorizeWX sends its
        // request.
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");

        // The button is unclickable while the countdown ticks and clickable again when it
        // finishes, so a new code cannot be requested mid-countdown.
        btnGetVerificateCode.setOnTickListener(new CountDownTextView.OnTickListener() {
            @Override
            public void onTick() {
                btnGetVerificateCode.setClickable(false);
            }

            @Override
            public void onFinish() {
                btnGetVerificateCode.setClickable(true);
            }
        });
        // Underlines the mode-switch text so it reads as a link.
        tvChangeMode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void afterReloginAction(List<Integer> requests) {

    }

    @Override
    protected void initToolbar() {
        new TitleBuilder(mContext).setShowToolbar(true).setShowBackEnable().setTitle("微信验证").build();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_wx_verification;
    }

    @OnClick({R.id.btn_get_verificate_code, R.id.tv_change_mode, R.id.btn_verification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_verificate_code:
                // Only emptiness is checked here; the number's format is left to the server.
                if (AppUtil.isEmpty(editPhone.getText().toString())) {
                    AppUtil.toast(mContext, "请输入手机号");
                    return;
                }
                showProgress("正在获取验证码...");
                getVerificateCode();
                break;
            case R.id.tv_change_mode:
                // Flips the mode, swaps which layout is visible and changes the link text to
                // match.
                isPhoneVerification = !isPhoneVerification;
                if (isPhoneVerification) {
                    layoutPhoneVerification.setVisibility(View.VISIBLE);
                    layoutAccountVerification.setVisibility(View.GONE);
                    tvChangeMode.setText("帐号密码验证？");
                } else {
                    layoutPhoneVerification.setVisibility(View.GONE);
                    layoutAccountVerification.setVisibility(View.VISIBLE);
                    tvChangeMode.setText("手机号验证？");
                }
                break;
            case R.id.btn_verification:
                // The field contents are read here only for the empty checks; getToken reads the
                // fields again when it builds the request.
                if (isPhoneVerification) {
                    String phone = editPhone.getText().toString();
                    String verificationCode = etVerificationCode.getText().toString();
                    if (AppUtil.isEmpty(phone)) {
                        AppUtil.toast(this, "请输入手机号");
                        return;
                    }
                    if (AppUtil.isEmpty(verificationCode)) {
                        AppUtil.toast(this, "请输入验证码");
                        return;
                    }
                    showProgress();
                    getToken();
                } else {
                    String userName = editUsername.getText().toString();
                    String pwd = etPwd.getText().toString();
                    if (AppUtil.isEmpty(userName)) {
                        AppUtil.toast(this, "请输入用户名");
                        return;
                    }
                    if (AppUtil.isEmpty(pwd)) {
                        AppUtil.toast(this, "请输入密码");
                        return;
                    }
                    showProgress();
                    // The password is encrypted with AESBean before it is sent; the result returns
                    // with msg.what R.id.login.
                    homeLogic.login(editUsername.getText().toString(), AESBean.encrypt(etPwd.getText().toString(), "YOUR_AES_KEY_16B"), R.id.login);
                }
                break;
        }
    }

    private void authorizeWX() {
        // Without the WeChat client the flow stops here with a toast, after the token has already
        // been saved.
        if (!AppUtil.isApkInstalled(mContext, "com.tencent.mm")) {
            AppUtil.toast(mContext, "未安装微信客户端");
            return;
        }
        // Scope "snsapi_userinfo" asks for user-info authorization; this class continues only when
        // onEvent receives a code.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        api.sendReq(req);
    }

    private void getToken() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", editPhone.getText().toString());
        // "msgId" is sent as the fixed string "content", not a value from the UI.
        params.put("msgId", "content");
        params.put("smsCode", etVerificationCode.getText().toString());
        homeLogic.loginGetToken(params, R.id.get_token);
    }

    private void getVerificateCode() {
        homeLogic.getAppVerificateCode(editPhone.getText().toString(), R.id.get_verificate_code);
    }

    @Override
    public void onSuccessResponse(Message msg) {
        super.onSuccessResponse(msg);
        BaseResult baseResult = (BaseResult) msg.obj;
        switch (msg.what) {
            case R.id.get_verificate_code:
                // The countdown starts only after the server reports success, so a failed request
                // leaves the button clickable.
                btnGetVerificateCode.init(60L);
                btnGetVerificateCode.start(0);
                break;
            case R.id.get_token:
                // Stored under key "token_local" and kept in tokenBean for the later jumpToHome
                // call.
                tokenInfoBean = (TokenInfoBean) baseResult.getData();
                tokenBean = new TokenBean();
                tokenBean.setToken(tokenInfoBean.jwt_token);
                tokenBean.setAccess_token(tokenInfoBean.access_token);
                tokenBean.setRefresh_token(tokenInfoBean.jwt_token);
                BaseInfoSP.getInstance().saveInfo(mContext, "token_local", tokenBean);
                authorizeWX();
                break;
            case R.id.get_user_info:
                UserBean userBean = (UserBean) baseResult.getData();
                BaseInfoSP.getInstance().saveInfo(mContext, "user_info", userBean);
                // Home is started before finish(), and OnCloseLoginEvent is posted to any EventBus
                // subscribers before this activity closes.
                jumpToHome(tokenBean);
                if (isRelogin) {
                    // In the relogin case both base classes' static isGoLogin flags are reset and
                    // RESULT_CANCELED is reported to the caller.
                    BaseActivity.isGoLogin = false;
                    BaseFragment.isGoLogin = false;
                    setResult(RESULT_CANCELED);
                }
                EventBus.getDefault().post(new OnCloseLoginEvent());
                finish();
                break;
            case R.id.bind_wx:
                // A successful bind leads to fetching user info, the last request in the chain.
                getUserInfo();
                break;
            case R.id.login:
                tokenInfoBean = (TokenInfoBean) baseResult.getData();
                tokenBean = new TokenBean();
                tokenBean.setToken(tokenInfoBean.jwt_token);
                tokenBean.setAccess_token(tokenInfoBean.access_token);
                tokenBean.setRefresh_token(tokenInfoBean.jwt_token);
                // Unlike the phone path, the account path also stores the entered username and
                // password in the saved TokenBean.
                tokenBean.setUsername(editUsername.getText().toString());
                tokenBean.setUserpwd(etPwd.getText().toString());
                BaseInfoSP.getInstance().saveInfo(mContext, "token_local", tokenBean);
                authorizeWX();
                break;
        }
    }

    @Override
    public void onErrorResponse(Message msg) {
        super.onErrorResponse(msg);
        // A failed request only shows the server's error text; no further request is started, so
        // the user retries from the buttons.
        BaseResult baseResult = (BaseResult) msg.obj;
        AppUtil.toast(mContext, baseResult.getError());
    }

    private void getUserInfo() {
        homeLogic.userInfo(R.id.get_user_info);
    }

    private void jumpToHome(TokenBean tokenBean) {
        // Reads back the user saved under "user_info"; if it is a UserBean, push is enabled and,
        // on success, the user's id is added as a push alias of type "road".
        final Object obj = BaseInfoSP.getInstance().getValueByKey(mContext, "user_info");
        if (obj instanceof UserBean) {
            PushAgent.getInstance(mContext).enable(new IUmengCallback() {
                @Override
                public void onSuccess() {
                    PushAgent.getInstance(getApplicationContext()).addAlias(((UserBean) obj).getId(), "road", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                            AppLog.i(message);
                        }
                    });
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {

                }
            });
        }
        // The home activity is started whether or not the push setup ran.
        Intent intent = new Intent(mContext, HomeFragmentActivity.class);
        intent.putExtra("token_local", tokenBean);
        startActivity(intent);
    }


    /**
     * Runs on the main thread; events with a null or empty code are ignored, so only a real code
     * starts the bind request tagged R.id.bind_wx.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnReceiveCodeEvent event) {
        if (null != event && !AppUtil.isEmpty(event.getCode())) {
            tongyiLogic.wxBind(event.getCode(), "lmsg3", R.id.bind_wx);
        }
    }
}
