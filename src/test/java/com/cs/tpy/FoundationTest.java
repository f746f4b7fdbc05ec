/*
 * Checks behaviour shared by all screens, plus the leaf screens: the base activity's keyboard
 * handling and AppCompat look, the title bar and the customer-service chat intent. It also covers
 * feedback submission through the network layer with its loading dialog, the OkGo DialogCallback
 * error path and sign-out on a rejected token. The FileProvider mapping, the about screen and the
 * web document screen are checked too. FeedbackActivity serves as the host wherever a plain screen
 * is needed.
 */
package com.cs.tpy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.base.TpyApplication;
import com.cs.tpy.bean.UserInfoBean;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.okgo.Convert;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.ui.login.LoginActivity;
import com.cs.tpy.ui.login.WebContentActivity;
import com.cs.tpy.ui.mine.AboutActivity;
import com.cs.tpy.ui.mine.FeedbackActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Area A: the base screen, the network layer and the leaf screens. */
public class FoundationTest extends AppTest {

    /**
     * Opens the feedback screen with its text box already filled, so a test can submit at once or
     * use it as a plain screen.
     */
    private static FeedbackActivity feedback(String text) {
        FeedbackActivity screen = start(FeedbackActivity.class);
        ((EditText) screen.findViewById(R.id.content_ed)).setText(text);
        return screen;
    }

    private static QcTitleBar titleBar(android.app.Activity screen) {
        return screen.findViewById(R.id.titleBar);
    }

    @Test
    public void a1TouchOutsideFocusedInputHidesKeyboard() {
        FeedbackActivity screen = feedback("");
        EditText input = screen.findViewById(R.id.content_ed);
        input.requestFocus();
        shadowOf(screen).setCurrentFocus(input); // Robolectric keeps the activity's focus apart
        InputMethodManager imm = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, 0);
        long now = SystemClock.uptimeMillis();
        int[] at = new int[2];
        input.getLocationInWindow(at);
        // The touch lands 5 px inside the input's top-left corner in window coordinates; the next
        // one uses the same x but 5 px below the input's bottom edge.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        assertTrue("a touch inside keeps it", shadowOf(imm).isSoftInputVisible());
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + input.getHeight() + 5, 0));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void a1ScreensInflateWithTheAppCompatLook() {
        assertTrue(start(LoginActivity.class).findViewById(R.id.login_tv) instanceof AppCompatTextView);
    }

    @Test
    public void a2TitleBarShowsLayoutTextsAndBackCloses() {
        FeedbackActivity screen = feedback("");
        assertTrue(shown(screen).contains("意见反馈\n提交"));
        click(titleBar(screen).getBackLayout());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void a3CustomerServiceCarriesCachedUserInfo() {
        FeedbackActivity screen = feedback("");
        // No user info is cached yet, so the chat intent carries no client info.
        screen.startMeiQia();
        Intent chat = started();
        assertEquals(MQConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertNull("nothing cached: no client info", chat.getSerializableExtra(MQConversationActivity.CLIENT_INFO));

        TpyApplication.getInstance().setUserinfo(Convert.fromJson(
                "{\"nickname\":\"小红\",\"avatar\":\"a.png\",\"sex\":\"0\",\"mobile\":\"13800000000\"}",
                UserInfoBean.DataBean.class));
        screen.startMeiQia();
        Map<?, ?> info = (Map<?, ?>) started().getSerializableExtra(MQConversationActivity.CLIENT_INFO);
        assertEquals("小红", info.get("name"));
        // Sex "0" reaches customer service as 女.
        assertEquals("女", info.get("gender"));
        assertEquals("13800000000", info.get("tel"));
    }

    @Test
    public void a4a9FeedbackIsCheckedSentAndCloses() {
        String phone = signIn();
        // Two spaces count as empty: the toast shows and the screen stays open.
        FeedbackActivity screen = feedback("  ");
        click(titleBar(screen).getRightLayout(0));
        assertEquals("请输入反馈内容", toast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.content_ed)).setText("发货太慢");
        titleBar(screen).getRightLayout(0).performClick();
        // Checked before waitIdle lets the request finish; afterwards the dialog is gone, the
        // screen has finished and the server holds exactly this one feedback.
        assertTrue("a5: loading dialog while waiting", ShadowDialog.getLatestDialog().isShowing());
        waitIdle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(screen.isFinishing());
        assertEquals("[发货太慢]", server.store.user(phone).feedback.toString());
    }

    @Test
    public void a5NetworkErrorGoesToOnErrorWithoutCrash() {
        FeedbackActivity screen = feedback("");
        final String[] seen = {null};
        // An unknown path answers 404, which reaches onError rather than onSuccess, and the
        // callback's loading dialog is dismissed afterwards.
        OkGo.<String>post("http://api.shop.example/api/no/such/path").execute(new DialogCallback<String>(screen) {
            @Override
            public void onSuccess(Response<String> response) {
                seen[0] = "success";
            }

            @Override
            public void onError(Response<String> response) {
                seen[0] = "error " + response.code();
            }
        });
        waitIdle();
        assertEquals("error 404", seen[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void a6TokenErrorSignsOutAndOpensLogin() {
        // A token the server does not accept, stored under the key the app reads; submitting
        // clears it to "" and opens the login screen, while the feedback screen stays open.
        SharedPreferencesManager.setValue("tepinyuantoken", "expired");
        FeedbackActivity screen = feedback("好");
        click(titleBar(screen).getRightLayout(0));
        assertEquals("", SharedPreferencesManager.getToken());
        assertEquals("com.cs.tpy.ui.login.LoginActivity", started().getComponent().getClassName());
        assertFalse("the request failed", screen.isFinishing());
    }

    @Test
    public void a7FileProviderHandsOutCacheFiles() {
        Context app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "camera.jpg");
        // Files in the cache directory are served under the provider's "cache" path.
        assertEquals("content://com.cs.tpy.fileprovider/cache/camera.jpg",
                FileProvider.getUriForFile(app, "com.cs.tpy.fileprovider", photo).toString());
    }

    @Test
    public void a8AboutShowsVersion() {
        AboutActivity screen = start(AboutActivity.class);
        assertTrue(shown(screen).contains("关于我们"));
        assertTrue(shown(screen).contains("版本号 1.0"));
    }

    @Test
    public void a10DocumentsComeFromTheServer() {
        // Id 5 fetches its title and HTML from the server and loads them with a base URL.
        WebContentActivity screen = start(WebContentActivity.class, new Intent().putExtra("id", 5));
        assertTrue(shown(screen).contains("隐私协议"));
        String html = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("隐私协议"));
    }

    @Test
    public void a11BannerHtmlIsShownWithItsTitle() {
        // With a url extra, the HTML given there is shown under the given title, followed by a
        // script that stretches every image to full width.
        WebContentActivity screen = start(WebContentActivity.class,
                new Intent().putExtra("id", 4).putExtra("url", "<p>春季上新</p>").putExtra("title", "活动"));
        assertTrue(shown(screen).contains("活动"));
        String html = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadData().data;
        assertTrue(html.startsWith("<p>春季上新</p><script"));
        assertTrue(html.contains("imgs[i].style.width = '100%'"));
    }
}
