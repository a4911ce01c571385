/*
 * Walks the login screen through version checks, login from a stored token, account, SMS code and
 * WeChat logins, WeChat account binding and relogin after a refused token, each against the server
 * the rule starts per test. startLogin builds LoginActivity and waits until the server has
 * answered one more version request, so every test begins after that check. weChatReplies plays
 * the WeChat app's auth reply into WXEntryActivity. nextStarted reads which activity the app
 * opened next and skips those the WeChat SDK starts. Outcomes are read from toasts, started
 * intents, the BaseInfoSP store and the server's own maps.
 */
package com.alvivik.roadconstruction.thrid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.alvivik.baselib.base.BaseActivity;
import com.alvivik.baselib.store.BaseInfoSP;
import com.alvivik.road.construction.lib.ui.download.DownloadActivity;
import com.alvivik.road.construction.lib.ui.download.VersionBean;
import com.alvivik.road.construction.lib.ui.home.HomeFragmentActivity;
import com.alvivik.road.construction.lib.ui.home.bean.ProjectBean;
import com.alvivik.road.construction.lib.ui.home.bean.TokenBean;
import com.alvivik.road.construction.lib.ui.home.bean.UserBean;
import com.alvivik.road.construction.lib.ui.util.SharedPrefsUtil;
import com.alvivik.roadconstruction.thrid.R;
import com.alvivik.roadconstruction.thrid.StubServerRule;
import com.alvivik.roadconstruction.thrid.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.message.PushAgent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @Rule
    public StubServerRule rule = new StubServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Saves a token bean that holds just the given string; no user info or project is stored with
     * it.
     */
    static void storeToken(Context context, String token) {
        TokenBean tokenBean = new TokenBean();
        tokenBean.setToken(token);
        BaseInfoSP.getInstance().saveInfo(context, "token_local", tokenBean);
    }

    private LoginActivity startLogin(Intent intent) {
        // The count of answered version requests is read before the activity exists; getOrDefault
        // gives 0 when none has been answered yet.
        int versions = rule.server.answered.getOrDefault("/alvivik-api/app/version", 0);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // the version check answers first, as it does before a user can type
        StubServerRule.waitFor(() -> rule.server.answered.getOrDefault("/alvivik-api/app/version", 0) > versions);
        // settle then gives the answered response a few looper turns so it is handled on the main
        // thread.
        StubServerRule.settle();
        return activity;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, passing over WeChat's own (the SDK's request to it). */
    private static String nextStarted(Activity activity) {
        // Loops because the WeChat SDK starts its own activity around a login. Such intents are
        // consumed and the wait starts again, and if nothing else is started waitFor fails after
        // ten seconds.
        while (true) {
            StubServerRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            String name = shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
            if (!name.startsWith("com.tencent.mm.")) {
                return name;
            }
        }
    }

    private void setVersion(int code, int needsUpdate) {
        // Edits the server's version record in place. The tests pair code 2 with isNeedsUpdate 1
        // for an update that can be declined and with 2 for one that must be taken.
        rule.server.data.getAsJsonObject("version").addProperty("versionCode", code);
        rule.server.data.getAsJsonObject("version").addProperty("isNeedsUpdate", needsUpdate);
    }

    private void installWeChat() {
        PackageInfo info = new PackageInfo();
        // A package with WeChat's name must be installed for the WeChat login path to proceed;
        // before this, the tap only shows a toast.
        info.packageName = "com.tencent.mm";
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** Plays WeChat's part: its auth reply reaches the app through WXEntryActivity. */
    private void weChatReplies(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        // errCode 0 marks the reply as a successful authorisation, so only the code decides how
        // the server answers.
        resp.errCode = 0;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(context, args);
        // send starts an intent to WXEntryActivity. It is taken from the application's shadow,
        // given the token extra and used to build that activity, which then handles the reply.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        intent.putExtra("wx_token_key", args.token);
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newerVersionShowsUpdateDialogAndDownloadsTheApk() {
        // Server version code 2 with isNeedsUpdate 1 makes the login screen offer an update dialog
        // after the version check.
        setVersion(2, 1);
        LoginActivity activity = startLogin(new Intent());
        StubServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting starts DownloadActivity with the version as an extra and closes the login
        // screen.
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), download.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        DownloadActivity downloadActivity = Robolectric.buildActivity(DownloadActivity.class, download).setup().get();
        // DownloadActivity, built from the same intent, ends by starting a view intent with the
        // APK MIME type; the download URL in the version extra ends with road.apk.
        StubServerRule.waitFor(() -> shadowOf(downloadActivity).peekNextStartedActivity() != null);
        Intent install = shadowOf(downloadActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        VersionBean version = (VersionBean) download.getSerializableExtra("version");
        assertTrue(version.getDownloadUrl().endsWith("/road.apk"));
    }

    @Test
    public void forcedUpdateCancelClosesAndOptionalUpdateCancelContinues() {
        // With isNeedsUpdate 2 the update is forced: declining shows a toast and finishes the
        // login screen.
        setVersion(2, 2);
        LoginActivity forced = startLogin(new Intent());
        StubServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新版本需强制更新才可使用", ShadowToast.getTextOfLatestToast());
        assertTrue(forced.isFinishing());

        setVersion(2, 1);
        storeToken(context, "any");
        // The old dialog is cleared so the wait below sees the new activity's dialog and not the
        // forced one.
        ShadowDialog.reset();
        LoginActivity optional = startLogin(new Intent());
        StubServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Declining an optional update carries on to the stored-token login, so home opens.
        assertEquals(HomeFragmentActivity.class.getName(), nextStarted(optional));
    }

    @Test
    public void storedTokenLogsInAutomaticallyUnlessRelogin() {
        storeToken(context, "stored");
        LoginActivity activity = startLogin(new Intent());
        // The stored string was never issued by the server, yet home opens and the login screen
        // finishes.
        assertEquals(HomeFragmentActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());

        // With is_relogin the stored token is not used: nothing starts and the screen stays open
        // for a new login.
        LoginActivity relogin = startLogin(new Intent().putExtra("is_relogin", true));
        assertNull(shadowOf(relogin).getNextStartedActivity());
        assertFalse(relogin.isFinishing());
    }

    @Test
    public void accountLogin() {
        LoginActivity activity = startLogin(new Intent());
        // Empty fields are checked before any request, the username first and then the password.
        click(activity, R.id.btn_login);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edit_username)).setText("zhangsan");
        click(activity, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_pwd)).setText("wrong");
        click(activity, R.id.btn_login);
        StubServerRule.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused password leaves no token stored.
        assertNull(BaseInfoSP.getInstance().getValueByKey(context, "token_local"));

        ((EditText) activity.findViewById(R.id.et_pwd)).setText("Road@2026");
        click(activity, R.id.btn_login);
        assertEquals(HomeFragmentActivity.class.getName(), nextStarted(activity));
        TokenBean token = (TokenBean) BaseInfoSP.getInstance().getValueByKey(context, "token_local");
        // The stored token is one the server issued for u1, and the entered username is kept with
        // it.
        assertEquals("u1", rule.server.tokens.get(token.getToken()));
        assertEquals("zhangsan", token.getUsername());
        // The stored entry is Base64 text, and once decoded it must not contain the password typed
        // above.
        assertFalse(new String(Base64.decode(context.getSharedPreferences("base_info", 0).getString("token_local", ""), Base64.NO_WRAP), StandardCharsets.UTF_8).contains("Road@2026"));
        // Login also stores the current project and user info, later sets the ap_key_auto_jump
        // flag, and sets the push alias to the user id.
        assertEquals("P001", ((ProjectBean) BaseInfoSP.getInstance().getValueByKey(context, "current_project")).getProjectCode());
        assertEquals("u1", ((UserBean) BaseInfoSP.getInstance().getValueByKey(context, "user_info")).getId());
        StubServerRule.waitFor(() -> SharedPrefsUtil.getValue(context, "ap_key_auto_jump", false));
        assertEquals("u1", PushAgent.getInstance(context).getAlias());
    }

    @Test
    public void phoneLoginWithCode() {
        LoginActivity activity = startLogin(new Intent());
        click(activity, R.id.tv_phone_login_type);
        ((EditText) activity.findViewById(R.id.edit_phone)).setText("13800000002");
        click(activity, R.id.btn_get_verificate_code);
        StubServerRule.waitFor(() -> rule.server.smsCodes.containsKey("13800000002"));
        // The button turns into a countdown that starts at 60s and stays unclickable while it
        // runs.
        StubServerRule.waitFor(() -> "60s".contentEquals(((TextView) activity.findViewById(R.id.btn_get_verificate_code)).getText()));
        assertFalse(activity.findViewById(R.id.btn_get_verificate_code).isClickable());

        ((EditText) activity.findViewById(R.id.et_verification_code)).setText("000000".equals(rule.server.smsCodes.get("13800000002")) ? "111111" : "000000");
        click(activity, R.id.btn_phone_login);
        StubServerRule.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) activity.findViewById(R.id.et_verification_code)).setText(rule.server.smsCodes.get("13800000002"));
        click(activity, R.id.btn_phone_login);
        assertEquals(HomeFragmentActivity.class.getName(), nextStarted(activity));
        // The phone number belongs to u2, so this login stores u2's user info.
        assertEquals("u2", ((UserBean) BaseInfoSP.getInstance().getValueByKey(context, "user_info")).getId());
    }

    @Test
    public void weChatLogin() {
        LoginActivity activity = startLogin(new Intent());
        click(activity, R.id.tv_wx_login);
        // Without WeChat installed the tap only shows a toast.
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());

        installWeChat();
        // A code the server does not accept gives a toast and starts nothing.
        weChatReplies("wxcode-forged");
        StubServerRule.waitFor(() -> "微信授权码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        weChatReplies("wxcode-lisi");
        // A valid code whose WeChat account is bound to no user leads to WXVerificationActivity
        // for binding.
        assertEquals(WXVerificationActivity.class.getName(), nextStarted(activity));

        LoginActivity again = startLogin(new Intent());
        weChatReplies("wxcode-zhangsan");
        // A code whose WeChat account is already bound to u1 logs straight in as u1.
        assertEquals(HomeFragmentActivity.class.getName(), nextStarted(again));
        assertEquals("u1", ((UserBean) BaseInfoSP.getInstance().getValueByKey(context, "user_info")).getId());
    }

    @Test
    public void weChatBindingByPhoneAndByAccount() {
        installWeChat();
        LoginActivity login = startLogin(new Intent());
        weChatReplies("wxcode-lisi");
        assertEquals(WXVerificationActivity.class.getName(), nextStarted(login));
        // WXVerificationActivity is built fresh with no extras, not from the intent the login
        // screen started.
        WXVerificationActivity byPhone = Robolectric.buildActivity(WXVerificationActivity.class).setup().get();
        ((EditText) byPhone.findViewById(R.id.edit_phone)).setText("13800000002");
        click(byPhone, R.id.btn_get_verificate_code);
        StubServerRule.waitFor(() -> rule.server.smsCodes.containsKey("13800000002"));
        ((EditText) byPhone.findViewById(R.id.et_verification_code)).setText(rule.server.smsCodes.get("13800000002"));
        click(byPhone, R.id.btn_verification);
        // Verifying the phone code stores a token before any WeChat reply is sent.
        StubServerRule.waitFor(() -> BaseInfoSP.getInstance().getValueByKey(context, "token_local") != null);
        weChatReplies("wxcode-forged");
        StubServerRule.waitFor(() -> "微信授权码无效".equals(ShadowToast.getTextOfLatestToast()));
        // An invalid WeChat code after verification binds nothing, so u2's wxOpenId is still not a
        // primitive value.
        assertFalse(rule.server.userById("u2").get("wxOpenId").isJsonPrimitive());
        weChatReplies("wxcode-lisi");
        // The valid reply binds this WeChat account to u2 and opens home, finishing both the
        // verification and the login screens.
        assertEquals(HomeFragmentActivity.class.getName(), nextStarted(byPhone));
        assertTrue(byPhone.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals("openid-lisi", rule.server.userById("u2").get("wxOpenId").getAsString());

        // u1's openid is set to an empty string before the account path binds it again.
        rule.server.userById("u1").addProperty("wxOpenId", "");
        WXVerificationActivity byAccount = Robolectric.buildActivity(WXVerificationActivity.class).setup().get();
        // tv_change_mode switches the verification screen to the username and password fields
        // filled below.
        click(byAccount, R.id.tv_change_mode);
        ((EditText) byAccount.findViewById(R.id.edit_username)).setText("zhangsan");
        ((EditText) byAccount.findViewById(R.id.et_pwd)).setText("Road@2026");
        click(byAccount, R.id.btn_verification);
        // Waits until the token stored by account verification carries the entered username.
        StubServerRule.waitFor(() -> "zhangsan".equals(((TokenBean) BaseInfoSP.getInstance().getValueByKey(context, "token_local")).getUsername()));
        weChatReplies("wxcode-zhangsan");
        assertEquals(HomeFragmentActivity.class.getName(), nextStarted(byAccount));
        assertEquals("openid-zhangsan", rule.server.userById("u1").get("wxOpenId").getAsString());
    }

    @Test
    public void refusedTokenStartsReloginAndLoginReturns() {
        // Stores a token the server never issued, a current project and the IS_READ_USRE_PRIVATE
        // flag set to true, so WelcomeActivity reaches a request that the server refuses.
        storeToken(context, "expired");
        BaseInfoSP.getInstance().saveInfo(context, "current_project", new com.google.gson.Gson().fromJson("{\"id\":\"p1\",\"projectCode\":\"P001\"}", ProjectBean.class));
        SharedPrefsUtil.putValue(context, com.alvivik.road.construction.lib.base.Constants.IS_READ_USRE_PRIVATE, true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The refusal makes WelcomeActivity start LoginActivity for a result with is_relogin set,
        // and it raises BaseActivity.isGoLogin, which the rule resets to false before each test.
        StubServerRule.waitFor(() -> shadowOf(welcome).peekNextStartedActivityForResult() != null);
        Intent relogin = shadowOf(welcome).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
        assertTrue(relogin.getBooleanExtra("is_relogin", false));
        assertTrue(BaseActivity.isGoLogin);

        LoginActivity login = startLogin(relogin);
        ((EditText) login.findViewById(R.id.edit_username)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("Road@2026");
        click(login, R.id.btn_login);
        // A relogin ends with the login screen finishing, isGoLogin cleared and user info stored.
        StubServerRule.waitFor(login::isFinishing);
        assertFalse(BaseActivity.isGoLogin);
        assertNotNull(BaseInfoSP.getInstance().getValueByKey(context, "user_info"));
    }
}
