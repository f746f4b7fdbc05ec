/*
 * Drives the app's first screens end to end: each test launches or starts an activity, taps views
 * and types text, then checks the toast, the next started activity, stored preferences and the
 * fake server's records. The "tepinyuanfirst_open" flag and the saved token decide where the
 * splash goes, so tests that skip the consent prompt set the flag to false before launching. The
 * private helpers find views by their shown text and read the bottom bar's pager. They depend on
 * the bar's child order: the pager is the first child and the tab row the third.
 */
package com.cs.tpy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.cs.tpy.base.TpyApplication;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.ui.fragment.HomeFragment;
import com.cs.tpy.ui.fragment.MeFragment;
import com.cs.tpy.ui.login.LoginActivity;
import com.cs.tpy.ui.login.RegistActivity;
import com.cs.tpy.ui.login.RegistPwdActivity;
import com.cs.tpy.ui.login.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The app's start: consent, routing by token, registering and signing in, the tabs. */
public class StartTest extends AppTest {

    /**
     * Takes the newest dialog as the consent prompt and requires it to be showing, so a call made
     * after it has closed fails here instead of clicking a dead button.
     */
    private static void answerConsent(int button) {
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        click(consent.getButton(button));
    }

    /** Taps the bottom tab with this title (the bar holds the pages, a line, then the tabs). */
    private static void tab(Activity main, String title) {
        // The title is searched for inside the bar's third child, and its parent is clicked,
        // because the tappable tab cell is the container around the label.
        click((View) find(((ViewGroup) main.findViewById(R.id.main_navigationBar)).getChildAt(2), title).getParent());
    }

    /**
     * Depth-first search that checks a view before its children, and children in index order. It
     * returns the first TextView whose text equals the string exactly, or null when nothing
     * matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The pager's current page as the tab tests read it: 0 after 首页, 1 after 分类, 3 after 我的.
     */
    private static int page(Activity main) {
        return ((ViewPager) ((ViewGroup) main.findViewById(R.id.main_navigationBar)).getChildAt(0)).getCurrentItem();
    }

    @Test
    public void f1_1FirstLaunchAsksConsentUntilAgreed() {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        // On a first launch with empty preferences, declining must finish the splash without
        // starting any other screen.
        answerConsent(DialogInterface.BUTTON_NEGATIVE);
        assertTrue("declining closes the app", splash.isFinishing());
        assertNull(started());

        // The prompt must appear again on relaunch. Agreeing stores false under the flag and, with
        // no token saved, leads to the login screen.
        splash = launch();
        answerConsent(DialogInterface.BUTTON_POSITIVE);
        assertFalse(SharedPreferencesManager.getInstance().getBoolean("tepinyuanfirst_open", true));
        assertTrue(follow() instanceof LoginActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void f1_2LaterLaunchRefreshesUserAndOpensTabsAfterSplash() throws Exception {
        // Presetting the flag skips the prompt, and signing in first leaves a token, so the splash
        // should route to the main tabs.
        SharedPreferencesManager.getInstance().edit().putBoolean("tepinyuanfirst_open", false).apply();
        String phone = signIn();
        launch();
        assertNull("the splash stays for 3 s", started());
        // Idling the main looper by exactly 3 s releases the delayed routing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(follow() instanceof MainActivity);
        // The user info arrives off the main thread, so the test polls up to 500 times at 10 ms,
        // about 5 s. Each round drains the main looper so the callback that stores the info can
        // run.
        for (int i = 0; i < 500 && TpyApplication.getInstance().getUserinfo() == null; i++) {
            Thread.sleep(10);
            waitIdle();
        }
        assertEquals(phone, TpyApplication.getInstance().getUserinfo().getMobile());
    }

    @Test
    public void f1_14to16And5RegisterThroughTheAppThenSignInAndReachHome() {
        SharedPreferencesManager.getInstance().edit().putBoolean("tepinyuanfirst_open", false).apply();
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity login = follow();
        click(login.findViewById(R.id.regist_tv));
        Activity regist = follow();
        assertTrue(regist instanceof RegistActivity);

        // A four-digit number must be refused before any code is sent. A fresh number gets the
        // success toast and a countdown label starting at 60 s.
        String phone = newPhone();
        type(regist, R.id.phone_ed, "1234");
        click(regist.findViewById(R.id.getcode_tv));
        assertEquals("手机号码格式不正确", toast());
        type(regist, R.id.phone_ed, phone);
        click(regist.findViewById(R.id.getcode_tv));
        assertEquals("发送成功", toast());
        assertEquals("重新发送(60s)", ((TextView) regist.findViewById(R.id.count_tv)).getText().toString());
        // The code is read from the fake server's SMS log for this number, so this step depends on
        // the send above having succeeded.
        type(regist, R.id.code_ed, server.lastSms(phone));
        click(regist.findViewById(R.id.next_tv));
        Activity pwd = follow();
        assertTrue(pwd instanceof RegistPwdActivity);
        // Without an install-time invite, the password screen gets an empty string rather than a
        // missing extra.
        assertEquals("no invite code from the install", "", pwd.getIntent().getStringExtra("in_code"));

        // Mismatched passwords give the mismatch toast and keep the screen. Matching ones finish
        // registration, open the tabs and leave the user stored on the server.
        type(pwd, R.id.pwd_edit, "abc123");
        type(pwd, R.id.check_pwd_edit, "abc124");
        click(pwd.findViewById(R.id.login_tv));
        assertEquals("二次密码不一致", toast());
        type(pwd, R.id.check_pwd_edit, "abc123");
        click(pwd.findViewById(R.id.login_tv));
        assertTrue(follow() instanceof MainActivity);
        assertNotNull(server.store.user(phone));

        // Clearing the saved token signs the user out. Login is then started directly to check
        // that a wrong password is refused, and that the right one lands on page 0 and saves a
        // non-empty token.
        SharedPreferencesManager.setValue("tepinyuantoken", "");
        login = start(LoginActivity.class);
        type(login, R.id.phone_ed, phone);
        type(login, R.id.password_ed, "wrong");
        click(login.findViewById(R.id.login_tv));
        assertEquals("密码错误", toast());
        type(login, R.id.password_ed, "abc123");
        click(login.findViewById(R.id.login_tv));
        assertEquals("登录成功", toast());
        Activity main = follow();
        assertTrue(main instanceof MainActivity);
        assertEquals(0, page(main));
        assertFalse(SharedPreferencesManager.getToken().isEmpty());
    }

    @Test
    public void f1_14TheCountdownLabelSendsNoSecondCode() {
        RegistActivity regist = start(RegistActivity.class);
        String phone = newPhone();
        type(regist, R.id.phone_ed, phone);
        click(regist.findViewById(R.id.getcode_tv));
        // The code is read before tapping the countdown label, and the last SMS must be unchanged
        // afterwards, so the label sends nothing while counting.
        String code = server.lastSms(phone);
        click(regist.findViewById(R.id.count_tv));
        assertEquals(code, server.lastSms(phone));
    }

    @Test
    public void f1_17TabsNeedASignInForCartAndMe() {
        // Signed out, 分类 is open and moves the pager to page 1. 购物车 must send the user to login
        // and finish the tabs screen.
        Activity main = start(MainActivity.class);
        tab(main, "分类");
        assertEquals(1, page(main));
        tab(main, "购物车");
        assertTrue(follow() instanceof LoginActivity);
        assertTrue(main.isFinishing());

        signIn();
        main = start(MainActivity.class);
        // Signed in, tapping every tab and ending on 首页 must leave page 0. 我的 then shows page 3
        // without starting any screen.
        for (String title : new String[]{"我的", "购物车", "分类", "首页"}) tab(main, title);
        assertEquals(0, page(main));
        tab(main, "我的");
        assertEquals(3, page(main));
        assertNull(started());
    }

    @Test
    public void f3EachScreenOpensFromItsPlaceInTheTabs() {
        signIn();
        MainActivity main = start(MainActivity.class);
        tab(main, "我的");
        View me = MainTabsTest.page(main, MeFragment.class).getView();
        // Each listed row of the me page must start some activity. The row's resource entry name
        // is the assertion message, so a failure names the row.
        int[] meRows = {R.id.user_info_rl, R.id.user_card_cl, R.id.user_order_rl, R.id.daifukuan_tv, R.id.daifahuo_tv,
                R.id.daishouhuo_tv, R.id.daipingjia_tv, R.id.tuikuan_tv, R.id.user_colition_tv, R.id.user_integral_tv,
                R.id.user_address_tv, R.id.user_exchange_cl, R.id.store_cl, R.id.user_team_cl, R.id.setting_iv};
        for (int row : meRows) {
            click(me.findViewById(row));
            Activity screen = follow();
            assertNotNull(main.getResources().getResourceEntryName(row), screen);
            // The settings screen is checked in place: each of its own items is tapped before the
            // loop moves to the next row.
            if (row == R.id.setting_iv) {
                for (int item : new int[]{R.id.account_tv, R.id.opinion_tv, R.id.about_tv, R.id.privacy_tv, R.id.service_tv}) {
                    click(screen.findViewById(item));
                    assertNotNull(main.getResources().getResourceEntryName(item), follow());
                }
            }
        }
        tab(main, "首页");
        View home = MainTabsTest.page(main, HomeFragment.class).getView();
        for (int item : new int[]{R.id.search_tv, R.id.vip_iv, R.id.team_iv}) {
            click(home.findViewById(item));
            assertNotNull(main.getResources().getResourceEntryName(item), follow());
        }
    }
}
