/*
 * Exercises checkout under Robolectric against the test server that AppTest exposes through api
 * and server. Each test signs in and seeds server state with the helpers (address, recharged card,
 * pay password). It opens ConfirmOrderActivity through buyNow with the order/checkOrder answer as
 * extras, then drives the screen, its pay sheet popup and the "Pay" password dialog fragment.
 * Results are checked on both sides: texts and started intents in the app, and order status,
 * pending payments and card balances on the server. sheet and cardRow read whichever popup is
 * showing, so they only make sense after submitted has opened the pay sheet.
 */
package com.cs.tpy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.tpy.bean.CheckOrderBean;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.okgo.Convert;
import com.cs.tpy.server.Order;
import com.cs.tpy.server.User;
import com.cs.tpy.ui.login.WebContentActivity;
import com.cs.tpy.ui.main.ConfirmOrderActivity;
import com.cs.tpy.ui.mine.MyAddressActivity;
import com.cs.tpy.ui.mine.OrderDetailsActivity;
import com.cs.tpy.ui.mine.SetPayPwdActivity;
import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Area D2: checking out (ConfirmOrderActivity), the pay sheet and the pay-password pad. */
public class CheckoutTest extends AppTest {
    /**
     * The address block's lines, each ending in a newline, for the address that address() adds;
     * tests look for it in shown() output right after the 确认订单 title.
     */
    private static final String ADDRESS = "张三\n13912345678\n广东省深圳市南山区科技园1号\n";

    // ---- earlier app steps, through the server's API and hooks

    /** POSTs as the signed-in app does; returns the answer's text. */

    private static void address() throws IOException {
        // Adds one address marked as default for the signed-in user, so checkout has one on file;
        // tests that need the no-address case call it only after checking that case.
        api("my/addressAdd", "username", "张三", "mobile", "13912345678", "province", "广东省", "city", "深圳市",
                "district", "南山区", "detail", "科技园1号", "is_default", "1");
    }

    /** Recharges a member card of the kind (1 银卡 9.5折, 2 金卡 9折) through Alipay, confirmed by its notify. */
    private static void card(int kind) throws IOException {
        // Creates the recharge order, then settles the newest pending payment through the server's
        // notify; this relies on no other payment having been started since the createOrder1 call.
        api("recharge/createOrder1", "id", "" + kind);
        List<String> pending = server.pendingPayments();
        assertTrue(server.notifyPaid(pending.get(pending.size() - 1)));
    }

    private static void setPayPassword(String phone) throws IOException {
        // The SMS code for scene 5 is requested first because lastSms reads the code this request
        // left on the server; the next line sets the pay password to 123456, which d2_7 types and
        // d2_9 does not.
        OkGo.<String>post("http://api.shop.example/api/auth/sendSms").params("mobile_sms", phone).params("scene", "5").execute().close();
        api("my/updatePaymentPassword", "verify_code", server.lastSms(phone), "payment_password", "123456");
    }

    private static User me() {
        // The server's record for the token the app stored at sign-in, so tests see the cart,
        // orders and cards the app changed.
        return server.user(SharedPreferencesManager.getToken());
    }

    /** 立即购买 on goods details: order/checkOrder for a spec and a number, then this screen with its answer. */
    private static ConfirmOrderActivity buyNow(String spec, String num) throws IOException {
        // These are the extras the goods page sends on 立即购买 (f2_5 in GoodsTest checks id, num,
        // entrance 0 and info), so the screen starts as it would from there.
        CheckOrderBean answer = Convert.fromJson(api("order/checkOrder", "entrance", "0", "id", spec, "num", num).toString(), CheckOrderBean.class);
        return start(ConfirmOrderActivity.class, new Intent().putExtra("info", answer.getData())
                .putExtra("entrance", 0).putExtra("num", num).putExtra("id", spec));
    }

    /** 提交订单 with an address on file: the order is made and the pay sheet opens; returns the order. */
    private static Order submitted(ConfirmOrderActivity screen) {
        click(screen.findViewById(R.id.send_order_tv));
        // The pay sheet opens only once the order is made; the newest order is taken from the end
        // of the user's list.
        assertTrue(popup().isShowing());
        List<Order> mine = server.orders(me());
        return mine.get(mine.size() - 1);
    }

    // ---- looking at the screen

    private static View sheet(int id) {
        return popup().getContentView().findViewById(id);
    }

    private static View cardRow(int index) {
        // A laid-out row of the card list, counted from the first one shown.
        return ((RecyclerView) sheet(R.id.card_rc)).getChildAt(index);
    }

    private static boolean visible(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static int drawn(View image) {
        // The resource id the ImageView's drawable was loaded from, which tells the selected icon
        // (xuanzhong) from the unselected one (weixuanzhong).
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private static void waitForToast(String text) throws InterruptedException {
        // Polls until the newest toast has this text: each round moves the main looper 50 ms of
        // virtual time and sleeps 10 ms of real time, and the test fails after 10 seconds of real
        // time; used where the answer comes back asynchronously.
        for (long end = System.currentTimeMillis() + 10_000; !text.equals(ShadowToast.getTextOfLatestToast()); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        waitIdle();
    }

    // ---- D2.1 - D2.3 the order

    @Test
    public void d2_1CheckOutFromTheCartShowsGoodsTotalAndAddress() throws IOException {
        signIn();
        address();
        api("Cart/add", "id", "101", "num", "2", "add_action", "inc");
        api("Cart/add", "id", "401", "num", "1", "add_action", "inc");
        // Entrance 1 is the cart path: the id is the two cart rows' ids joined with a comma, not
        // spec ids.
        String ids = me().cart.get(0).id + "," + me().cart.get(1).id;
        CheckOrderBean answer = Convert.fromJson(api("order/checkOrder", "entrance", "1", "id", ids).toString(), CheckOrderBean.class);
        ConfirmOrderActivity screen = start(ConfirmOrderActivity.class,
                new Intent().putExtra("info", answer.getData()).putExtra("entrance", 1).putExtra("id", ids));
        String shown = shown(screen);
        assertTrue(shown, shown.contains("确认订单\n" + ADDRESS + "赣南脐橙 5斤装\n5斤 中果\n￥39.90\n×2\n"
                + "手工牛轧糖 500g\n原味 500g\n￥36.80\n×1\n"));
        // 39.90 × 2 + 36.80 × 1 = 116.60 for 3 pieces.
        assertTrue(shown, shown.endsWith("共3件\n合计：\n￥116.60\n提交订单\n"));
        // With an address on file the select-address row stays hidden and the address itself is
        // shown.
        assertFalse(visible(screen, R.id.selecet_address_rl));
    }

    @Test
    public void d2_2TheAddressRowOpensThePickerAndShowsTheChoice() throws IOException {
        signIn();
        ConfirmOrderActivity screen = buyNow("101", "1");
        // No address yet, so only the row that opens the picker is visible.
        assertTrue(visible(screen, R.id.selecet_address_rl));
        assertFalse(visible(screen, R.id.address_rl));
        click(screen.findViewById(R.id.selecet_address_rl));
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MyAddressActivity.class.getName(), screenOf(opened.intent));
        assertEquals(1, opened.intent.getIntExtra("type", 0));
        assertEquals(20, opened.requestCode);

        // Added after the picker was asked for, so its list holds this address when it starts with
        // the captured intent.
        address(); // added on the picker's add form
        MyAddressActivity picker = start(MyAddressActivity.class, opened.intent);
        click(((RecyclerView) picker.findViewById(R.id.address_rc)).getChildAt(0));
        // Tapping a row in picker mode (type 1) ends the picker with result 50, which
        // receiveResult hands back to checkout against the intent opened with request code 20.
        assertEquals(50, shadowOf(picker).getResultCode());
        shadowOf(screen).receiveResult(opened.intent, 50, shadowOf(picker).getResultIntent());
        assertTrue(shown(screen).contains("确认订单\n" + ADDRESS));
        assertFalse(visible(screen, R.id.selecet_address_rl));
    }

    @Test
    public void d2_3SubmitMakesTheOrderAndOpensThePaySheet() throws IOException {
        signIn();
        ConfirmOrderActivity screen = buyNow("101", "2");
        click(screen.findViewById(R.id.send_order_tv));
        // Submitting without an address stops at the toast and makes no order on the server.
        assertEquals("请选择收货地址", toast());
        assertTrue(server.orders(me()).isEmpty());

        address();
        card(2);
        screen = buyNow("101", "2");
        ((EditText) screen.findViewById(R.id.remark_ed)).setText("请尽快发货");
        Order order = submitted(screen);
        assertEquals("0", order.status);
        assertEquals("请尽快发货", order.remark);
        assertEquals("张三", order.username);
        // The sheet opens with no card chosen, so it shows the full 39.90 × 2, printed as 79.8.
        assertEquals("￥79.8", text(sheet(R.id.pay_price_tv)));
        assertTrue(shown(cardRow(0)).contains("金卡\n1080.00\n9.0折\n"));
        // The window is dimmed to half while the sheet shows; d2_8 checks that it returns to 1 on
        // close.
        assertEquals(0.5f, screen.getWindow().getAttributes().alpha, 0);
    }

    // ---- D2.4 - D2.8 the pay sheet

    @Test
    public void d2_4CardsSetTheDiscountAndGatewaysExcludeEachOther() throws IOException {
        signIn();
        address();
        card(1);
        card(2);
        submitted(buyNow("501", "1"));
        click(cardRow(0));
        assertEquals("￥122.55", text(sheet(R.id.pay_price_tv))); // 129.00 x 0.95
        // Tapping the second card keeps the first selected as well.
        click(cardRow(1));
        assertEquals("￥116.10", text(sheet(R.id.pay_price_tv))); // the lowest rate: 0.9
        click(sheet(R.id.wechar_rl));
        // While a chosen card covers the price, picking WeChat is refused and its icon stays
        // unselected.
        assertEquals("会员卡金额足够，请取消会员卡后选择第三方支付", toast());
        assertEquals(R.drawable.weixuanzhong, drawn(sheet(R.id.wechat_iv)));

        // Tapping each card again clears it, so the full price returns and third-party gateways
        // can be picked.
        click(cardRow(0));
        click(cardRow(1));
        assertEquals("￥129.00", text(sheet(R.id.pay_price_tv)));
        click(sheet(R.id.wechar_rl));
        // Picking Alipay after WeChat leaves only Alipay selected.
        click(sheet(R.id.alipay_rl));
        assertEquals(R.drawable.weixuanzhong, drawn(sheet(R.id.wechat_iv)));
        assertEquals(R.drawable.xuanzhong, drawn(sheet(R.id.ali_iv)));
    }

    @Test
    public void d2_5AlipayLeavesTheOrderUnpaid() throws Exception {
        signIn();
        address();
        ConfirmOrderActivity screen = buyNow("901", "1");
        Order order = submitted(screen);
        click(sheet(R.id.toBuy_tv));
        // Paying with no method chosen only raises a toast.
        assertEquals("请选择支付方式", toast());
        click(sheet(R.id.alipay_rl));
        click(sheet(R.id.toBuy_tv));
        // The Alipay call ends with this toast; the screen still finishes, the order stays at
        // status 0 and its payment stays pending under an id made of the order number, a dash and
        // more.
        waitForToast("充值失败");
        assertTrue(screen.isFinishing());
        assertEquals("0", server.order(order.id).status);
        List<String> pending = server.pendingPayments();
        assertTrue(pending.get(pending.size() - 1).startsWith(order.number + "-"));
    }

    @Test
    public void d2_6WechatPaySendsTheRequestAndStaysUnpaid() throws IOException {
        signIn();
        address();
        ConfirmOrderActivity screen = buyNow("901", "1");
        Order order = submitted(screen);
        click(sheet(R.id.wechar_rl));
        click(sheet(R.id.toBuy_tv));
        // WeChat closes the sheet and the screen and leaves the same unpaid order and pending
        // payment as Alipay.
        assertFalse(popup().isShowing());
        assertTrue(screen.isFinishing());
        assertEquals("0", server.order(order.id).status);
        List<String> pending = server.pendingPayments();
        assertTrue(pending.get(pending.size() - 1).startsWith(order.number + "-"));
    }

    @Test
    public void d2_7MemberCardWithThePayPassword() throws IOException {
        String phone = signIn();
        address();
        api("recharge/exchange", "card_number", "880000000004", "password", "778899"); // 钻石卡 ￥1000, 8.5折
        ConfirmOrderActivity screen = buyNow("101", "2");
        submitted(screen);
        click(cardRow(0));
        click(sheet(R.id.toBuy_tv));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Without a pay password, paying by card opens this dialog; its negative button leads to
        // SetPayPwdActivity and ends the checkout screen.
        assertEquals("您还未设置支付密码", text(dialog.getWindow().getDecorView().findViewById(android.R.id.message)));
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(SetPayPwdActivity.class.getName(), screenOf(started()));
        assertTrue(screen.isFinishing());

        setPayPassword(phone);
        screen = buyNow("101", "2");
        Order order = submitted(screen);
        click(cardRow(0));
        click(sheet(R.id.toBuy_tv));
        DialogFragment pay = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Pay");
        // 79.80 at 8.5折: 79.80 × 0.85 = 67.83.
        assertEquals("付款：¥ 67.83", text(pay.getView().findViewById(com.cs.qclibrary.R.id.pay_content_tv)));
        // 123456 is the password setPayPassword stored; the sixth key sends it.
        payKeys(screen.getSupportFragmentManager(), "1", "2", "3", "4", "5", "6");
        Intent details = started();
        assertEquals(OrderDetailsActivity.class.getName(), screenOf(details));
        assertEquals("" + order.id, details.getStringExtra("orderid"));
        assertEquals("*", details.getStringExtra("index_select"));
        assertEquals("1", server.order(order.id).status);
        assertEquals("会员卡支付", server.order(order.id).payTypeText);
        // Card balances are kept in cents: 1000.00 is 100000 and the 67.83 paid is 6783.
        assertEquals(100000 - 6783, (long) me().cards.get(3));
    }

    @Test
    public void d2_8HelpOpensTheCardNotesAndCloseEndsTheScreen() throws IOException {
        signIn();
        address();
        ConfirmOrderActivity screen = buyNow("901", "1");
        submitted(screen);
        // The help icon opens document 2 in WebContentActivity and ends both the sheet and the
        // screen.
        click(sheet(R.id.help_iv));
        Intent help = started();
        assertEquals(WebContentActivity.class.getName(), screenOf(help));
        assertEquals(2, help.getIntExtra("id", 0));
        assertFalse(popup().isShowing());
        assertTrue(screen.isFinishing());

        screen = buyNow("901", "1");
        submitted(screen);
        click(sheet(R.id.close_iv));
        assertFalse(popup().isShowing());
        assertTrue(screen.isFinishing());
        // Closing the sheet ends the screen and undoes the dimming.
        assertEquals(1f, screen.getWindow().getAttributes().alpha, 0);
    }

    @Test
    public void d2_9PayPadHandsOverSixDigitsAndCloses() throws IOException {
        String phone = signIn();
        address();
        card(1);
        setPayPassword(phone);
        ConfirmOrderActivity screen = buyNow("901", "1");
        Order order = submitted(screen);
        click(cardRow(0));
        click(sheet(R.id.toBuy_tv));
        FragmentManager fm = screen.getSupportFragmentManager();
        payKeys(fm, "6", "5", "4", "3", "2");
        assertNull(ShadowToast.getTextOfLatestToast()); // five digits: nothing sent yet
        // 删除 removes the fifth digit, 2, so the six digits sent are 6 5 4 3 2 1, not the stored
        // 123456.
        payKeys(fm, "删除", "2", "1");
        assertEquals("支付密码错误", toast()); // "654321" went to the server
        assertEquals("0", server.order(order.id).status);
        // The pad's close key removes the "Pay" fragment without paying.
        click(fm.findFragmentByTag("Pay").getView().findViewById(com.cs.qclibrary.R.id.pay_close_tv));
        assertNull(fm.findFragmentByTag("Pay"));
    }
}
