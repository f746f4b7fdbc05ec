/*
 * Drives the account and security screens under Robolectric against the in-process server: a test
 * signs in, starts a screen, types and taps, then checks the toast, the next started screen and
 * the user record in server.store. Avatar tests write a real JPEG to the Pictures folder and
 * answer MediaStore queries with a provider that reports only that file, so the picker,
 * compression and Picasso all work on actual pixels. Work done on other threads is awaited with
 * waitFor, which advances the paused main looper while polling against a wall-clock limit.
 */
package com.cs.tpy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cs.qclibrary.AppUtils;
import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.server.User;
import com.cs.tpy.ui.login.ForgetPwdActivity;
import com.cs.tpy.ui.login.ResetPwdActivity;
import com.cs.tpy.ui.mine.AccountSecurityActivity;
import com.cs.tpy.ui.mine.EditInfoActivity;
import com.cs.tpy.ui.mine.GetCodeActivity;
import com.cs.tpy.ui.mine.ModifyNameActivity;
import com.cs.tpy.ui.mine.ModifyPayPwdActivity;
import com.cs.tpy.ui.mine.ModifyPhoneActivity;
import com.cs.tpy.ui.mine.ModifyPwdActivity;
import com.cs.tpy.ui.mine.RegistSalesManagerActivity;
import com.cs.tpy.ui.mine.SetPayPwdActivity;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Area B: account and security screens (real pictures for the avatar need native graphics). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest extends AppTest {

    private static TextView view(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /**
     * Lets time pass until the condition holds: work on other threads (compressing, Picasso, whose
     * dispatcher batches results for 200 ms of the test clock).
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms of real time for at most 10 seconds; real sleeping lets the other
        // threads run.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(10)) {
            // Fails the test instead of hanging when the condition never comes true.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // 50 ms of test clock per pass, so Picasso's 200 ms batch is released within four
            // passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static int shownWidth(ImageView image) {
        Drawable d = image.getDrawable();
        // 0 while there is no drawable or it is not a BitmapDrawable; otherwise the width in
        // pixels, which tells the server's 96-pixel avatar from the 1600-pixel photo.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : 0;
    }

    @Test
    public void b1AccountSecurityShowsTheRightPayEntryAndOpensEachRow() {
        // Status "0" means no pay password yet, so the set entry shows and the modify entry does
        // not.
        AccountSecurityActivity screen = start(AccountSecurityActivity.class,
                new Intent().putExtra("set_payment_password_status", "0"));
        assertTrue(shown(screen).contains("修改登录密码\n修改手机号\n设置支付密码\n"));
        assertFalse(shown(screen).contains("修改支付密码"));
        int[] rows = {R.id.pwd_tv, R.id.phone_tv, R.id.set_vip_tv};
        Class<?>[] opens = {ModifyPwdActivity.class, GetCodeActivity.class, SetPayPwdActivity.class};
        // started() is read right after each click, so each opened screen is matched to its own
        // row.
        for (int i = 0; i < rows.length; i++) {
            click(screen.findViewById(rows[i]));
            assertEquals(opens[i].getName(), screenOf(started()));
        }
        screen = start(AccountSecurityActivity.class); // Settings before the profile has loaded: no status
        // Without the extra the set entry is hidden and the modify entry shows.
        assertTrue(shown(screen).contains("修改手机号\n修改支付密码\n"));
        click(screen.findViewById(R.id.modify_vip_tv));
        assertEquals(ModifyPayPwdActivity.class.getName(), screenOf(started()));
    }

    @Test
    public void b2GetCodeShowsTheMaskedPhoneOrSignsOut() {
        // signIn returns the account's phone; the mask keeps the first three and the last four of
        // its 11 digits, e.g. 13812345678 shows as 138****5678.
        String phone = signIn();
        GetCodeActivity screen = start(GetCodeActivity.class);
        assertEquals("您的当前手机号为138****" + phone.substring(7), text(screen, R.id.phone_tv));

        // A token the server doesn't know must end on the login screen.
        SharedPreferencesManager.setValue("tepinyuantoken", "expired");
        start(GetCodeActivity.class);
        assertEquals("com.cs.tpy.ui.login.LoginActivity", screenOf(started()));
    }

    @Test
    public void b3GetCodeSendsACodeToTheCurrentPhoneAndCountsDown() {
        // No one is signed in, so no phone is loaded and the phone check refuses the tap.
        GetCodeActivity unloaded = start(GetCodeActivity.class); // signed out: no phone to send to
        click(unloaded.findViewById(R.id.getcode_tv));
        assertEquals("手机号格式不正确", toast());

        String phone = signIn();
        GetCodeActivity screen = start(GetCodeActivity.class);
        click(screen.findViewById(R.id.getcode_tv));
        assertEquals("发送成功", toast());
        assertNotNull(server.lastSms(phone));
        assertCountingDown(screen);

        // Same length and last eight digits under a 199 prefix, which the phone check must still
        // accept.
        String newer = "199" + phone.substring(3); // a number of the newer ranges
        server.store.changeMobile(server.store.user(phone), newer);
        // A fresh screen, so the changed number is loaded again rather than reused.
        click(start(GetCodeActivity.class).findViewById(R.id.getcode_tv));
        assertEquals("发送成功", toast());
        assertNotNull(server.lastSms(newer));
    }

    @Test
    public void b3CountdownsStopWhenTheirScreensClose() {
        signIn();
        for (Class<? extends Activity> type : Arrays.asList(ModifyPayPwdActivity.class, SetPayPwdActivity.class,
                ModifyPhoneActivity.class, RegistSalesManagerActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).setup();
            waitIdle();
            // Only screens with a phone field need a number typed before a code can be sent.
            if (screen.get().findViewById(R.id.phone_ed) != null) type(screen.get(), R.id.phone_ed, newPhone());
            click(screen.get().findViewById(R.id.getcode_tv));
            TextView count = screen.get().findViewById(R.id.count_tv);
            // The count as shown right after the tap; once the screen is destroyed it must not
            // change.
            String shown = text(count);
            screen.pause().stop().destroy();
            // Advances the main looper by two seconds; an unchanged text afterwards shows the
            // countdown stopped ticking.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // The screen's simple name is the failure message, telling which of the four kept
            // counting.
            assertEquals(type.getSimpleName(), shown, text(count));
        }
    }

    @Test
    public void b4GetCodeChecksTheCodeThenOpensModifyPhone() {
        String phone = signIn();
        GetCodeActivity screen = start(GetCodeActivity.class);
        click(screen.findViewById(R.id.getcode_tv));
        // Confirm stays disabled until a code is typed.
        assertFalse(screen.findViewById(R.id.ok_tv).isEnabled());
        // A leading "0" makes the code wrong but still enables confirm, so the rejection comes
        // from the check behind the button.
        type(screen, R.id.code_ed, "0" + server.lastSms(phone));
        assertTrue(screen.findViewById(R.id.ok_tv).isEnabled());
        click(screen.findViewById(R.id.ok_tv));
        assertEquals("验证码错误", toast());
        // A wrong code keeps the screen open for another try.
        assertFalse(screen.isFinishing());

        type(screen, R.id.code_ed, server.lastSms(phone));
        click(screen.findViewById(R.id.ok_tv));
        assertEquals("验证成功", toast());
        assertEquals(ModifyPhoneActivity.class.getName(), screenOf(started()));
        // The verify screen finishes once it has opened the next one.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void b5ModifyPhoneSendsACodeToTheNewPhone() {
        signIn();
        ModifyPhoneActivity screen = start(ModifyPhoneActivity.class);
        // Seven digits fail the format check.
        type(screen, R.id.phone_ed, "1380000");
        click(screen.findViewById(R.id.getcode_tv));
        assertEquals("手机号码格式不正确", toast());

        String newPhone = newPhone();
        type(screen, R.id.phone_ed, newPhone);
        click(screen.findViewById(R.id.getcode_tv));
        assertEquals("发送成功", toast());
        assertNotNull(server.lastSms(newPhone));
        assertCountingDown(screen);
    }

    @Test
    public void b6ModifyPhoneMovesTheAccountToTheNewPhone() {
        User user = server.store.user(signIn());
        String newPhone = newPhone();
        ModifyPhoneActivity screen = start(ModifyPhoneActivity.class);
        type(screen, R.id.phone_ed, newPhone);
        click(screen.findViewById(R.id.getcode_tv));
        assertFalse(screen.findViewById(R.id.ok_tv).isEnabled());
        // A wrong code with a leading "0", as on the verify screen.
        type(screen, R.id.code_ed, "0" + server.lastSms(newPhone));
        click(screen.findViewById(R.id.ok_tv));
        assertEquals("验证码错误", toast());

        type(screen, R.id.code_ed, server.lastSms(newPhone));
        click(screen.findViewById(R.id.ok_tv));
        assertEquals("修改成功", toast());
        assertTrue(screen.isFinishing());
        assertEquals(newPhone, user.mobile);
    }

    @Test
    public void b7ModifyPwdChangesTheLoginPassword() {
        String phone = signIn();
        ModifyPwdActivity screen = start(ModifyPwdActivity.class);
        type(screen, R.id.old_pwd_ed, "123456");
        type(screen, R.id.new_pwd_ed, "abc123");
        // One differing character in the confirmation must give the mismatch toast.
        type(screen, R.id.check_pwd_ed, "abc124");
        click(screen.findViewById(R.id.ok_tv));
        assertEquals("二次密码不一致", toast());

        type(screen, R.id.check_pwd_ed, "abc123");
        click(screen.findViewById(R.id.ok_tv));
        assertEquals("修改成功", toast());
        assertTrue(screen.isFinishing());
        assertEquals("abc123", server.store.user(phone).password);
    }

    @Test
    public void b8ModifyPayPwdSendsACodeToTheCurrentPhone() {
        String phone = signIn();
        User user = server.store.user(phone);
        // Eleven digits but a prefix the phone check refuses, so this checks the prefix rule, not
        // the length.
        server.store.changeMobile(user, "12912345678"); // not a mobile number
        ModifyPayPwdActivity screen = start(ModifyPayPwdActivity.class);
        click(screen.findViewById(R.id.getcode_tv));
        assertEquals("手机号码格式不正确", toast());

        // Restored, and the screen is started again so that it reads the valid number.
        server.store.changeMobile(user, phone);
        screen = start(ModifyPayPwdActivity.class);
        assertEquals("您的当前手机号为138****" + phone.substring(7), text(screen, R.id.phone_tv));
        click(screen.findViewById(R.id.getcode_tv));
        assertEquals("发送成功", toast());
        assertNotNull(server.lastSms(phone));
        assertCountingDown(screen);
    }

    @Test
    public void b9ModifyPayPwdChangesThePayPassword() {
        String phone = signIn();
        // Gives the account a pay password first, so the change replaces an existing one.
        server.store.user(phone).paymentPassword = "111111";
        ModifyPayPwdActivity screen = start(ModifyPayPwdActivity.class);
        click(screen.findViewById(R.id.getcode_tv));
        type(screen, R.id.code_ed, server.lastSms(phone));
        type(screen, R.id.new_pwd_ed, "654321");
        type(screen, R.id.check_pwd_ed, "654320");
        // A mismatch keeps confirm disabled here, where the login-password screen shows a toast
        // instead.
        assertFalse("not equal", screen.findViewById(R.id.ok_tv).isEnabled());

        type(screen, R.id.check_pwd_ed, "654321");
        assertTrue(screen.findViewById(R.id.ok_tv).isEnabled());
        click(screen.findViewById(R.id.ok_tv));
        assertEquals("修改成功", toast());
        assertTrue(screen.isFinishing());
        assertEquals("654321", server.store.user(phone).paymentPassword);
    }

    @Test
    public void b10SetPayPwdSendsACodeToTheCurrentPhone() {
        String phone = signIn();
        User user = server.store.user(phone);
        server.store.changeMobile(user, "12912345679");
        SetPayPwdActivity screen = start(SetPayPwdActivity.class);
        click(screen.findViewById(R.id.getcode_tv));
        // This screen's toast reads 手机号格式不正确, while ModifyPayPwd shows 手机号码格式不正确.
        assertEquals("手机号格式不正确", toast());

        server.store.changeMobile(user, phone);
        screen = start(SetPayPwdActivity.class);
        assertEquals("您的当前手机号为138****" + phone.substring(7), text(screen, R.id.phone_tv));
        click(screen.findViewById(R.id.getcode_tv));
        assertEquals("发送成功", toast());
        assertCountingDown(screen);
    }

    @Test
    public void b11SetPayPwdSetsThePayPassword() {
        String phone = signIn();
        // The server's flag is "0" before and must be "1" after.
        assertEquals("0", server.store.user(phone).paymentPasswordStatus());
        SetPayPwdActivity screen = start(SetPayPwdActivity.class);
        click(screen.findViewById(R.id.getcode_tv));
        type(screen, R.id.code_ed, server.lastSms(phone));
        type(screen, R.id.new_pwd_ed, "246810");
        // Five digits against six is also a mismatch, so confirm stays disabled.
        type(screen, R.id.check_pwd_ed, "24681");
        assertFalse("not equal", screen.findViewById(R.id.ok_tv).isEnabled());

        type(screen, R.id.check_pwd_ed, "246810");
        click(screen.findViewById(R.id.ok_tv));
        assertEquals("设置成功", toast());
        assertTrue(screen.isFinishing());
        assertEquals("1", server.store.user(phone).paymentPasswordStatus());
    }

    @Test
    public void b12ModifyNameSavesTheNicknameAndEditInfoShowsIt() {
        String phone = signIn();
        EditInfoActivity info = start(EditInfoActivity.class);
        click(info.findViewById(R.id.name_rl));
        // EditInfo opens the name screen for a result; that same intent starts it here, so it
        // carries whatever EditInfo passed.
        ShadowActivity.IntentForResult opened = shadowOf(info).getNextStartedActivityForResult();
        ModifyNameActivity screen = start(ModifyNameActivity.class, opened.intent);
        // A new account's default nickname is 用户 plus the phone's last four digits.
        assertEquals("用户" + phone.substring(7), text(screen, R.id.name_ed));
        // Clearing the field and saving must be refused with a toast.
        click(screen.findViewById(R.id.clear_iv));
        QcTitleBar titleBar = screen.findViewById(R.id.titleBar);
        click(titleBar.getRightLayout(0));
        assertEquals("请输入修改的昵称", toast());

        // The surrounding spaces are trimmed before saving, as the stored 小明 shows.
        type(screen, R.id.name_ed, " 小明 ");
        click(titleBar.getRightLayout(0));
        assertEquals("修改成功", toast());
        assertTrue(screen.isFinishing());
        assertEquals("小明", server.store.user(phone).nickname);
        // Robolectric doesn't deliver results by itself; this hands the name screen's result back
        // so EditInfo relabels.
        shadowOf(info).receiveResult(opened.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("小明", text(info, R.id.user_name_tv));
    }

    @Test
    public void b13EditInfoShowsTheProfile() throws InterruptedException {
        String phone = signIn();
        server.store.user(phone).sex = "0";
        EditInfoActivity screen = start(EditInfoActivity.class);
        assertEquals("用户" + phone.substring(7), text(screen, R.id.user_name_tv));
        assertEquals(phone, text(screen, R.id.user_phone_tv));
        assertEquals("女", text(screen, R.id.user_sex_tv));
        ImageView avatar = screen.findViewById(R.id.user_head_iv);
        waitFor(() -> shownWidth(avatar) == 96); // the server's default avatar

        SharedPreferencesManager.setValue("tepinyuantoken", "expired");
        // With an unknown token the profile never loads, so the sex label stays empty.
        assertEquals("", text(start(EditInfoActivity.class), R.id.user_sex_tv));
    }

    /** A MediaStore that knows one picture. */
    public static class Pictures extends ContentProvider {
        /**
         * Static so it can be set before Robolectric creates the provider; every query answers
         * with this one path.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // One DATA row whatever projection, selection or sort is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A 1600 x 1200 photo (noise, so its JPEG is large) in the device's Pictures, known to MediaStore. */
    private static File photoOnDevice() throws IOException {
        int[] pixels = new int[1600 * 1200];
        Random random = new Random(7);
        // Seed 7 makes the same picture on every run.
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "trip.jpg");
        // The Pictures folder may not exist yet in the test's storage.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, 1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Pictures.path = file.getPath();
        // Registered under "media", MediaStore's authority, so image queries reach this provider.
        Robolectric.setupContentProvider(Pictures.class, "media");
        return file;
    }

    private static View popupItem(int id) {
        // The latest popup the app showed; the assert fails early if it is already gone.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    /** Taps 头像 and the popup's item; returns the screen the app opened for a result. */
    private static ShadowActivity.IntentForResult tapAvatarItem(EditInfoActivity screen, int item) {
        click(screen.findViewById(R.id.head_rl));
        // The screen dims to half alpha while the popup is up; b14 checks it goes back to 1 after
        // a denial.
        assertEquals(0.5f, screen.getWindow().getAttributes().alpha, 0);
        click(popupItem(item));
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    private static ImageGridActivity openPicker(EditInfoActivity screen, int item) {
        Intent opened = tapAvatarItem(screen, item).intent;
        assertEquals(ImageGridActivity.class.getName(), screenOf(opened));
        // Built from the intent the app sent, so whatever options it carries take effect.
        return Robolectric.buildActivity(ImageGridActivity.class, opened).setup().get();
    }

    /** Hands the picker's answer back to the screen, as Android does when the picker closes. */
    private static void returnPick(EditInfoActivity screen, ImageGridActivity picker) {
        // The picker must have finished, after setting its result.
        assertTrue(picker.isFinishing());
        // receiveResult finds the request code by looking this intent up among the screen's
        // pending requests.
        shadowOf(screen).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void b14AvatarComesFromTheAlbumOrTheCameraWithPermission() throws IOException {
        signIn();
        // With storage denied, the album tap asks for it, which Robolectric records as a started
        // REQUEST_PERMISSIONS intent.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditInfoActivity screen = start(EditInfoActivity.class);
        ShadowActivity.IntentForResult asked = tapAvatarItem(screen, R.id.album_li);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.intent.getAction());
        // The denial is delivered by hand, under the request code the app used.
        screen.onRequestPermissionsResult(asked.requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        waitIdle();
        assertEquals("请授权读取相册权限", toast());
        assertEquals(1f, screen.getWindow().getAttributes().alpha, 0);

        File photo = photoOnDevice();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ImageGridActivity album = openPicker(screen, R.id.album_li);
        GridView grid = album.findViewById(com.lzy.imagepicker.R.id.gridview);
        // The provider reports exactly one picture.
        assertEquals(1, grid.getAdapter().getCount());
        // Item 0 selects the picture; ok then finishes the picker with it in extra_result_items.
        grid.performItemClick(null, 0, 0);
        click(album.findViewById(com.lzy.imagepicker.R.id.btn_ok));
        ArrayList<?> picked = (ArrayList<?>) shadowOf(album).getResultIntent().getSerializableExtra("extra_result_items");
        assertEquals(photo.getPath(), ((ImageItem) picked.get(0)).path);

        ImageGridActivity camera = openPicker(screen, R.id.camera_li);
        Intent shot = shadowOf(camera).getNextStartedActivityForResult().intent;
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes to a FileProvider URI under the app's own authority; the test writes
        // the photo there as the camera would.
        assertEquals("com.cs.tpy.fileprovider", output.getAuthority());
        try (OutputStream out = screen.getContentResolver().openOutputStream(output)) {
            BitmapFactory.decodeFile(photo.getPath()).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with no data, as a camera returns when EXTRA_OUTPUT was given.
        shadowOf(camera).receiveResult(shot, Activity.RESULT_OK, null);
        picked = (ArrayList<?>) shadowOf(camera).getResultIntent().getSerializableExtra("extra_result_items");
        Bitmap cropped = BitmapFactory.decodeFile(((ImageItem) picked.get(0)).path);
        // The 1600 x 1200 photo comes back cropped to an 800 x 800 square.
        assertEquals(800, cropped.getWidth());
        assertEquals(800, cropped.getHeight());
    }

    @Test
    public void b15PickedAvatarIsCompressedShownAndUploaded() throws Exception {
        String phone = signIn();
        // Kept so that waitFor can poll until the stored avatar differs.
        String before = server.store.user(phone).avatar;
        File photo = photoOnDevice();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditInfoActivity screen = start(EditInfoActivity.class);
        ImageGridActivity album = openPicker(screen, R.id.album_li);
        ((GridView) album.findViewById(com.lzy.imagepicker.R.id.gridview)).performItemClick(null, 0, 0);
        click(album.findViewById(com.lzy.imagepicker.R.id.btn_ok));
        returnPick(screen, album);

        // Compression and upload run off the main thread, so the test waits on the server's state.
        waitFor(() -> !before.equals(server.store.user(phone).avatar));
        waitIdle();
        assertEquals("修改成功", toast());
        File[] compressed = new File(AppUtils.getPath()).listFiles();
        // Exactly one compressed copy must be left in AppUtils.getPath().
        assertEquals(1, compressed.length);
        assertTrue(compressed[0].length() < photo.length());
        // Smaller on disk yet still 1600 wide: the compression lowers quality without scaling.
        assertEquals(1600, BitmapFactory.decodeFile(compressed[0].getPath()).getWidth());
        ImageView avatar = screen.findViewById(R.id.user_head_iv);
        // The view then shows the new picture at full width rather than the 96-pixel default.
        waitFor(() -> shownWidth(avatar) == 1600);
    }

    @Test
    public void b16SexPopupSavesTheChoice() {
        String phone = signIn();
        EditInfoActivity screen = start(EditInfoActivity.class);
        // A new account starts as 男; picking woman_li must save "0" and relabel at once.
        assertEquals("男", text(screen, R.id.user_sex_tv));
        click(screen.findViewById(R.id.sex_rl));
        click(popupItem(R.id.woman_li));
        assertEquals("修改成功", toast());
        assertEquals("女", text(screen, R.id.user_sex_tv));
        assertEquals("0", server.store.user(phone).sex);
    }

    @Test
    public void b17ForgetPwdSendsACode() {
        String phone = signIn();
        ForgetPwdActivity screen = start(ForgetPwdActivity.class);
        // Seven digits are refused, as on the phone change screen.
        type(screen, R.id.phone_ed, "1380000");
        click(screen.findViewById(R.id.getcode_tv));
        assertEquals("手机号码格式不正确", toast());

        type(screen, R.id.phone_ed, phone);
        click(screen.findViewById(R.id.getcode_tv));
        assertEquals("发送成功", toast());
        assertNotNull(server.lastSms(phone));
        assertCountingDown(screen);
    }

    @Test
    public void b18ForgetPwdChecksTheCodeThenOpensResetPwd() {
        String phone = signIn();
        ForgetPwdActivity screen = start(ForgetPwdActivity.class);
        type(screen, R.id.phone_ed, phone);
        click(screen.findViewById(R.id.getcode_tv));
        // Confirm with no code gives a toast here, while GetCode keeps its button disabled.
        click(screen.findViewById(R.id.ok_tv));
        assertEquals("请输入验证码", toast());

        type(screen, R.id.code_ed, server.lastSms(phone));
        click(screen.findViewById(R.id.ok_tv));
        assertEquals("验证成功", toast());
        Intent next = started();
        assertEquals(ResetPwdActivity.class.getName(), screenOf(next));
        // The verified phone is passed on as the "phone" extra.
        assertEquals(phone, next.getStringExtra("phone"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void b19ResetPwdSetsTheNewPassword() {
        String phone = signIn();
        ForgetPwdActivity forget = start(ForgetPwdActivity.class);
        type(forget, R.id.phone_ed, phone);
        click(forget.findViewById(R.id.getcode_tv));
        type(forget, R.id.code_ed, server.lastSms(phone));
        click(forget.findViewById(R.id.ok_tv));
        // Started with the intent the forget screen sent, so it carries the phone.
        ResetPwdActivity screen = start(ResetPwdActivity.class, started());
        type(screen, R.id.pwd_edit, "new123");
        type(screen, R.id.check_pwd_edit, "new124");
        click(screen.findViewById(R.id.next_tv));
        assertEquals("二次密码不一致", toast());
        // A blank confirmation and a password of one space: 请输入密码 shows that blanks count as no
        // password.
        type(screen, R.id.check_pwd_edit, "");
        type(screen, R.id.pwd_edit, " ");
        click(screen.findViewById(R.id.next_tv));
        assertEquals("请输入密码", toast());

        type(screen, R.id.pwd_edit, "new123");
        type(screen, R.id.check_pwd_edit, "new123");
        click(screen.findViewById(R.id.next_tv));
        assertEquals("密码重置成功", toast());
        assertTrue(screen.isFinishing());
        assertEquals("new123", server.store.user(phone).password);
    }
}
