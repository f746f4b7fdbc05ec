/*
 * Robolectric tests for the sign-in screens: password and SMS-code login on LoginActivity,
 * third-party sign-in through WeChat, Weibo and Alipay, phone binding on BindPhoneActivity and
 * setting a password on SetPwdActivity. Each test prepares accounts directly on the inherited
 * server and its store, starts a screen, then drives it with the inherited type and click helpers.
 * It checks the outcome through toasts, the next started Intent and its extras, and the saved
 * token resolved back to a server user. The deviceUid and boundAccount helpers seed the
 * preferences and identities that a third-party sign-in reads.
 */
package com.cs.tpy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.server.User;
import com.cs.tpy.ui.login.BindPhoneActivity;
import com.cs.tpy.ui.login.ForgetPwdActivity;
import com.cs.tpy.ui.login.LoginActivity;
import com.cs.tpy.ui.login.RegistActivity;
import com.cs.tpy.ui.login.SetPwdActivity;
import com.cs.tpy.ui.login.WebContentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Area F1: signing in by SMS code and through WeChat, Weibo and Alipay (the stand-ins), binding a phone, setting a password. */
public class SignInTest extends AppTest {

    /**
     * The result is TextView so that text, color and visibility can be read; EditText fields also
     * work, since EditText extends TextView.
     */
    private static TextView view(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /** The screen started next, waiting for work on other threads (the Alipay sign-in runs on one). */
    private static Intent startedSoon() throws InterruptedException {
        // Gives up after 500 rounds of a 10 ms sleep plus an idle pass, which is roughly five
        // seconds of waiting.
        for (int i = 0; i < 500; i++) {
            Intent next = started();
            if (next != null) return next;
            // The sleep lets the background thread move forward, and waitIdle then runs whatever
            // it posted to the main looper, so the start can be recorded.
            Thread.sleep(10);
            waitIdle();
        }
        throw new AssertionError("no screen was started");
    }

    /** The id this device's WeChat / Weibo account has with the sign-in stand-in (platform WEIXIN or SINA). */
    private static String deviceUid(String platform, String uid) {
        // commit writes synchronously, so the uid is stored under the platform key before any
        // screen is started afterwards.
        RuntimeEnvironment.getApplication().getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE)
                .edit().putString(platform, uid).commit();
        // Returns the uid unchanged so callers can use the call inline as the expected id.
        return uid;
    }

    /** An account whose phone is bound to a third-party identity; with a password unless it was made by binding. */
    private static User boundAccount(String method, String uniqueId, boolean needsPassword) {
        String phone = newPhone();
        server.signUp(phone, "123456");
        // This is the server's own record rather than a copy, as f1_13 shows by reading the
        // password it later sets.
        User u = server.store.user(phone);
        u.identities.put(method, uniqueId);
        // Set after signUp so it overrides the new account's flag; true sends a third-party
        // sign-in to SetPwdActivity, and false sends it to MainActivity.
        u.needsPassword = needsPassword;
        return u;
    }

    private static BindPhoneActivity bindPhone(String method, String uniqueId) {
        // Uses the same extra keys that LoginActivity puts on the bind Intent, as f1_9 checks.
        return start(BindPhoneActivity.class, new Intent().putExtra("login", method).putExtra("unique_id", uniqueId));
    }

    @Test
    public void f1_3SwitchingBetweenPasswordAndCodeAndTheButtonLook() {
        LoginActivity login = start(LoginActivity.class);
        assertEquals(View.VISIBLE, view(login, R.id.password_ed).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.code_login_fr).getVisibility());
        type(login, R.id.phone_ed, "1380000123");
        type(login, R.id.password_ed, "123456");
        // With only 10 digits the login button stays grey even though a password is typed; the
        // 11-digit number below turns it white.
        assertEquals(Color.parseColor("#FFA8A8A8"), view(login, R.id.login_tv).getCurrentTextColor()); // 10 digits
        type(login, R.id.phone_ed, "13800001234");
        assertEquals(Color.WHITE, view(login, R.id.login_tv).getCurrentTextColor());

        // Switching to code mode hides and empties the password field, so a later return starts
        // blank.
        click(login.findViewById(R.id.code_login_tv));
        assertEquals(View.GONE, view(login, R.id.password_ed).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.code_login_fr).getVisibility());
        assertEquals(View.VISIBLE, view(login, R.id.pwd_login_tv).getVisibility());
        assertEquals("", view(login, R.id.password_ed).getText().toString());
        assertEquals(Color.parseColor("#FFA8A8A8"), view(login, R.id.login_tv).getCurrentTextColor()); // no code yet
        type(login, R.id.code_ed, "1234");
        assertEquals(Color.WHITE, view(login, R.id.login_tv).getCurrentTextColor());

        // Switching back empties the code field in the same way.
        click(login.findViewById(R.id.pwd_login_tv));
        assertEquals(View.VISIBLE, view(login, R.id.password_ed).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.code_login_fr).getVisibility());
        assertEquals("", view(login, R.id.code_ed).getText().toString());
    }

    @Test
    public void f1_4GetCodeSendsALoginCodeAndCountsDown() {
        String phone = newPhone();
        server.signUp(phone, "123456");
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.code_login_tv));
        // A seven-digit number is rejected before any SMS is requested.
        type(login, R.id.phone_ed, "1238000");
        click(login.findViewById(R.id.getcode_tv));
        assertEquals("手机号码格式不正确", toast());

        type(login, R.id.phone_ed, phone);
        click(login.findViewById(R.id.getcode_tv));
        assertEquals("发送成功", toast());
        assertNotNull(server.lastSms(phone));
        assertCountingDown(login);

        // Keeps everything after the first three digits and puts 199 in front, so 13812345678
        // would become 19912345678. This checks that the 199 prefix passes the format check.
        String newer = "199" + phone.substring(3); // a number of the newer ranges
        server.signUp(newer, "123456");
        login = start(LoginActivity.class);
        type(login, R.id.phone_ed, newer);
        click(login.findViewById(R.id.getcode_tv));
        assertEquals("发送成功", toast());
        assertNotNull(server.lastSms(newer));
    }

    @Test
    public void f1_6CodeLoginSignsInOrOffersToRegister() {
        String phone = newPhone();
        server.signUp(phone, "123456");
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.code_login_tv));
        type(login, R.id.phone_ed, phone);
        click(login.findViewById(R.id.login_tv));
        assertEquals("请输入验证码", toast());
        click(login.findViewById(R.id.getcode_tv));
        // Always types a code that differs from the one sent: 111111 if the SMS was 000000,
        // otherwise 000000.
        type(login, R.id.code_ed, "000000".equals(server.lastSms(phone)) ? "111111" : "000000");
        click(login.findViewById(R.id.login_tv));
        assertEquals("验证码错误", toast());
        assertFalse(login.isFinishing());

        type(login, R.id.code_ed, server.lastSms(phone));
        click(login.findViewById(R.id.login_tv));
        assertEquals(MainActivity.class.getName(), screenOf(started()));
        assertTrue(login.isFinishing());
        // The token saved after login resolves to the very account that signed up.
        assertEquals(server.store.user(phone), server.user(SharedPreferencesManager.getToken()));

        LoginActivity stranger = start(LoginActivity.class);
        click(stranger.findViewById(R.id.code_login_tv));
        type(stranger, R.id.phone_ed, newPhone());
        // No code was requested for this unknown number. The registration dialog comes from the
        // missing account, not from checking a code.
        type(stranger, R.id.code_ed, "123456");
        click(stranger.findViewById(R.id.login_tv));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("注册即可验证码登录", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(RegistActivity.class.getName(), screenOf(started()));
    }

    @Test
    public void f1_7BrowseForgetRegisterAndAgreementOpenTheirScreens() {
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.xianguangguang_tv));
        assertEquals(MainActivity.class.getName(), screenOf(started()));
        // Browsing opens MainActivity without finishing the login screen, unlike a successful code
        // login.
        assertFalse(login.isFinishing());
        click(login.findViewById(R.id.forget_tv));
        assertEquals(ForgetPwdActivity.class.getName(), screenOf(started()));
        click(login.findViewById(R.id.regist_tv));
        assertEquals(RegistActivity.class.getName(), screenOf(started()));
        click(login.findViewById(R.id.regist_content_tv));
        Intent agreement = started();
        assertEquals(WebContentActivity.class.getName(), screenOf(agreement));
        // The default of 0 makes a missing id extra fail this check.
        assertEquals(1, agreement.getIntExtra("id", 0));
    }

    @Test
    public void f1_8AlipaySignInOfANewIdentityAsksToBindAPhone() throws InterruptedException {
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.ali_iv));
        // The Alipay flow finishes on another thread, so this polls with startedSoon instead of
        // calling started once.
        Intent bind = startedSoon();
        assertEquals(BindPhoneActivity.class.getName(), screenOf(bind));
        assertEquals("ali", bind.getStringExtra("login"));
        String authCode = bind.getStringExtra("unique_id");
        assertTrue(authCode.startsWith("2088"));

        // Binds the returned id to a fresh account with needsPassword false, so a second tap of
        // the same Alipay account goes straight to MainActivity.
        boundAccount("ali", authCode, false); // bound meanwhile: the same Alipay account now signs in
        click(login.findViewById(R.id.ali_iv));
        assertEquals(MainActivity.class.getName(), screenOf(startedSoon()));
        // iterator().next() is enough here because boundAccount gave that account exactly one
        // identity.
        assertEquals("ali", server.user(SharedPreferencesManager.getToken()).identities.keySet().iterator().next());
    }

    @Test
    public void f1_9WechatAndWeiboSignInOfNewIdentitiesAskToBindAPhone() {
        // The newPhone suffix keeps these ids unique across tests.
        String wx = deviceUid("WEIXIN", "wx-" + newPhone());
        String wb = deviceUid("SINA", "wb-" + newPhone());
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.wechat_iv));
        Intent bind = started();
        assertEquals(BindPhoneActivity.class.getName(), screenOf(bind));
        // A WEIXIN device uid leads to method wx, and SINA leads to wb, with the uid passed
        // through unchanged as unique_id.
        assertEquals("wx", bind.getStringExtra("login"));
        assertEquals(wx, bind.getStringExtra("unique_id"));

        click(login.findViewById(R.id.sina_iv));
        bind = started();
        assertEquals("wb", bind.getStringExtra("login"));
        assertEquals(wb, bind.getStringExtra("unique_id"));
    }

    @Test
    public void f1_10ThirdPartySignInOfKnownIdentities() {
        User wxUser = boundAccount("wx", deviceUid("WEIXIN", "wx-" + newPhone()), false);
        String wb = deviceUid("SINA", "wb-" + newPhone());
        // needsPassword true makes this Weibo sign-in stop at SetPwdActivity instead of signing
        // in.
        boundAccount("wb", wb, true); // bound, but no password set yet
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.sina_iv));
        Intent setPwd = started();
        assertEquals(SetPwdActivity.class.getName(), screenOf(setPwd));
        assertEquals("wb", setPwd.getStringExtra("login"));
        assertEquals(wb, setPwd.getStringExtra("unique_id"));
        // No token is saved while the password is still missing, so the stored token is an empty
        // string.
        assertTrue(SharedPreferencesManager.getToken().isEmpty());

        // Runs after the Weibo check so that the token asserted empty above is not yet overwritten
        // by this sign-in.
        click(login.findViewById(R.id.wechat_iv));
        assertEquals(MainActivity.class.getName(), screenOf(started()));
        assertTrue(login.isFinishing());
        assertEquals(wxUser, server.user(SharedPreferencesManager.getToken()));
    }

    @Test
    public void f1_11BindPhoneSendsACodeAndCountsDown() {
        BindPhoneActivity screen = bindPhone("wx", "wx-" + newPhone());
        // The number is 11 digits long but starts with 2, so the format check covers more than
        // length.
        type(screen, R.id.phone_ed, "23800001234");
        click(screen.findViewById(R.id.getcode_tv));
        assertEquals("手机号码格式不正确", toast());

        String phone = newPhone();
        type(screen, R.id.phone_ed, phone);
        click(screen.findViewById(R.id.getcode_tv));
        assertEquals("发送成功", toast());
        assertNotNull(server.lastSms(phone));
        assertCountingDown(screen);
    }

    @Test
    public void f1_12BindingAPhoneSignsInOrAsksForAPassword() {
        String phone = newPhone();
        server.signUp(phone, "123456");
        String wx = "wx-" + phone;
        BindPhoneActivity screen = bindPhone("wx", wx);
        type(screen, R.id.phone_ed, phone);
        click(screen.findViewById(R.id.getcode_tv));
        click(screen.findViewById(R.id.login_tv));
        assertEquals("请输入验证码", toast());
        type(screen, R.id.code_ed, "000000".equals(server.lastSms(phone)) ? "111111" : "000000");
        click(screen.findViewById(R.id.login_tv));
        assertEquals("验证码错误", toast());

        type(screen, R.id.code_ed, server.lastSms(phone));
        click(screen.findViewById(R.id.login_tv));
        Intent main = started();
        assertEquals(MainActivity.class.getName(), screenOf(main));
        // Checks for exactly these two flags, which clear the back stack under MainActivity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        // Binding an existing account adds the WeChat id to that account and signs it in.
        assertEquals(wx, server.user(SharedPreferencesManager.getToken()).identities.get("wx"));

        String newcomer = newPhone(); // a phone with no account: the binding makes one, which needs a password
        BindPhoneActivity other = bindPhone("wb", "wb-" + newcomer);
        type(other, R.id.phone_ed, newcomer);
        click(other.findViewById(R.id.getcode_tv));
        type(other, R.id.code_ed, server.lastSms(newcomer));
        click(other.findViewById(R.id.login_tv));
        Intent setPwd = started();
        assertEquals(SetPwdActivity.class.getName(), screenOf(setPwd));
        assertEquals("wb-" + newcomer, setPwd.getStringExtra("unique_id"));
        // The bind screen finishes after handing off to SetPwdActivity.
        assertTrue(other.isFinishing());
    }

    @Test
    public void f1_13SetPasswordSignsIn() {
        User u = boundAccount("wb", "wb-" + newPhone(), true);
        SetPwdActivity screen = start(SetPwdActivity.class, new Intent().putExtra("login", "wb").putExtra("unique_id", u.identities.get("wb")));
        type(screen, R.id.pwd_edit, "654321");
        // The two fields differ only in their last digit, which is enough to get the mismatch
        // toast.
        type(screen, R.id.check_pwd_edit, "654322");
        click(screen.findViewById(R.id.ok_tv));
        assertEquals("二次密码不一致", toast());
        // A lone space with an empty confirm gets the missing-password toast rather than the
        // mismatch one.
        type(screen, R.id.pwd_edit, " ");
        type(screen, R.id.check_pwd_edit, "");
        click(screen.findViewById(R.id.ok_tv));
        assertEquals("请输入密码", toast());

        type(screen, R.id.pwd_edit, "654321");
        type(screen, R.id.check_pwd_edit, "654321");
        click(screen.findViewById(R.id.ok_tv));
        Intent main = started();
        assertEquals(MainActivity.class.getName(), screenOf(main));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        // Read from the same record the server holds, so a successful set updates it in place and
        // clears needsPassword.
        assertEquals("654321", u.password);
        assertFalse(u.needsPassword);
        assertEquals(u, server.user(SharedPreferencesManager.getToken()));
    }
}
