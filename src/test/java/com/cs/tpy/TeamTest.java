/*
 * Checks the sales team screens, the invite card, commission and withdrawal against the fake
 * server. team() builds the setup through the same API calls the app makes. It signs in a user,
 * makes them a team manager, registers an invitee with their invite code, and has the invitee pay
 * two orders, only one of them received, so settled and unsettled commission differ. Both users
 * are kept in static fields that tests read and change directly, such as setting a payment
 * password or reading recorded withdrawals. Native graphics mode gives the QR pictures real
 * pixels, which qr() decodes with ZXing to compare against the invite URL.
 */
package com.cs.tpy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.tpy.config.Neturls;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.server.User;
import com.cs.tpy.ui.mine.CommissionActivity;
import com.cs.tpy.ui.mine.MyQrCodeActivity;
import com.cs.tpy.ui.mine.MyTeamActivity;
import com.cs.tpy.ui.mine.MyTeamListActivity;
import com.cs.tpy.ui.mine.SetPayPwdActivity;
import com.cs.tpy.ui.mine.WithdrawalActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Area E1: the sales team, the invite card, commission and withdrawal (QR pictures need native graphics). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeamTest extends AppTest {
    /**
     * Set anew by each call of team(). Tests edit this server-side user directly, for example
     * paymentPassword, and the screens see the change on their next request.
     */
    private static User manager;
    /**
     * The customer registered with the manager's invite code; its nickname is expected in the team
     * list.
     */
    private static User invitee;

    /** Calls the server as the app would; returns the JSON answer. */

    /** An order of one piece of the spec, paid with Alipay (confirmed by its notify call); returns its id. */
    private static String paidOrder(String token, String phone, String spec) throws Exception {
        // The steps must run in order: create, pay, then notify. The notify confirms the newest
        // queued payment, which is the one just made, so orders are paid one at a time.
        String id = apiAs(token, "order/createOrder", "entrance", "0", "id", spec, "num", "1", "username", "李四",
                "mobile", phone, "address", "广东省深圳市南山区科技园1号").getAsJsonObject("data").get("id").getAsString();
        apiAs(token, "order/paymentOrder", "pay_type", "ali", "id", id);
        assertTrue(server.notifyPaid(server.pendingPayments().get(server.pendingPayments().size() - 1)));
        return id;
    }

    /**
     * Signs in a new sales manager whose invitee bought 39.90 (received: 3.99 settled) and 49.90 (not
     * received yet: 4.99 unsettled); the invitee signed up with the manager's invite code.
     */
    private static String team() throws Exception {
        // A scene "6" code sent to the signed-in user turns them into a team manager through
        // registerTeam. Scene "0" with checkSms then registers the second phone, and its
        // invite_code links it to the manager.
        String phone = signIn(), token = SharedPreferencesManager.getToken();
        apiAs(token, "auth/sendSms", "mobile_sms", phone, "scene", "6");
        apiAs(token, "my/registerTeam", "verify_code", server.lastSms(phone));
        manager = server.store.user(phone);
        String phone2 = newPhone();
        apiAs("", "auth/sendSms", "mobile_sms", phone2, "scene", "0");
        apiAs("", "auth/checkSms", "mobile_sms", phone2, "verify_code", server.lastSms(phone2));
        String token2 = apiAs("", "auth/register", "mobile_register", phone2, "password", "123456",
                "invite_code", manager.inviteCode).get("data").getAsString();
        invitee = server.store.user(phone2);
        // Order 101 is shipped and taken, so its 3.99 commission settles. Order 102 is only paid,
        // which leaves 4.99 unsettled.
        String received = paidOrder(token2, phone2, "101");
        server.ship(Integer.parseInt(received));
        apiAs(token2, "order/takeGoods", "id", received);
        paidOrder(token2, phone2, "102");
        return phone;
    }

    /** The screen that MyTeamActivity opens from the view. */
    private static Intent fromTeam(int view) {
        // Builds a fresh team screen on each call, so each intent reflects the server at that
        // moment. The target is returned as the started intent and is not created.
        MyTeamActivity screen = start(MyTeamActivity.class);
        click(screen.findViewById(view));
        return started();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms plus a main-looper drain; after that it fails with "timed
        // out".
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            waitIdle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static Bitmap shownBitmap(ImageView view) {
        // Assumes the view holds a BitmapDrawable. The drawable's own bitmap is returned, which
        // the Alipay test compares both as the same bitmap and pixel by pixel.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The text of the QR code in the picture (see-through counts as white). */
    private static String qr(Bitmap bitmap) throws Exception {
        // RGBLuminanceSource reads only the colour bits, so a fully transparent pixel (alpha byte
        // px >>> 24 equal to 0) would count by its leftover RGB. Making it opaque white keeps a
        // transparent background from reading as dark modules.
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) if (px[i] >>> 24 == 0) px[i] = 0xFFFFFFFF;
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
    }

    @Test
    public void e1_1TeamShowsMoneyTeamSizeAndIntro() throws Exception {
        team();
        MyTeamActivity screen = start(MyTeamActivity.class);
        // Expected values: ketixian_tv holds the settled 3.99, weijiesuan_tv the unsettled 4.99,
        // and yitixian_tv 0.00 since nothing has been withdrawn. The team has its one invitee.
        assertEquals("3.99", text(screen, R.id.ketixian_tv));
        assertEquals("0.00", text(screen, R.id.yitixian_tv));
        assertEquals("4.99", text(screen, R.id.weijiesuan_tv));
        assertEquals("1", text(screen, R.id.person_num_tv));
        assertEquals(manager.nickname, text(screen, R.id.name_tv));
        WebView intro = screen.findViewById(R.id.team_web);
        assertTrue(shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("<h3>我的团队</h3>"));

        // With an unknown token the request fails, and ketixian_tv stays empty.
        SharedPreferencesManager.setValue("tepinyuantoken", "expired");
        screen = start(MyTeamActivity.class);
        assertEquals("", text(screen, R.id.ketixian_tv));
    }

    @Test
    public void e1_2TeamOpensWithdrawalCommissionListAndCard() throws Exception {
        team();
        Intent withdrawal = fromTeam(R.id.tixian_tv);
        assertEquals(WithdrawalActivity.class.getName(), withdrawal.getComponent().getClassName());
        // The withdrawal extras carry the settled 3.99, a 1% rate and "0" for both ali and wx. The
        // commission extras give 3.99 + 4.99 = 8.98, both in total and in commission1, with 0.00
        // in commission2.
        assertEquals("3.99 1% 0 0", withdrawal.getStringExtra("available_money") + " " + withdrawal.getStringExtra("extract_rate")
                + " " + withdrawal.getStringExtra("ali") + " " + withdrawal.getStringExtra("wx"));
        Intent commission = fromTeam(R.id.fenxiao_rl);
        assertEquals(CommissionActivity.class.getName(), commission.getComponent().getClassName());
        assertEquals("8.98 8.98 0.00", commission.getStringExtra("total_commission") + " "
                + commission.getStringExtra("commission1") + " " + commission.getStringExtra("commission2"));
        assertEquals(MyTeamListActivity.class.getName(), fromTeam(R.id.myteam_rl).getComponent().getClassName());
        Intent card = fromTeam(R.id.myqr_rl);
        assertEquals(MyQrCodeActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(manager.inviteCode, card.getStringExtra("invite_code"));
        assertEquals(manager.nickname, card.getStringExtra("nickname"));
        assertEquals(manager.avatar, card.getStringExtra("avatar"));
    }

    @Test
    public void e1_3TeamListShowsManagersAndCustomers() throws Exception {
        team();
        MyTeamListActivity screen = start(MyTeamListActivity.class);
        // The list opens on the manager tab, which is empty: 0 people and no-data shown. The
        // customer tab lists the invitee labelled 客户.
        assertEquals("（0人）", text(screen, R.id.xiaoshou_num_tv));
        assertEquals("（1人）", text(screen, R.id.kehu_num_tv));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noData_tv).getVisibility());

        click(screen.findViewById(R.id.kehu_li));
        assertEquals(View.GONE, screen.findViewById(R.id.noData_tv).getVisibility());
        RecyclerView list = screen.findViewById(R.id.team_rc);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(shown(screen).contains(invitee.nickname + "\n客户\n"));
    }

    @Test
    public void e1_4CardShowsNameAndInviteQrCode() throws Exception {
        team();
        MyQrCodeActivity screen = start(MyQrCodeActivity.class, fromTeam(R.id.myqr_rl));
        assertEquals(manager.nickname, text(screen, R.id.name_tv));
        // The card's QR must decode to inviteCodeUrl followed by the manager's invite code.
        assertEquals(Neturls.inviteCodeUrl + manager.inviteCode, qr(shownBitmap(screen.findViewById(R.id.qa_iv))));
        click(screen.findViewById(R.id.back_iv));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void e1_5CardIsSavedAsPictureWithPermission() throws Exception {
        team();
        // The save needs mounted external storage. Refusing both storage permissions gives the
        // permission toast. After granting, the card is written as exactly one .png under te特品源,
        // and a media-scan broadcast names that file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyQrCodeActivity screen = start(MyQrCodeActivity.class, fromTeam(R.id.myqr_rl));
        click(screen.findViewById(R.id.save_tv));
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        refusePermission(screen, storage);
        assertEquals("请授权应用权限", toast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        click(screen.findViewById(R.id.save_tv));
        assertEquals("下载成功", toast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "te特品源").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        assertEquals(Neturls.inviteCodeUrl + manager.inviteCode, qr(BitmapFactory.decodeFile(saved[0].getPath())));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved[0].getPath(), scan.getData().getPath());
    }

    @Test
    public void e1_6CommissionShowsTotalsAndOpensWithdrawal() throws Exception {
        team();
        CommissionActivity screen = start(CommissionActivity.class, fromTeam(R.id.fenxiao_rl));
        // Commission shows 8.98 in total, split into 8.98 and 0.00. Its cash button opens
        // withdrawal with the settled 3.99 prefilled.
        assertTrue(shown(screen).contains("8.98\n分销佣金(元)\n8.98\n提成(元)\n0.00\n奖金(元)\n"));
        click(screen.findViewById(R.id.cash_tv));
        WithdrawalActivity withdrawal = start(WithdrawalActivity.class, started());
        assertEquals("3.99", text(withdrawal, R.id.money_ed));
        // With WeChat not yet bound, tapping wechar_rl runs the binding and ends in the success
        // toast.
        click(withdrawal.findViewById(R.id.wechar_rl)); // picking a method no longer crashes
        assertEquals("绑定成功", toast());
    }

    @Test
    public void e1_7WithdrawalPrefillsTheAmountAndClearsIt() throws Exception {
        team();
        WithdrawalActivity screen = start(WithdrawalActivity.class, fromTeam(R.id.tixian_tv));
        // The fee label shows the 1% passed as extract_rate. close_iv empties the amount and
        // leaves the hint.
        assertEquals("3.99", text(screen, R.id.money_ed));
        assertEquals("提现手续费1%", text(screen, R.id.shouxufei_tv));
        click(screen.findViewById(R.id.close_iv));
        assertEquals("", text(screen, R.id.money_ed));
        assertEquals("请输入提现金额", ((EditText) screen.findViewById(R.id.money_ed)).getHint().toString());
    }

    @Test
    public void e1_8AlipayIsBoundThroughAlipaySignIn() throws Exception {
        team();
        WithdrawalActivity screen = start(WithdrawalActivity.class, fromTeam(R.id.tixian_tv));
        ImageView tick = screen.findViewById(R.id.ali_iv);
        // The first tap only binds Alipay: once the server records the "ali" identity, the tick is
        // still the unticked bitmap. The second tap chooses Alipay, and the tick's pixels change.
        Bitmap unticked = shownBitmap(tick);
        click(screen.findViewById(R.id.alipay_rl));
        waitFor(() -> manager.identities.containsKey("ali"));
        waitIdle();
        assertEquals(unticked, shownBitmap(tick));
        click(screen.findViewById(R.id.alipay_rl));
        assertFalse(unticked.sameAs(shownBitmap(tick)));
    }

    @Test
    public void e1_9WechatIsBoundThroughWechatSignIn() throws Exception {
        team();
        WithdrawalActivity screen = start(WithdrawalActivity.class, fromTeam(R.id.tixian_tv));
        // As with Alipay, the first tap binds, shown by the toast and the server's "wx" identity,
        // and the second tap ticks.
        click(screen.findViewById(R.id.wechar_rl));
        assertEquals("绑定成功", toast());
        assertNotNull(manager.identities.get("wx"));
        ImageView tick = screen.findViewById(R.id.wechat_iv);
        Bitmap unticked = shownBitmap(tick);
        click(screen.findViewById(R.id.wechar_rl));
        assertFalse(unticked.sameAs(shownBitmap(tick)));

        // The second account starts withdrawal with ali and wx both "0". Binding WeChat there must
        // be refused with the already-bound toast, because the first account holds that identity.
        signIn(); // another account on this phone: the same WeChat account
        screen = start(WithdrawalActivity.class, new Intent().putExtra("ali", "0").putExtra("wx", "0"));
        click(screen.findViewById(R.id.wechar_rl));
        assertEquals("该账号已被其他用户绑定", toast());
    }

    @Test
    public void e1_10WithdrawalAsksForAmountMethodAndPayPassword() throws Exception {
        team();
        // Alipay is bound through the API beforehand, so tapping it chooses it without a sign-in.
        // The checks come in this order: method, then amount, then payment password.
        apiAs(SharedPreferencesManager.getToken(), "my/authorizedPerson", "unique_id", "2088000000000001", "authorized_method", "ali");
        WithdrawalActivity screen = start(WithdrawalActivity.class, fromTeam(R.id.tixian_tv));
        click(screen.findViewById(R.id.cash_tv));
        assertEquals("请选择提现方式", toast());
        click(screen.findViewById(R.id.close_iv));
        click(screen.findViewById(R.id.alipay_rl));
        click(screen.findViewById(R.id.cash_tv));
        assertEquals("请输入提现金额", toast());

        ((EditText) screen.findViewById(R.id.money_ed)).setText("2");
        // Without a payment password a dialog appears, and its negative button opens
        // SetPayPwdActivity and finishes withdrawal. Once the server user has a password, the
        // fragment tagged "Pay" opens instead.
        click(screen.findViewById(R.id.cash_tv));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您还未设置支付密码", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(SetPayPwdActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        manager.paymentPassword = "123456";
        screen = start(WithdrawalActivity.class, fromTeam(R.id.tixian_tv));
        click(screen.findViewById(R.id.alipay_rl));
        click(screen.findViewById(R.id.cash_tv));
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("Pay"));
    }

    @Test
    public void e1_10AnUnboundMethodIsNotChosen() throws Exception {
        team();
        manager.paymentPassword = "123456";
        // Only WeChat is bound beforehand. After the failed Alipay tap, the withdrawal must still
        // be recorded with a title starting 提现到微信.
        apiAs(SharedPreferencesManager.getToken(), "my/authorizedPerson", "unique_id", "wx-" + manager.mobile, "authorized_method", "wx");
        WithdrawalActivity screen = start(WithdrawalActivity.class, fromTeam(R.id.tixian_tv));
        click(screen.findViewById(R.id.wechar_rl)); // bound: chosen
        offline(() -> click(screen.findViewById(R.id.alipay_rl))); // not bound, and its sign-in can't start
        ((EditText) screen.findViewById(R.id.money_ed)).setText("3.99");
        click(screen.findViewById(R.id.cash_tv));
        typePayPassword(screen.getSupportFragmentManager(), "123456");
        assertTrue(manager.withdrawals.get(0).title.startsWith("提现到微信"));
    }

    @Test
    public void e1_11PayPasswordSendsTheWithdrawal() throws Exception {
        team();
        manager.paymentPassword = "123456";
        apiAs(SharedPreferencesManager.getToken(), "my/authorizedPerson", "unique_id", "2088000000000002", "authorized_method", "ali");
        // 5 is more than the 3.99 available, so after the password it is refused with the
        // shortfall toast and the screen stays. For 3.99 at 1%, the fee of 0.0399 shows as 0.04
        // and 3.95 arrives. withdrawn then records 399, the amount in cents.
        WithdrawalActivity screen = start(WithdrawalActivity.class, fromTeam(R.id.tixian_tv));
        ((EditText) screen.findViewById(R.id.money_ed)).setText("5");
        click(screen.findViewById(R.id.alipay_rl));
        click(screen.findViewById(R.id.cash_tv));
        typePayPassword(screen.getSupportFragmentManager(), "123456");
        assertEquals("可提现金额不足，当前可提现￥3.99", toast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.money_ed)).setText("3.99");
        click(screen.findViewById(R.id.cash_tv));
        typePayPassword(screen.getSupportFragmentManager(), "123456");
        assertEquals("提现申请已提交，手续费￥0.04，预计到账￥3.95", toast());
        assertTrue(screen.isFinishing());
        assertEquals(399, manager.withdrawn);
    }
}
