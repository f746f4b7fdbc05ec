/*
 * Robolectric tests of the member-card, points and points-store screens, run against the `server`
 * object that the tests both call and inspect. Each test signs in, then builds the state it needs
 * through `api` calls and server hooks such as `ship` and `notifyPaid`. Only after that does it
 * start an Activity or open a `MyExchangeActivity` page, and it checks what it rendered: the
 * joined text from `shown`, RecyclerView rows, dialogs, popups, window alpha and the Intents
 * started. Helpers that start a screen build a fresh Activity on every call. A test that reuses
 * one screen after changing server data therefore has to tap a control that reloads it.
 */
package com.cs.tpy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.bean.CheckOrderBean;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.server.Order;
import com.cs.tpy.server.User;
import com.cs.tpy.ui.mine.IntegralConfirmOrderActivity;
import com.cs.tpy.ui.mine.IntegralOrderDetailsActivity;
import com.cs.tpy.ui.mine.MemberCardDetailsActivity;
import com.cs.tpy.ui.mine.MyAddressActivity;
import com.cs.tpy.ui.mine.MyExchangeActivity;
import com.cs.tpy.ui.mine.MyIntegralActivity;
import com.cs.tpy.ui.mine.MyMemberShipCardActivity;
import com.cs.tpy.ui.mine.OrderLogisticsActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Area E2: member cards (buy, redeem, ledger), points and the points-store orders. */
public class PointsTest extends AppTest {
    /**
     * Text block for one shopping-bag line in the order views: name, spec, points price and
     * quantity, one per line as `shown` joins them. Both the exchange list and the confirm screen
     * are matched against it.
     */
    private static final String BAG = "环保购物袋\n默认\n150\n×1\n";

    // ---- earlier app steps, through the server's API and hooks

    private static User me() {
        // Resolves the current account from the token in shared preferences, so after
        // `e2_13ServiceRowsDialAndOpenTheChat` stores a new token it returns the newly registered
        // user.
        return server.user(SharedPreferencesManager.getToken());
    }

    /**
     * Saves a default address (`is_default` 1). The confirm screen needs one before it will
     * submit, as `e2_15` shows by first failing without it.
     */
    private static void addAddress() throws IOException {
        api("my/addressAdd", "username", "张三", "mobile", "13912345678", "province", "广东省", "city", "深圳市",
                "district", "南山区", "detail", "科技园1号", "is_default", "1");
    }

    /** Exchanges 150 points for a shopping bag in the points store; returns the order's id (待发货). */
    private static int bagOrder() throws IOException {
        // The order id is read from `data.order_id`, which differs from the `data.id` key used for
        // ordinary orders in `e2_5`. A new user's 200 points drop to 50 after this call.
        return api("order/createOrder2", "id", "1201", "num2", "1", "username", "张三", "mobile", "13912345678",
                "address", "广东省深圳市南山区科技园1号").getAsJsonObject("data").get("order_id").getAsInt();
    }

    /**
     * Returns the same id it was given so calls can nest, as in `shipped(bagOrder())`, and the
     * order moves to the 待收货 tab.
     */
    private static int shipped(int order) {
        server.ship(order);
        return order;
    }

    /** Buys a 金卡 (充1000送80) through Alipay, which confirms the payment. */
    private static void goldCard() throws IOException {
        // Creating the recharge order adds a pending payment. The last entry is taken as the one
        // just created, and `notifyPaid` must accept it. The card then holds 1000 + 80 = 1080.00,
        // as `e2_1` checks.
        api("recharge/createOrder1", "id", "2");
        java.util.List<String> pending = server.pendingPayments();
        assertTrue(server.notifyPaid(pending.get(pending.size() - 1)));
    }

    // ---- looking at the screens

    private static View row(View parent, int list, int index) {
        // `getChildAt` only sees views the RecyclerView has laid out, so `index` counts attached
        // rows rather than adapter positions.
        return ((RecyclerView) parent.findViewById(list)).getChildAt(index);
    }

    private static boolean visible(View parent, int id) {
        // `INVISIBLE` and `GONE` both count as not visible here.
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Checks the question of the dialog just opened and taps its button. */
    private static void answer(String question, int button) {
        // The latest dialog must be an AlertDialog whose message matches exactly. `button` is one
        // of the `DialogInterface.BUTTON_*` constants.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(button));
    }

    /** The page of MyExchangeActivity opened on a tab (0 待发货, 1 待收货, 2 已完成). */
    private static Fragment exchangePage(int tab) {
        MyExchangeActivity screen = start(MyExchangeActivity.class, new Intent().putExtra("type", tab));
        // `FragmentPagerAdapter` tags its pages `android:switcher:<pager id>:<position>`. That tag
        // lets the helper reach the page without touching the adapter.
        return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.exchange_pager + ":" + tab);
    }

    private static IntegralOrderDetailsActivity details(int order) {
        // The order id travels as a String extra, hence `"" + order`.
        return start(IntegralOrderDetailsActivity.class, new Intent().putExtra("orderid", "" + order));
    }

    /** The confirm screen as the points goods page opens it after order/checkOrder (one bag). */
    private static IntegralConfirmOrderActivity confirmScreen() throws IOException {
        // Repeats what the goods page does: it asks the server to check one bag, converts the JSON
        // into `CheckOrderBean`, and hands its data plus entrance, quantity and id to the screen.
        JsonObject check = api("order/checkOrder", "entrance", "0", "id", "1201", "num", "1");
        CheckOrderBean.DataBean info = new Gson().fromJson(check, CheckOrderBean.class).getData();
        return start(IntegralConfirmOrderActivity.class, new Intent().putExtra("info", info)
                .putExtra("entrance", 0).putExtra("num", "1").putExtra("id", "1201"));
    }

    /** Lets time pass until the toast shows (the Alipay stand-in answers on its own thread). */
    private static void waitForToast(String text) throws InterruptedException {
        // Each pass asserts the 10-second deadline first. It then idles the main looper for 50 ms
        // so posted callbacks run, and sleeps 10 ms of real time so the payment thread can
        // progress. The toast is re-read before every pass.
        for (long end = System.currentTimeMillis() + 10_000; !text.equals(toast()); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    // ---- E2.1 - E2.5 member cards

    @Test
    public void e2_1MemberCardsShowTheUsersCardsAndTheOffers() throws IOException {
        signIn();
        goldCard();
        MyMemberShipCardActivity screen = start(MyMemberShipCardActivity.class);
        assertEquals(me().nickname, ((TextView) screen.findViewById(R.id.user_name_tv)).getText().toString());
        // After one gold-card purchase the user's card list starts with that card and its 1080.00
        // balance.
        assertEquals("金卡\n￥1080.00\n", shown(row(screen.getWindow().getDecorView(), R.id.card_rc, 0)));
        View offers = screen.findViewById(R.id.card_recharge_rc);
        assertEquals("普通会员卡\n充100.00送0.00\n", shown(row(offers, R.id.card_recharge_rc, 0)));
        // Offer position 2 is the 金卡 offer that `buyGoldCardWith` and `goldCard` buy.
        assertEquals("金卡\n享受9.0折\n充1000.00送80.00\n", shown(row(offers, R.id.card_recharge_rc, 2)));
        // The title bar's first right item leads to the card ledger screen.
        click(((QcTitleBar) screen.findViewById(R.id.titleBar)).getRightLayout(0));
        assertEquals(MemberCardDetailsActivity.class.getName(), screenOf(started()));
    }

    /** Taps the offer (2 金卡) and then a way to pay in the popup. */
    private static MyMemberShipCardActivity buyGoldCardWith(int way) {
        MyMemberShipCardActivity screen = start(MyMemberShipCardActivity.class);
        // Tapping the offer opens the payment popup, and the window is dimmed to alpha 0.5 while
        // the popup shows.
        click(row(screen.getWindow().getDecorView(), R.id.card_recharge_rc, 2));
        assertTrue(popup().isShowing());
        assertEquals(0.5f, screen.getWindow().getAttributes().alpha, 0);
        // `way` is the view id of a payment row in the popup, such as `R.id.wechat_li` or
        // `R.id.ali_li`.
        click(popup().getContentView().findViewById(way));
        return screen;
    }

    @Test
    public void e2_2WechatRechargeSendsThePayRequestAndStaysUnpaid() {
        signIn();
        int before = server.pendingPayments().size();
        buyGoldCardWith(R.id.wechat_li);
        // A WeChat payment adds one pending payment, but nothing calls `notifyPaid`, so the user
        // still has no card.
        assertEquals(before + 1, server.pendingPayments().size());
        assertTrue(me().cards.isEmpty());
    }

    @Test
    public void e2_3AlipayRechargeFailsAndCloses() throws InterruptedException {
        signIn();
        MyMemberShipCardActivity screen = buyGoldCardWith(R.id.ali_li);
        // On the Alipay path the screen shows a failure toast and finishes, and no card is added.
        waitForToast("充值失败");
        assertTrue(screen.isFinishing());
        assertTrue(me().cards.isEmpty());
    }

    @Test
    public void e2_4RedeemingACardByNumberAndPassword() {
        signIn();
        MyMemberShipCardActivity screen = start(MyMemberShipCardActivity.class);
        TextView ok = screen.findViewById(R.id.ok_tv);
        click(ok);
        // Confirming with an empty card number only toasts and redeems nothing.
        assertEquals("请输入卡号", toast());
        ((EditText) screen.findViewById(R.id.pwd_ed)).setText("123456");
        ((EditText) screen.findViewById(R.id.number_ed)).setText("88000000000");
        // With 11 digits the button stays grey. One more digit turns it white, so the length check
        // sits between 11 and 12 digits.
        assertEquals(Color.parseColor("#FFA8A8A8"), ok.getCurrentTextColor());
        ((EditText) screen.findViewById(R.id.number_ed)).append("1");
        assertEquals(Color.WHITE, ok.getCurrentTextColor());
        click(ok);
        assertEquals("兑换成功，银卡到账￥200.00", toast());
        assertTrue(screen.isFinishing());
        // Card id 1 now holds 20000, which matches the ￥200.00 in the toast when balances are
        // counted in hundredths.
        assertEquals(20000L, (long) me().cards.get(1));
    }

    @Test
    public void e2_5CardLedgerShowsIncomeAndSpending() throws IOException {
        String phone = signIn();
        goldCard();
        // The SMS request is sent straight through OkGo with scene 5, and its response is closed.
        // The code it produces is then read back from the server to set a payment password.
        OkGo.<String>post("http://api.shop.example/api/auth/sendSms").params("mobile_sms", phone).params("scene", "5").execute().close();
        api("my/updatePaymentPassword", "verify_code", server.lastSms(phone), "payment_password", "123456");
        int order = api("order/createOrder", "entrance", "0", "id", "101", "num", "1", "username", "张三",
                "mobile", "13912345678", "address", "深圳").getAsJsonObject("data").get("id").getAsInt();
        // `pay_type` 2 together with the payment password pays the order from the gold card, which
        // creates the spending entry.
        api("order/paymentOrder", "id", "" + order, "pay_type", "2", "payment_password", "123456");

        MemberCardDetailsActivity screen = start(MemberCardDetailsActivity.class);
        String income = shown(row(screen.getWindow().getDecorView(), R.id.jifen_rc, 0));
        assertTrue(income, income.startsWith("+1080.00\n充值金卡（充1000.00送80.00）\n"));
        click(screen.findViewById(R.id.zhichu_li));
        String spending = shown(row(screen.getWindow().getDecorView(), R.id.jifen_rc, 0));
        assertTrue(spending, spending.startsWith("-35.91\n订单支付：" + server.order(order).number + "\n"));
        // The spending tab lists only this payment, so the recharge appears under income alone.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.jifen_rc)).getChildCount());
    }

    // ---- E2.6 points

    @Test
    public void e2_6PointsShowTheBalanceAndTheLog() throws IOException {
        signIn();
        MyIntegralActivity screen = start(MyIntegralActivity.class);
        assertEquals("200", ((TextView) screen.findViewById(R.id.my_jifen_tv)).getText().toString());
        // A new user starts with 200 points, logged as a registration gift.
        assertTrue(shown(row(screen.getWindow().getDecorView(), R.id.jifen_rc, 0)).startsWith("+200\n新用户注册赠送\n"));
        click(screen.findViewById(R.id.zhichu_li));
        assertTrue(visible(screen.getWindow().getDecorView(), R.id.noData_tv));
        assertFalse(visible(screen.getWindow().getDecorView(), R.id.jifen_rc));

        bagOrder();
        // Tapping the spending tab again reloads both the balance and the log: 200 − 150 leaves
        // 50.
        click(screen.findViewById(R.id.zhichu_li));
        assertEquals("50", ((TextView) screen.findViewById(R.id.my_jifen_tv)).getText().toString());
        assertTrue(shown(row(screen.getWindow().getDecorView(), R.id.jifen_rc, 0)).startsWith("-150\n积分兑换：环保购物袋\n"));
    }

    // ---- E2.7 - E2.10 my points orders

    @Test
    public void e2_7MyExchangeOpensOnTheFirstTabAndSwitchesTabs() {
        signIn();
        MyExchangeActivity screen = start(MyExchangeActivity.class);
        ViewPager pager = screen.findViewById(R.id.exchange_pager);
        // The first radio button and pager item 0 are selected by default. Each radio button maps
        // to one pager position, as the clicks below show.
        assertTrue(((RadioButton) screen.findViewById(R.id.daifahuo_rb)).isChecked());
        assertEquals(0, pager.getCurrentItem());
        click(screen.findViewById(R.id.yiwancheng_rb));
        assertEquals(2, pager.getCurrentItem());
        click(screen.findViewById(R.id.daishouhuo_rb));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void e2_8ExchangeTabListsThePointsOrdersOfItsStatus() throws IOException {
        signIn();
        int order = bagOrder();
        String shown = shown(row(exchangePage(0).getView(), R.id.info_rc, 0));
        // A row starts with the order's create time formatted by `Order.time`, then its status,
        // the goods block and the total in points.
        assertTrue(shown, shown.startsWith(Order.time(server.order(order).createTime) + "\n待发货\n" + BAG + "共1件, 合计150积分\n联系客服\n"));
        View toReceive = exchangePage(1).getView();
        // A new bag order has not shipped, so the 待收货 page shows its empty view.
        assertTrue(visible(toReceive, R.id.noData_tv));
        assertFalse(visible(toReceive, R.id.info_rc));
    }

    @Test
    public void e2_9ExchangeRowsOpenDetailsServiceAndLogistics() throws IOException {
        signIn();
        int order = bagOrder();
        View toShip = exchangePage(0).getView();
        click(row(toShip, R.id.info_rc, 0));
        Intent details = started();
        assertEquals(IntegralOrderDetailsActivity.class.getName(), screenOf(details));
        // Details are opened with the order id as a String extra named `orderid`, and the contact
        // link opens the chat screen.
        assertEquals("" + order, details.getStringExtra("orderid"));
        click(row(toShip, R.id.info_rc, 0).findViewById(R.id.lianxi_tv));
        assertEquals(MQConversationActivity.class.getName(), screenOf(started()));

        shipped(order);
        // After `shipped`, the order's row on the 待收货 page offers logistics, which receives the id
        // under the extra `id`.
        click(row(exchangePage(1).getView(), R.id.info_rc, 0).findViewById(R.id.wuliu_tv));
        Intent logistics = started();
        assertEquals(OrderLogisticsActivity.class.getName(), screenOf(logistics));
        assertEquals("" + order, logistics.getStringExtra("id"));
    }

    @Test
    public void e2_10ConfirmingReceiptFromTheList() throws IOException {
        signIn();
        int order = shipped(bagOrder());
        Fragment toReceive = exchangePage(1);
        click(row(toReceive.getView(), R.id.info_rc, 0).findViewById(R.id.isshouhuo_tv));
        answer("是否确认收货", DialogInterface.BUTTON_POSITIVE);
        assertEquals("确认收货成功", toast());
        // Confirming receipt from the list finishes the hosting `MyExchangeActivity`, and the
        // server records status "5".
        assertTrue(toReceive.getActivity().isFinishing());
        assertEquals("5", server.order(order).status);
    }

    // ---- E2.11 - E2.13 points order details

    @Test
    public void e2_11DetailsShowTheOrderAndTheActionsOfItsStatus() throws IOException {
        signIn();
        Order order = server.order(bagOrder());
        IntegralOrderDetailsActivity screen = details(order.id);
        String shown = shown(screen);
        // The details page lists status, address, goods, delivery, points total, payment method
        // and order number, in that order.
        assertTrue(shown, shown.startsWith("等待发货\n张三\n13912345678\n广东省深圳市南山区科技园1号\n环保购物袋\n默认\n150\n150\n×1\n"
                + "配送方式：快递配送\n合计积分：\n150\n支付方式：\n积分兑换\n订单编号：\n" + order.number + "\n"));
        // The page ends with the pay time, in the same format as the create time.
        assertTrue(shown, shown.endsWith("付款时间：\n" + Order.time(order.payTime) + "\n联系客服\n"));
    }

    @Test
    public void e2_12DetailsDeleteReceiveLogisticsAndBack() throws IOException {
        signIn();
        int order = shipped(bagOrder());
        // Each `details` call opens a new screen on the same order. It is used for logistics and
        // back, then receipt, then deletion, each of which finishes the screen.
        IntegralOrderDetailsActivity screen = details(order);
        click(screen.findViewById(R.id.wuliu_tv));
        assertEquals("" + order, started().getStringExtra("id"));
        click(screen.findViewById(R.id.back_iv));
        assertTrue(screen.isFinishing());

        screen = details(order);
        click(screen.findViewById(R.id.shouhuo_tv));
        answer("是否确认收货", DialogInterface.BUTTON_POSITIVE);
        assertEquals("确认收货成功", toast());
        assertTrue(screen.isFinishing());

        screen = details(order);
        click(screen.findViewById(R.id.delete_tv));
        answer("是否删除订单", DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        // Deleting marks the order `deleted` on the server rather than removing it.
        assertTrue(server.order(order).deleted);
    }

    @Test
    public void e2_13ServicePopupShowsThePhones() throws IOException {
        signIn();
        IntegralOrderDetailsActivity screen = details(bagOrder());
        click(screen.findViewById(R.id.kefu_tv));
        assertTrue(popup().isShowing());
        View content = popup().getContentView();
        assertEquals("客服电话-" + server.catalog().serviceTel, ((TextView) content.findViewById(R.id.kefu_tv)).getText().toString());
        // A user who signed up without an invite code gets no sales-contact row.
        assertFalse(visible(content, R.id.xiaoshou_li));
        click(content.findViewById(R.id.cancel_tv));
        assertFalse(popup().isShowing());
        // Cancelling closes the popup and restores the window alpha to 1.
        assertEquals(1f, screen.getWindow().getAttributes().alpha, 0);
    }

    @Test
    public void e2_13ServiceRowsDialAndOpenTheChat() throws IOException {
        String boss = signIn(), phone = newPhone();
        // Setting `teamLevel` "1" on the first account makes it the inviter whose phone the sales
        // row dials.
        server.store.user(boss).teamLevel = "1"; // a sales manager invited this user
        apiAs("", "auth/sendSms", "mobile_sms", phone, "scene", "0");
        apiAs("", "auth/checkSms", "mobile_sms", phone, "verify_code", server.lastSms(phone));
        // Registers a second account with the first account's invite code and stores its token.
        // Every later call and screen then acts as the invited user.
        SharedPreferencesManager.setValue("tepinyuantoken", apiAs("", "auth/register", "mobile_register", phone,
                "password", "123456", "invite_code", server.store.user(boss).inviteCode).get("data").getAsString());
        IntegralOrderDetailsActivity screen = details(bagOrder());
        click(screen.findViewById(R.id.kefu_tv));
        View content = popup().getContentView();
        click(content.findViewById(R.id.xiaoshou_li));
        // `signIn` returned the first account's phone, which is also the number the sales row
        // dials.
        assertEquals("tel:" + boss, started().getDataString());
        click(content.findViewById(R.id.kefu_li));
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + server.catalog().serviceTel, dial.getDataString());
        click(content.findViewById(R.id.zaixian_li));
        assertEquals(MQConversationActivity.class.getName(), screenOf(started()));
    }

    // ---- E2.14 - E2.15 confirming a points order

    @Test
    public void e2_14ConfirmShowsTheGoodsAndTakesTheChosenAddress() throws IOException {
        signIn();
        IntegralConfirmOrderActivity screen = confirmScreen();
        assertTrue(visible(screen.getWindow().getDecorView(), R.id.selecet_address_rl));
        // With no saved address, only the "choose an address" row shows.
        assertFalse(visible(screen.getWindow().getDecorView(), R.id.address_rl));
        assertTrue(shown(screen).contains(BAG + "共1件\n合计积分：\n150\n提交\n"));

        addAddress();
        click(screen.findViewById(R.id.selecet_address_rl));
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MyAddressActivity.class.getName(), screenOf(picker.intent));
        // The picker must be started for a result with request code 20. Its result is passed back
        // to the confirm screen through `receiveResult`.
        assertEquals(20, picker.requestCode);
        MyAddressActivity list = start(MyAddressActivity.class, picker.intent);
        click(row(list.getWindow().getDecorView(), R.id.address_rc, 0));
        shadowOf(screen).receiveResult(picker.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(shown(screen).startsWith("〈 返回\n确认兑换\n张三\n13912345678\n广东省深圳市南山区科技园1号\n"));
        assertFalse(visible(screen.getWindow().getDecorView(), R.id.selecet_address_rl));
    }

    @Test
    public void e2_15SubmittingExchangesThePoints() throws IOException {
        signIn();
        click(confirmScreen().findViewById(R.id.send_order_tv));
        // Without an address, submitting only toasts, and no confirmation dialog opens.
        assertEquals("请选择收货地址", toast());
        assertNull(ShadowDialog.getLatestDialog());

        addAddress();
        // A new confirm screen is needed so it can load the address just added.
        IntegralConfirmOrderActivity screen = confirmScreen();
        ((EditText) screen.findViewById(R.id.remark_ed)).setText("周末送");
        click(screen.findViewById(R.id.send_order_tv));
        // The negative button of this dialog is the one that goes ahead with the exchange, as the
        // success toast shows.
        answer("确认使用150积分兑换商品吗", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("兑换成功", toast());
        assertTrue(screen.isFinishing());
        Order order = server.orders(me()).get(0);
        // The newest server order for the user is the points order, carrying the remark, and the
        // balance drops from 200 to 50.
        assertEquals(Order.POINTS, order.kind);
        assertEquals("周末送", order.remark);
        assertEquals(50, me().points);
    }
}
