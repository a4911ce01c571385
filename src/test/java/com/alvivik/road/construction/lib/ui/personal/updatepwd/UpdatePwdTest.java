/*
 * Robolectric tests of the password-change and confirm-phone screens against the stub server rule.
 * logIn runs before each test and stores u1's token and user record locally, so UpdatePwdActivity
 * acts as u1. fill, click and next type into the three password fields, press a button, and wait
 * for and consume the next started activity. One test follows a change through to logging in
 * again, one checks that every refused input stops before reaching the server, and one checks the
 * confirm screen's step from phone to code.
 */
package com.alvivik.road.construction.lib.ui.personal.updatepwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alvivik.baselib.store.BaseInfoSP;
import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.ui.home.HomeFragmentActivity;
import com.alvivik.road.construction.lib.ui.home.bean.TokenBean;
import com.alvivik.road.construction.lib.ui.home.bean.UserBean;
import com.alvivik.roadconstruction.thrid.StubServerRule;
import com.alvivik.roadconstruction.thrid.ui.LoginActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdatePwdTest {

    @Rule
    public StubServerRule rule = new StubServerRule();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Token issued to u1 in logIn, kept so the tests can check whether the server still holds it.
     */
    private String token;

    @Before
    public void logIn() {
        TokenBean t = new TokenBean();
        token = rule.server.issueToken(rule.server.userById("u1"));
        t.setToken(token);
        BaseInfoSP.getInstance().saveInfo(context, "token_local", t);
        // The stored user record is parsed from the server's own record for u1, so it starts with
        // the same password as the server.
        BaseInfoSP.getInstance().saveInfo(context, "user_info", new Gson().fromJson(rule.server.userById("u1"), UserBean.class));
    }

    private static void fill(Activity a, String oldPwd, String newPwd, String confirm) {
        ((EditText) a.findViewById(R.id.edit_old_pwd)).setText(oldPwd);
        ((EditText) a.findViewById(R.id.edit_new_pwd)).setText(newPwd);
        ((EditText) a.findViewById(R.id.edit_confirm_pwd)).setText(confirm);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity a) {
        // Peeking waits without consuming, so the intent is still there for
        // getNextStartedActivity, which removes it.
        StubServerRule.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void changePasswordThenLogInWithTheNewOne() {
        // A token for a second user, issued up front, shows that a change revokes only u1's
        // tokens.
        String otherUsersToken = rule.server.issueToken(rule.server.userById("u2"));
        UpdatePwdActivity activity = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        fill(activity, "Wrong@2026", "Road#2027", "Road#2027");
        click(activity, R.id.btn_sure_updat_pwd);
        // With a wrong old password the server refuses and the screen stays open, so the same
        // activity is refilled below.
        StubServerRule.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        fill(activity, "Road@2026", "Road#2027", "Road#2027");
        click(activity, R.id.btn_sure_updat_pwd);
        Intent login = next(activity);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The whole flag set is compared, so no other flag may be added; a new task with a cleared
        // stack leaves no earlier screen to return to.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Road#2027", ((UserBean) BaseInfoSP.getInstance().getValueByKey(context, "user_info")).getPassword());
        // After success the local token is removed and the stored user record carries the new
        // password, while on the server u1's old token is gone and u2's remains.
        assertNull(BaseInfoSP.getInstance().getValueByKey(context, "token_local"));
        assertFalse(rule.server.tokens.containsKey(token));
        assertTrue(rule.server.tokens.containsKey(otherUsersToken));

        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // Idling lets work that LoginActivity posted during setup run before the fields are set.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) loginActivity.findViewById(R.id.et_pwd)).setText("Road@2026");
        // Only the password is typed here, and the old one must now be refused.
        click(loginActivity, R.id.btn_login);
        StubServerRule.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) loginActivity.findViewById(R.id.et_pwd)).setText("Road#2027");
        click(loginActivity, R.id.btn_login);
        assertEquals(HomeFragmentActivity.class.getName(), next(loginActivity).getComponent().getClassName());
    }

    @Test
    public void eachRefusedInputShowsItsToastAndSendsNothing() {
        String rule8 = "请填写不少于8位包含大小写字母+数字+特殊符号三种组合密码";
        // Each row holds the old, new and confirm inputs and the expected toast. Ro#2027 is 7
        // characters, so it gets the length message. Each following new password lacks exactly one
        // of uppercase, lowercase, digit and symbol, e.g. Road20270 has no symbol.
        String[][] cases = {
                {"", "Road#2027", "Road#2027", "请输入旧密码"},
                {"Road@2026", "", "Road#2027", "请输入新密码"},
                {"Road@2026", "Ro#2027", "Ro#2027", "密码长度必须大于8位"},
                {"Road@2026", "Roadroad#", "Roadroad#", rule8},
                {"Road@2026", "road#2027", "road#2027", rule8},
                {"Road@2026", "ROAD#2027", "ROAD#2027", rule8},
                {"Road@2026", "Road20270", "Road20270", rule8},
                {"Road@2026", "Road#2027", "", "请输入确认密码"},
                {"Road@2026", "Road#2027", "Road#2028", "两次密码输入不一致"},
        };
        UpdatePwdActivity activity = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        for (String[] c : cases) {
            // Resetting toasts keeps a case from passing on the previous case's message; the new
            // password labels any failure.
            ShadowToast.reset();
            fill(activity, c[0], c[1], c[2]);
            click(activity, R.id.btn_sure_updat_pwd);
            assertEquals(c[1], c[3], ShadowToast.getTextOfLatestToast());
        }
        // With no dialog shown and the server's password and token unchanged, no refused input
        // reached the server.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Road@2026", rule.server.userById("u1").get("password").getAsString());
        assertTrue(rule.server.tokens.containsKey(token));
    }

    @Test
    public void confirmScreenNextTurnsPhoneFieldIntoCodeField() {
        ConfirmPwdActivity activity = Robolectric.buildActivity(ConfirmPwdActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.edit_phone);
        phone.setText("13800000001");
        assertEquals(View.GONE, activity.findViewById(R.id.lin_get_newcode).getVisibility());
        // Next clears the phone field and reuses it for the code, revealing the new-code row that
        // was hidden before.
        click(activity, R.id.btn_update_next);
        assertEquals("", phone.getText().toString());
        assertEquals("请输入验证码", phone.getHint().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_get_newcode).getVisibility());
    }
}
