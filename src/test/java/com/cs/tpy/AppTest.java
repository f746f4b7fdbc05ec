package com.cs.tpy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.Arrays;

import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.server.ShopServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared by the screen tests: the stand-in server (started once, the app pointed at it through
 * tpy.api), a signed-in user, and waiting for answers by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final ShopServer server = startServer();
    private static int phones;

    private static ShopServer startServer() {
        try {
            ShopServer server = ShopServer.start(0);
            System.setProperty("tpy.api", server.url());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A new phone number each call. */
    protected static String newPhone() {
        return String.format("1380000%04d", ++phones);
    }

    /** Registers a new account on the server and signs the app in with it; returns its phone. */
    protected static String signIn() {
        String phone = newPhone();
        SharedPreferencesManager.setValue("tepinyuantoken", server.signUp(phone, "123456"));
        return phone;
    }

    /** POSTs to the server as the signed-in app does, as an earlier app step would; returns the answer. */
    protected static JsonObject api(String path, String... params) throws IOException {
        return apiAs(SharedPreferencesManager.getToken(), path, params);
    }

    /** POSTs to the server as the user of this token; returns the answer. */
    protected static JsonObject apiAs(String token, String path, String... params) throws IOException {
        PostRequest<String> request = OkGo.<String>post("http://api.shop.example/api/" + path).params("token", token);
        for (int i = 0; i < params.length; i += 2) request.params(params[i], params[i + 1]);
        try (okhttp3.Response response = request.execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Runs the steps with the server out of reach, as when the network drops. */
    protected static void offline(Runnable steps) {
        System.setProperty("tpy.api", "http://localhost:1");
        try {
            steps.run();
        } finally {
            System.setProperty("tpy.api", server.url());
        }
    }

    /** Runs the main looper until no request is in flight and nothing is left to run. */
    protected static void waitIdle() {
        long deadline = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < deadline);
        throw new AssertionError("the app is still waiting for an answer");
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
        waitIdle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    /** Opens the app as a phone's launcher does: the manifest's MAIN/LAUNCHER activity. */
    protected static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        return open(main.setClassName(app, app.getPackageManager().resolveActivity(main, 0).activityInfo.name));
    }

    /** Opens the screen that the app started last, or returns null when it started none. */
    protected static Activity follow() {
        Intent next = started();
        return next == null ? null : open(next);
    }

    private static Activity open(Intent intent) {
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Answers the permission request that the screen made last with a refusal, and waits. */
    protected static void refusePermission(Activity screen, String... permissions) {
        int[] refused = new int[permissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(shadowOf(screen).getNextStartedActivityForResult().requestCode, permissions, refused);
        waitIdle();
    }

    /** Clicks a view and waits for what the click started. */
    protected static void click(View view) {
        view.performClick();
        waitIdle();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    /** The code was sent: the button gives way to a countdown from 60 s that ticks each second. */
    protected static void assertCountingDown(Activity screen) {
        assertEquals(View.GONE, screen.findViewById(R.id.getcode_tv).getVisibility());
        assertEquals("重新发送(60s)", text(screen, R.id.count_tv));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新发送(59s)", text(screen, R.id.count_tv));
    }

    /** Taps the PayFragment keypad's keys by their text: digits, or "删除" to delete one. */
    protected static void payKeys(FragmentManager fm, String... keys) {
        ViewGroup keyboard = ((DialogFragment) fm.findFragmentByTag("Pay")).getView().findViewById(com.cs.qclibrary.R.id.pay_keyboard);
        for (String key : keys) {
            for (int i = 0; i < keyboard.getChildCount(); i++) {
                if (text(keyboard.getChildAt(i)).equals(key)) keyboard.getChildAt(i).performClick();
            }
        }
        waitIdle();
    }

    /** Types the pay password on the PayFragment keypad. */
    protected static void typePayPassword(FragmentManager fm, String password) {
        payKeys(fm, password.split(""));
    }

    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected static String screenOf(Intent intent) {
        return intent.getComponent().getClassName();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen that the app started last, or null. */
    protected static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Every text the screen shows, in layout order, one per line. */
    protected static String shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    protected static String shown(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
