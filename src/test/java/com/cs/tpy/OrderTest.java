/*
 * Robolectric tests of the screens a signed-in user reaches after buying: the order list tabs,
 * order details, paying an open order, logistics, refund requests with their after-sale list, and
 * goods reviews. Each test first puts the server into a state with chained helpers such as
 * newOrder, paid, shipped and received, which call the shop API or the server's hooks directly
 * instead of going through screens. It then starts one screen, taps views found by id, and checks
 * the text shown, the toasts, the intents started and the order record the server holds
 * afterwards. The status strings read back from the server are "0" unpaid, "1" paid, "3"
 * cancelled, "4" received, "5" reviewed and "-1" refund requested, as the tests assert after each
 * action.
 */
package com.cs.tpy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.server.Catalog;
import com.cs.tpy.server.Order;
import com.cs.tpy.ui.login.WebContentActivity;
import com.cs.tpy.ui.main.EvaluateActivity;
import com.cs.tpy.ui.mine.EvaluateGoodActivity;
import com.cs.tpy.ui.mine.MyOrderActivity;
import com.cs.tpy.ui.mine.OrderDetailsActivity;
import com.cs.tpy.ui.mine.OrderLogisticsActivity;
import com.cs.tpy.ui.mine.OrderRefundActivity;
import com.cs.tpy.ui.mine.RefundListActivity;
import com.cs.tpy.ui.mine.RefundOrderDetailsActivity;
import com.cs.tpy.ui.mine.SetPayPwdActivity;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Area D1: orders after purchase (lists, details, paying an open order, logistics, refunds, reviews). */
public class OrderTest extends AppTest {
    /**
     * Text of a two-item order of the default spec: the list shows a unit price of 39.90 with ×2,
     * so the total is 2 × 39.90 = 79.80.
     */
    private static final String TWO_ORANGES = "共2件, 合计￥79.80";

    // ---- earlier app steps, through the server's API and hooks

    /** Buys two "5斤 中果" oranges (or the spec given); returns the open order's id. */
    private static int newOrder(String... spec) throws IOException {
        // Buys two items of the given spec id, "101" by default, with entrance "0" and a fixed
        // receiver, so every order made here shows the same name, phone and address that the
        // details and logistics tests look for; the order stays unpaid until paid is called.
        JsonObject answer = api("order/createOrder", "entrance", "0", "id", spec.length > 0 ? spec[0] : "101", "num", "2",
                "username", "张三", "mobile", "13912345678", "address", "广东省深圳市南山区科技园1号");
        // The id is read from data.id of the answer; screens get it as a string extra and the
        // server hooks as an int.
        return answer.getAsJsonObject("data").get("id").getAsInt();
    }

    /** Alipay confirms the payment of the order. */
    private static int paid(int order) throws IOException {
        // Choosing Alipay only registers a pending payment, and the order turns paid once the
        // server is told the payment arrived, so both steps are needed; an answer code other than
        // "2001" fails the test here.
        assertEquals("2001", api("order/paymentOrder", "pay_type", "ali", "id", "" + order).get("code").getAsString());
        // Confirms the most recent pending payment, which belongs to this order when it was just
        // created, and returns the order so the helpers chain.
        assertTrue(server.notifyPaid(last(server.pendingPayments())));
        return order;
    }

    /**
     * Pays and then ships, so the order passed in must still be unpaid; on a paid order paid would
     * run a second time.
     */
    private static int shipped(int order) throws IOException {
        server.ship(paid(order));
        return order;
    }

    /**
     * Takes delivery of a freshly created order by going through paid and shipped first, the state
     * the review tests need.
     */
    private static int received(int order) throws IOException {
        api("order/takeGoods", "id", "" + shipped(order));
        return order;
    }

    /**
     * Asks for a refund right after payment, without shipping, with fixed reason words; the server
     * status then reads "-1".
     */
    private static int refundAsked(int order) throws IOException {
        api("order/applyRefund", "id", "" + paid(order), "refund_reason", "不想要了", "refund_reason_explain", "买多了");
        return order;
    }

    /** Recharges a member card of the kind (1 银卡 9.5折, 2 金卡 9折) through Alipay. */
    private static void card(int kind) throws IOException {
        // The recharge is paid through the same pending-payment route as orders, so the last
        // pending payment is the card's.
        api("recharge/createOrder1", "id", "" + kind);
        assertTrue(server.notifyPaid(last(server.pendingPayments())));
    }

    private static void setPayPassword(String phone) throws IOException {
        // Asks for an SMS code for the phone, then uses the code the server recorded to set
        // 123456, the pay password later tests type on the keypad; the sendSms response is closed
        // without being read.
        OkGo.<String>post("http://api.shop.example/api/auth/sendSms").params("mobile_sms", phone).params("scene", "5").execute().close();
        api("my/updatePaymentPassword", "verify_code", server.lastSms(phone), "payment_password", "123456");
    }

    private static <T> T last(java.util.List<T> list) {
        // Throws IndexOutOfBoundsException on an empty list, so callers rely on at least one entry
        // existing.
        return list.get(list.size() - 1);
    }

    private static String status(int order) {
        // Reads the server's record directly, so the check does not depend on any screen
        // reloading.
        return server.order(order).status;
    }

    // ---- looking at the screens

    /** The page of MyOrderActivity at a tab (0 全部 .. 4 待评价). */
    private static Fragment page(MyOrderActivity screen, int tab) {
        // Looks the page up by the tag FragmentPagerAdapter gives the fragments it adds,
        // "android:switcher:" plus the pager id plus the position; findFragmentByTag returns null
        // for a tab whose page has not been created.
        return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.order_pager + ":" + tab);
    }

    private static View row(Fragment page, int index) {
        // getChildAt counts only rows attached to the RecyclerView, so index 0 is the first
        // visible row, which is the first item while the list is not scrolled.
        return ((RecyclerView) page.getView().findViewById(R.id.info_rc)).getChildAt(index);
    }

    private static View row(Activity screen, int list, int index) {
        // The same lookup for a list placed directly in an activity, found by the list's view id.
        return ((RecyclerView) screen.findViewById(list)).getChildAt(index);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static boolean visible(View view, int id) {
        return view.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static int drawn(View image) {
        // Returns the resource id Robolectric recorded when the drawable was created, which is how
        // the tests tell a checked mark from an unchecked one.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** Checks the question of the confirm dialog just opened and answers 确定. */
    private static void confirm(String question) {
        // Takes the most recently shown dialog, so this must run right after the tap that opens
        // it, or an older dialog would be checked.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(question, text(dialog.getWindow().getDecorView(), android.R.id.message));
        // The positive button is what sends the screen's cancel, receipt or delete request.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** MyOrderActivity opened from Me on a tab; returns that tab's page. */
    private static Fragment myOrders(int type) {
        // Starts the list with the "type" extra as if opened from Me; the tab index equals the
        // type, as d1_1 shows for type 2.
        MyOrderActivity screen = start(MyOrderActivity.class, new Intent().putExtra("type", type));
        return page(screen, type);
    }

    /** Lets time pass until the condition holds (the Alipay stand-in answers on its own thread). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls in real time: each round checks the condition, fails once 10 seconds of wall-clock
        // time have passed, advances the main looper by 50 ms of fake time so posted results are
        // delivered, then sleeps 10 ms.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // A last idle delivers whatever the final looper step posted before the caller asserts.
        waitIdle();
    }

    /** What the PayFragment keypad says is being paid. */
    private static String payContent(androidx.fragment.app.FragmentManager fm) {
        // The keypad is a DialogFragment added under the tag "Pay" to the given manager, which is
        // the list page's child manager or the details activity's own manager.
        return text(((DialogFragment) fm.findFragmentByTag("Pay")).getView().findViewById(com.cs.qclibrary.R.id.pay_content_tv));
    }

    /** A small picture file on the device, as the picker hands it back. */
    private static File picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Writes a fixed header and then appends the name, so each file ends with its own name;
        // uploaded relies on this to tell pictures apart after upload.
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        Files.write(file.toPath(), name.getBytes(), java.nio.file.StandardOpenOption.APPEND);
        return file;
    }

    /** Answers the permission request for the album, then hands the picked files back from the picker. */
    private static void pick(Activity screen, File... files) {
        // The album tap must have started the image grid for a result; that result is then
        // delivered as if the user picked the files, with RESULT_CODE_ITEMS and a list of
        // ImageItem paths.
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), screenOf(opened.intent));
        ArrayList<ImageItem> items = new ArrayList<>();
        for (File f : files) items.add(new ImageItem(f.getPath()));
        shadowOf(screen).receiveResult(opened.intent, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        // Lets the screen handle the result and redraw its tiles before the caller counts them.
        waitIdle();
    }

    private static void grantAlbum(boolean granted) {
        // Sets the permission on the application shadow before the tap, so the screen's permission
        // check sees it granted or denied.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        else shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static View rightItem(Activity screen) {
        // The first view of the title bar's right layout is the submit action on the refund and
        // review forms.
        return ((QcTitleBar) screen.findViewById(R.id.titleBar)).getRightLayout(0);
    }

    // ---- D1.1 - D1.13 my orders

    @Test
    public void d1_1MyOrderOpensOnTheTabFromMeAndSwitchesTabs() {
        // With type 2 the pager opens on page 2 with its radio button checked; tapping the 待评价 and
        // 全部 buttons then moves the pager to pages 4 and 0.
        signIn();
        MyOrderActivity screen = start(MyOrderActivity.class, new Intent().putExtra("type", 2));
        ViewPager pager = screen.findViewById(R.id.order_pager);
        assertTrue(((RadioButton) screen.findViewById(R.id.daifahuo_rb)).isChecked());
        assertEquals(2, pager.getCurrentItem());
        click(screen.findViewById(R.id.daipingjia_rb));
        assertEquals(4, pager.getCurrentItem());
        click(screen.findViewById(R.id.all_rb));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void d1_2OrderFragmentListsTheOrdersOfItsTab() throws IOException {
        signIn();
        // One unpaid order of the default spec and one paid order of spec "901", so the 待付款 tab
        // holds exactly one row and the paid order appears under 待发货.
        newOrder();
        paid(newOrder("901"));
        Fragment toPay = myOrders(1);
        String shown = shown(toPay.getView());
        assertTrue(shown, shown.contains("待付款\n赣南脐橙 5斤装\n5斤 中果\n39.90\n×2\n" + TWO_ORANGES + "\n取消订单\n付款\n"));
        assertEquals(1, ((RecyclerView) toPay.getView().findViewById(R.id.info_rc)).getChildCount());
        // A new order shows only after a pull-down reload, which lifts the row count from 1 to 2.
        newOrder();
        MainTabsTest.pull(toPay.getView().findViewById(R.id.home_refresh), true);
        assertEquals("pulled down", 2, ((RecyclerView) toPay.getView().findViewById(R.id.info_rc)).getChildCount());
        assertTrue(shown(myOrders(2).getView()).contains("待发货\n20W 快充充电器\n"));
        // Nothing has shipped, so the 待收货 tab shows its empty text instead of the list.
        Fragment toReceive = myOrders(3);
        assertTrue(visible(toReceive.getView(), R.id.noData_tv));
        assertFalse(visible(toReceive.getView(), R.id.info_rc));
    }

    @Test
    public void d1_3TappingAnOrderOrItsGoodsOpensTheDetails() throws IOException {
        signIn();
        int order = newOrder();
        Fragment toPay = myOrders(1);
        // Tapping the whole row opens details with the order id and index_select "0"; tapping the
        // first goods row inside it opens details of the same order too.
        click(row(toPay, 0));
        Intent details = started();
        assertEquals(OrderDetailsActivity.class.getName(), screenOf(details));
        assertEquals("" + order, details.getStringExtra("orderid"));
        assertEquals("0", details.getStringExtra("index_select"));
        click(((RecyclerView) row(toPay, 0).findViewById(R.id.good_rc)).getChildAt(0));
        assertEquals("" + order, started().getStringExtra("orderid"));
    }

    /** The pay sheet of the open order in the 待付款 tab. */
    private static Fragment paySheet() {
        // Taps 付款 on row 0 of the 待付款 tab, so callers create the order they mean to pay just
        // before.
        Fragment toPay = myOrders(1);
        click(row(toPay, 0).findViewById(R.id.fukuan_tv));
        assertTrue(popup().isShowing());
        return toPay;
    }

    private static View sheet(int id) {
        // Sheet views are looked up in the content of the popup currently shown.
        return popup().getContentView().findViewById(id);
    }

    private static View cardRow(int index) {
        return ((RecyclerView) sheet(R.id.card_rc)).getChildAt(index);
    }

    @Test
    public void d1_4PayShowsTheSheetWithTheTotalAndTheUsersCards() throws IOException {
        signIn();
        // Kind 2 is the card the sheet shows as 9.0折 with a balance of 1080.00.
        card(2);
        int order = newOrder();
        Fragment toPay = paySheet();
        assertEquals("￥79.80", text(sheet(R.id.pay_price_tv), R.id.pay_price_tv));
        assertTrue(shown(cardRow(0)).contains("金卡\n1080.00\n9.0折\n"));
        // The screen behind the sheet is dimmed to alpha 0.5 while the sheet is open.
        assertEquals(0.5f, toPay.getActivity().getWindow().getAttributes().alpha, 0);

        popup().dismiss();
        api("order/cancellationOrder", "id", "" + order); // cancelled meanwhile on another device
        // The list is not reloaded, so its row still offers 付款, and the server's refusal comes
        // back as a toast.
        click(row(toPay, 0).findViewById(R.id.fukuan_tv));
        assertEquals("订单已支付或已取消", toast());
    }

    @Test
    public void d1_5PaySheetTogglesOneGatewayAndUpToTwoCards() throws IOException {
        signIn();
        card(1);
        card(2);
        newOrder();
        paySheet();
        // Tapping a gateway row checks it; tapping the other gateway moves the check, so only one
        // gateway is checked at a time.
        click(sheet(R.id.wechar_rl));
        assertEquals(R.drawable.xuanzhong, drawn(sheet(R.id.wechat_iv)));
        click(sheet(R.id.alipay_rl));
        assertEquals(R.drawable.weixuanzhong, drawn(sheet(R.id.wechat_iv)));
        assertEquals(R.drawable.xuanzhong, drawn(sheet(R.id.ali_iv)));
        click(cardRow(0));
        click(cardRow(1)); // a gateway and a card at most: the second card takes the first one's place
        assertEquals(R.drawable.weixuanzhong, drawn(cardRow(0).findViewById(R.id.check_iv)));
        assertEquals(R.drawable.xuanzhong, drawn(cardRow(1).findViewById(R.id.check_iv)));
        // Tapping Alipay again turns the gateway off; with no gateway chosen card 0 can be added
        // beside card 1, so both cards end up checked.
        click(sheet(R.id.alipay_rl));
        click(cardRow(0));
        assertEquals(R.drawable.xuanzhong, drawn(cardRow(0).findViewById(R.id.check_iv)));
        assertEquals(R.drawable.xuanzhong, drawn(cardRow(1).findViewById(R.id.check_iv)));

        // The help icon opens the web page with id 2 and closes the sheet; the sheet is then
        // reopened to check that the close icon dismisses it as well.
        click(sheet(R.id.help_iv));
        Intent help = started();
        assertEquals(WebContentActivity.class.getName(), screenOf(help));
        assertEquals(2, help.getIntExtra("id", 0));
        assertFalse(popup().isShowing());
        paySheet();
        click(sheet(R.id.close_iv));
        assertFalse(popup().isShowing());
    }

    @Test
    public void d1_6AlipayLeavesTheOrderUnpaid() throws Exception {
        signIn();
        int order = newOrder();
        Fragment toPay = paySheet();
        // The Alipay answer arrives off the main thread, so the test waits for the failure toast
        // instead of asserting at once; the screen then finishes while the order stays "0".
        click(sheet(R.id.alipay_rl));
        click(sheet(R.id.toBuy_tv));
        waitFor(() -> "充值失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(toPay.getActivity().isFinishing());
        assertEquals("0", status(order));
        // The pending payment registered for the attempt is named by the order number followed by
        // a dash.
        assertTrue(last(server.pendingPayments()).startsWith(server.order(order).number + "-"));
    }

    @Test
    public void d1_7WechatPaySendsTheRequestAndStaysUnpaid() throws IOException {
        signIn();
        card(2);
        int order = newOrder();
        Fragment toPay = paySheet();
        // With the gold card checked and WeChat added, the card balance covers the 79.80 total, so
        // buying is refused with a toast and the sheet stays open.
        click(cardRow(0));
        click(sheet(R.id.wechar_rl));
        click(sheet(R.id.toBuy_tv));
        assertEquals("会员卡余额足够，请取消第三方支付", toast());

        click(row(toPay, 0).findViewById(R.id.fukuan_tv)); // the choice stays: the card off, WeChat alone
        // Tapping the card row again unchecks it and leaves WeChat alone; buying then closes the
        // sheet, but the order stays unpaid with a pending payment under its number.
        click(cardRow(0));
        click(sheet(R.id.toBuy_tv));
        assertFalse(popup().isShowing());
        assertEquals("0", status(order));
        assertTrue(last(server.pendingPayments()).startsWith(server.order(order).number + "-"));
    }

    @Test
    public void d1_8CardsOnlyAskForThePayPassword() throws IOException {
        String phone = signIn();
        card(2);
        int order = newOrder();
        Fragment toPay = paySheet();
        // With nothing checked, the sheet asks for a method first.
        click(sheet(R.id.toBuy_tv));
        assertEquals("请选择支付方式", toast());
        click(cardRow(0));
        click(sheet(R.id.toBuy_tv));
        // Without a pay password the card choice opens a dialog whose negative button leads to
        // SetPayPwdActivity.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您还未设置支付密码", text(dialog.getWindow().getDecorView(), android.R.id.message));
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(SetPayPwdActivity.class.getName(), screenOf(started()));

        // After the password is set through the API the sheet is reopened, and the card kept
        // checked from before is enough to reach the keypad.
        setPayPassword(phone);
        popup().dismiss();
        click(row(toPay, 0).findViewById(R.id.fukuan_tv)); // the card stays chosen
        click(sheet(R.id.toBuy_tv));
        assertEquals("付款：￥79.80", payContent(toPay.getChildFragmentManager()));
        // The right password pays the whole 79.80 from the card, opens details of the same order
        // and marks it paid with the card's pay-type text.
        typePayPassword(toPay.getChildFragmentManager(), "123456");
        assertEquals("支付成功", toast());
        Intent details = started();
        assertEquals(OrderDetailsActivity.class.getName(), screenOf(details));
        assertEquals("" + order, details.getStringExtra("orderid"));
        assertEquals("1", status(order));
        assertEquals("会员卡支付", server.order(order).payTypeText);
    }

    @Test
    public void d1_9CancelAsksThenReloadsTheList() throws IOException {
        signIn();
        int order = newOrder();
        Fragment all = myOrders(0);
        // The 全部 tab reloads after the confirmed cancel, so row 0 shows the cancelled state of the
        // same order.
        click(row(all, 0).findViewById(R.id.quxiao_tv));
        confirm("是否取消订单");
        assertEquals("3", status(order));
        assertTrue(shown(row(all, 0)).contains("取消交易\n"));
    }

    @Test
    public void d1_2ReloadedRowsShowOnlyTheButtonsOfTheirStatus() throws IOException {
        signIn();
        int order = newOrder();
        Fragment all = myOrders(0);
        // While unpaid the row offers 付款; after shipping and a reload the same row must end with
        // exactly the 待收货 buttons, in the order 申请退款, 查看物流, 确认收货.
        assertTrue(visible(row(all, 0), R.id.fukuan_tv));
        shipped(order);
        MainTabsTest.pull(all.getView().findViewById(R.id.home_refresh), true);
        String shown = shown(row(all, 0));
        assertTrue(shown, shown.contains("\n待收货\n"));
        assertTrue(shown, shown.endsWith(TWO_ORANGES + "\n申请退款\n查看物流\n确认收货\n"));
    }

    @Test
    public void d1_10RemindShipmentShowsTheAnswer() throws IOException {
        signIn();
        int order = paid(newOrder());
        // The reminder is counted on the server, so one tap raises warned to 1.
        click(row(myOrders(2), 0).findViewById(R.id.tixing_tv));
        assertEquals("已提醒商家尽快发货", toast());
        assertEquals(1, server.order(order).warned);
    }

    @Test
    public void d1_11ConfirmReceiptAsksThenClosesMyOrders() throws IOException {
        signIn();
        int order = shipped(newOrder());
        Fragment toReceive = myOrders(3);
        // After the confirmed receipt the whole MyOrderActivity finishes instead of reloading, and
        // the order becomes "4".
        click(row(toReceive, 0).findViewById(R.id.isshouhuo_tv));
        confirm("是否确认收货");
        assertEquals("确认收货成功", toast());
        assertTrue(toReceive.getActivity().isFinishing());
        assertEquals("4", status(order));
    }

    @Test
    public void d1_12DeleteACancelledOrder() throws IOException {
        signIn();
        int order = newOrder();
        // Only a cancelled order offers delete here, and deleting the only row leaves the tab on
        // its empty text.
        api("order/cancellationOrder", "id", "" + order);
        Fragment all = myOrders(0);
        click(row(all, 0).findViewById(R.id.delete_tv));
        confirm("是否删除订单");
        assertTrue(server.order(order).deleted);
        assertTrue(visible(all.getView(), R.id.noData_tv));
    }

    @Test
    public void d1_13RefundLogisticsAndReviewOpenTheirScreens() throws IOException {
        signIn();
        int shipped = shipped(newOrder());
        View row = row(myOrders(3), 0);
        // Row 0 of the 待收货 tab is the shipped order; its refund and logistics buttons each start a
        // screen, logistics with the id as a string extra.
        click(row.findViewById(R.id.tuikuan_tv));
        assertEquals(OrderRefundActivity.class.getName(), screenOf(started()));
        click(row.findViewById(R.id.wuliu_tv));
        Intent logistics = started();
        assertEquals(OrderLogisticsActivity.class.getName(), screenOf(logistics));
        assertEquals("" + shipped, logistics.getStringExtra("id"));
        // A second order is taken through received so that the 待评价 tab has a row whose review
        // button passes its id.
        int received = received(newOrder());
        click(row(myOrders(4), 0).findViewById(R.id.pingjia_tv));
        Intent review = started();
        assertEquals(EvaluateGoodActivity.class.getName(), screenOf(review));
        assertEquals("" + received, review.getStringExtra("id"));
    }

    // ---- D1.14 - D1.18 order details

    private static OrderDetailsActivity details(int order) {
        // Details get the order id as a string, with index_select set to "*".
        return start(OrderDetailsActivity.class, new Intent().putExtra("orderid", "" + order).putExtra("index_select", "*"));
    }

    @Test
    public void d1_14DetailsShowTheOrderAndTheActionsOfItsStatus() throws IOException {
        signIn();
        // A paid order reads 等待发货, then the receiver, the goods, the total, Alipay as pay method
        // and the server's order number, and its footer holds exactly the three buttons of that
        // status.
        int order = paid(newOrder());
        OrderDetailsActivity screen = details(order);
        String shown = shown(screen);
        assertTrue(shown, shown.contains("等待发货\n张三\n13912345678\n广东省深圳市南山区科技园1号\n赣南脐橙 5斤装\n5斤 中果\n79.80\n39.90\n×2\n"));
        assertTrue(shown, shown.contains("￥79.80\n支付方式：\n支付宝支付\n订单编号：\n" + server.order(order).number + "\n"));
        assertTrue(shown, shown.endsWith("联系客服\n申请退款\n提醒发货\n"));
        // Unpaid orders read 等待付款 instead and end with the cancel and pay buttons.
        assertTrue(shown(details(newOrder())).contains("等待付款\n"));
        assertTrue(shown(details(newOrder())).endsWith("取消订单\n付款\n"));
    }

    @Test
    public void d1_15DetailsCancelConfirmReceiptAndRemind() throws IOException {
        signIn();
        int open = newOrder();
        OrderDetailsActivity screen = details(open);
        // Each action ends differently: cancel and receipt finish the details screen after the
        // confirm, while the reminder only shows a toast.
        click(screen.findViewById(R.id.quxiao_tv));
        confirm("是否取消订单");
        assertTrue(screen.isFinishing());
        assertEquals("3", status(open));

        int shipped = shipped(newOrder());
        screen = details(shipped);
        click(screen.findViewById(R.id.shouhuo_tv));
        confirm("是否确认收货");
        assertEquals("确认收货成功", toast());
        assertTrue(screen.isFinishing());
        assertEquals("4", status(shipped));

        click(details(paid(newOrder())).findViewById(R.id.tixing_tv));
        assertEquals("已提醒商家尽快发货", toast());
    }

    @Test
    public void d1_16DetailsOpenRefundLogisticsAndReview() throws IOException {
        signIn();
        int paid = paid(newOrder());
        // The refund screen receives the order id under "id", the same extra that logistics and
        // review use.
        click(details(paid).findViewById(R.id.tuikuan_tv));
        Intent refund = started();
        assertEquals(OrderRefundActivity.class.getName(), screenOf(refund));
        assertEquals("" + paid, refund.getStringExtra("id"));
        int shipped = shipped(newOrder());
        click(details(shipped).findViewById(R.id.wuliu_tv));
        assertEquals("" + shipped, started().getStringExtra("id"));
        int received = received(newOrder());
        OrderDetailsActivity screen = details(received);
        // Once received, the receipt button is hidden and the review button sits on each goods row
        // rather than in the footer.
        assertFalse(visible(screen, R.id.shouhuo_tv));
        click(row(screen, R.id.good_rc, 0).findViewById(R.id.qupingjia_tv));
        Intent review = started();
        assertEquals(EvaluateGoodActivity.class.getName(), screenOf(review));
        assertEquals("" + received, review.getStringExtra("id"));
    }

    private static boolean visible(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Opens the customer-service popup and checks it; taps dial the service line and open the chat. */
    private static void customerService(Activity screen) {
        // The dial and chat taps are made one after another on the same popup, and only cancel is
        // checked to close it.
        click(screen.findViewById(R.id.kefu_tv));
        assertTrue(popup().isShowing());
        String shown = shown(popup().getContentView());
        assertEquals("客服电话-400-820-6688\n在线客服\n取消\n", shown); // no sales manager: that row hidden
        click(popup().getContentView().findViewById(R.id.kefu_li));
        Intent dial = started();
        // The phone row starts ACTION_DIAL with a tel: URI, which opens the dialer without placing
        // the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-820-6688", dial.getDataString());
        click(popup().getContentView().findViewById(R.id.zaixian_li));
        assertEquals(MQConversationActivity.class.getName(), screenOf(started()));
        click(popup().getContentView().findViewById(R.id.cancel_tv));
        assertFalse(popup().isShowing());
    }

    @Test
    public void d1_17DetailsCustomerServicePopup() throws IOException {
        signIn();
        // Runs the popup checks on details of a paid order; d1_26 runs the same checks on
        // after-sale details.
        customerService(details(paid(newOrder())));
    }

    @Test
    public void d1_18DetailsPayWithCardAndPassword() throws IOException {
        String phone = signIn();
        // Kind 1 is the 9.5折 card; with the password already set, choosing the card goes straight
        // to the keypad.
        card(1);
        setPayPassword(phone);
        int order = newOrder();
        OrderDetailsActivity screen = details(order);
        click(screen.findViewById(R.id.fukuan_tv));
        assertEquals("￥79.80", text(sheet(R.id.pay_price_tv), R.id.pay_price_tv));
        click(cardRow(0));
        click(sheet(R.id.toBuy_tv));
        assertEquals("付款：￥79.80", payContent(screen.getSupportFragmentManager()));
        // A wrong password is refused with a toast and leaves the order unpaid; the sheet is still
        // open, so buying again brings the keypad back.
        typePayPassword(screen.getSupportFragmentManager(), "654321");
        assertEquals("支付密码错误", toast());
        assertEquals("0", status(order));

        click(sheet(R.id.toBuy_tv));
        typePayPassword(screen.getSupportFragmentManager(), "123456");
        assertEquals("支付成功", toast());
        assertEquals(OrderDetailsActivity.class.getName(), screenOf(started()));
        assertTrue(screen.isFinishing());
        assertEquals("1", status(order));
        // paid holds hundredths of the price: 79.80 is 7980, and 7980 × 0.95 = 7581.
        assertEquals(7581, server.order(order).paid); // 9.5折
    }

    @Test
    public void d1_18DetailsPayWithAlipayStaysUnpaid() throws Exception {
        signIn();
        int order = newOrder();
        OrderDetailsActivity screen = details(order);
        click(screen.findViewById(R.id.fukuan_tv));
        click(sheet(R.id.alipay_rl));
        click(sheet(R.id.toBuy_tv));
        // The same Alipay path as d1_6 started from details: the details screen finishes while the
        // order stays unpaid.
        waitFor(() -> "充值失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        assertEquals("0", status(order));
    }

    // ---- D1.19 logistics

    @Test
    public void d1_19LogisticsShowTheReceiverAndTheTrace() throws IOException {
        signIn();
        int shipped = shipped(newOrder());
        // A shipped order's trace has three entries, the submission first and the shipment last,
        // and those two carry different dot drawables.
        OrderLogisticsActivity screen = start(OrderLogisticsActivity.class, new Intent().putExtra("id", "" + shipped));
        String shown = shown(screen);
        assertTrue(shown, shown.contains("张三\n13912345678\n广东省深圳市南山区科技园1号\n"));
        RecyclerView trace = screen.findViewById(R.id.wuliu_rc);
        assertEquals(3, trace.getChildCount());
        assertTrue(shown(trace.getChildAt(0)).endsWith("订单已提交\n"));
        assertTrue(shown(trace.getChildAt(2)).endsWith("商家已发货，快递员已揽收\n"));
        assertEquals(R.drawable.huidian, drawn(trace.getChildAt(0).findViewById(R.id.postion_iv)));
        assertEquals(R.drawable.lvdian, drawn(trace.getChildAt(2).findViewById(R.id.postion_iv)));

        // An unpaid order has no trace, so the screen answers with a toast.
        start(OrderLogisticsActivity.class, new Intent().putExtra("id", "" + newOrder()));
        assertEquals("订单尚未付款，暂无物流信息", toast());
    }

    // ---- D1.20 - D1.22 asking for a refund

    private static OrderRefundActivity refundForm(int order) {
        return start(OrderRefundActivity.class, new Intent().putExtra("id", "" + order));
    }

    private static void pickReason(OrderRefundActivity screen, int index) {
        // Opens the reason popup and taps the reason row at the index.
        click(screen.findViewById(R.id.selece_rl));
        click(((RecyclerView) popup().getContentView().findViewById(R.id.refund_rc)).getChildAt(index));
    }

    private static RecyclerView tiles(Activity screen) {
        return screen.findViewById(R.id.img_rc);
    }

    @Test
    public void d1_20RefundReasonsArePickedFromAPopup() throws IOException {
        signIn();
        OrderRefundActivity screen = refundForm(paid(newOrder()));
        click(screen.findViewById(R.id.selece_rl));
        // The popup offers fixed reasons; tapping index 2 writes that reason into the form and
        // closes the popup.
        assertTrue(shown(popup().getContentView()).contains("不想要了\n拍错了/多拍了\n地址填写错误\n"));
        click(((RecyclerView) popup().getContentView().findViewById(R.id.refund_rc)).getChildAt(2));
        assertEquals("地址填写错误", text(screen.getWindow().getDecorView(), R.id.reson_tv));
        assertFalse(popup().isShowing());
    }

    @Test
    public void d1_21RefundPhotosNeedTheAlbumAndCanBeRemoved() throws IOException {
        signIn();
        OrderRefundActivity screen = refundForm(paid(newOrder()));
        grantAlbum(false);
        // Tile 0 is the add tile while no picture is chosen; with the album permission refused the
        // screen answers with a toast.
        click(tiles(screen).getChildAt(0));
        refusePermission(screen, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals("请授权读取相册权限", toast());

        grantAlbum(true);
        click(tiles(screen).getChildAt(0));
        pick(screen, picture("a.png"), picture("b.png"));
        // Two picked pictures plus the trailing add tile make three tiles; picture tiles show a
        // delete icon and the add tile does not, and deleting one picture leaves two tiles.
        assertEquals(3, tiles(screen).getChildCount());
        assertTrue(visible(tiles(screen).getChildAt(0), R.id.delete_iv));
        assertFalse(visible(tiles(screen).getChildAt(2), R.id.delete_iv));
        click(tiles(screen).getChildAt(0).findViewById(R.id.delete_iv));
        assertEquals(2, tiles(screen).getChildCount());
    }

    @Test
    public void d1_22RefundIsSubmittedWithReasonWordsAndPhotos() throws IOException {
        signIn();
        int order = paid(newOrder());
        OrderRefundActivity screen = refundForm(order);
        ((EditText) screen.findViewById(R.id.content_ed)).setText("收货地址写错了");
        click(rightItem(screen));
        // Submitting without a reason is refused even though words are typed.
        assertEquals("请选择退款原因", toast());

        pickReason(screen, 2);
        grantAlbum(true);
        click(tiles(screen).getChildAt(0));
        pick(screen, picture("c.png"));
        // With reason, words and one photo the form submits and finishes, and the server keeps all
        // three with status "-1".
        click(rightItem(screen));
        assertEquals("退款申请已提交，请等待审核", toast());
        assertTrue(screen.isFinishing());
        Order o = server.order(order);
        assertEquals("-1", o.status);
        assertEquals("地址填写错误", o.refundReason);
        assertEquals("收货地址写错了", o.refundExplain);
        assertEquals(1, o.refundImgs.size());
    }

    // ---- D1.23 - D1.26 after-sale list and details

    @Test
    public void d1_23RefundListShowsTheAfterSaleOrders() throws IOException {
        signIn();
        // The list starts empty for a new user; two orders then go into after-sale, one of them
        // refused, while a third unpaid order must not appear.
        assertTrue(visible(start(RefundListActivity.class), R.id.noData_tv));
        refundAsked(newOrder());
        int refused = refundAsked(newOrder("901"));
        server.decideRefund(refused, false, "商品已发出");
        newOrder(); // not after-sale
        RefundListActivity screen = start(RefundListActivity.class);
        assertFalse(visible(screen, R.id.noData_tv));
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.info_rc)).getChildCount());
        // Row 0 is the refused charger order, created after the pending one, and its state reads
        // 售后拒绝.
        assertTrue(shown(row(screen, R.id.info_rc, 0)).contains("售后拒绝\n20W 快充充电器\n单头\n39.00\n×2\n"));
        assertTrue(shown(row(screen, R.id.info_rc, 1)).contains("售后申请中\n赣南脐橙 5斤装\n"));
    }

    @Test
    public void d1_24RefundListOpensDetailsAndDeletes() throws IOException {
        signIn();
        int refused = refundAsked(newOrder());
        server.decideRefund(refused, false, "商品已发出");
        RefundListActivity screen = start(RefundListActivity.class);
        // The row opens after-sale details with orderid; deleting after the confirm removes the
        // only row and shows the empty text.
        click(row(screen, R.id.info_rc, 0));
        Intent details = started();
        assertEquals(RefundOrderDetailsActivity.class.getName(), screenOf(details));
        assertEquals("" + refused, details.getStringExtra("orderid"));
        click(row(screen, R.id.info_rc, 0).findViewById(R.id.delete_tv));
        confirm("是否删除订单");
        assertTrue(server.order(refused).deleted);
        assertTrue(visible(screen, R.id.noData_tv));
    }

    private static RefundOrderDetailsActivity refundDetails(int order) {
        return start(RefundOrderDetailsActivity.class, new Intent().putExtra("orderid", "" + order));
    }

    @Test
    public void d1_25RefundDetailsShowTheStateReasonAndPhotos() throws IOException {
        signIn();
        int order = paid(newOrder());
        OrderRefundActivity form = refundForm(order);
        // The refund is filed through the form rather than the API, so the details show the picked
        // reason, the typed words and the two uploaded photos.
        pickReason(form, 0);
        ((EditText) form.findViewById(R.id.content_ed)).setText("买多了");
        grantAlbum(true);
        click(tiles(form).getChildAt(0));
        pick(form, picture("d.png"), picture("e.png"));
        click(rightItem(form));
        RefundOrderDetailsActivity screen = refundDetails(order);
        String shown = shown(screen);
        assertTrue(shown, shown.contains("售后详情\n退款中\n退款原因：\n不想要了\n退款说明：\n买多了\n申请时间：\n"));
        assertTrue(shown, shown.contains("张三\n13912345678\n广东省深圳市南山区科技园1号\n赣南脐橙 5斤装\n"));
        // Details show only the two photos, with no add tile, and hide the failure block while the
        // refund is pending.
        assertEquals(2, tiles(screen).getChildCount());
        assertFalse(visible(screen, R.id.shibai_li));
        assertEquals(R.drawable.dfkdetail_icon_dfk, drawn(screen.findViewById(R.id.staus_iv)));

        // After the server refuses, the reopened details read 退款失败 with the refusal reason; an
        // approved refund reads 退款成功.
        server.decideRefund(order, false, "商品已发出");
        screen = refundDetails(order);
        assertTrue(shown(screen).contains("售后详情\n退款失败\n拒绝原因\n商品已发出\n"));
        int approved = refundAsked(newOrder());
        server.decideRefund(approved, true, null);
        assertTrue(shown(refundDetails(approved)).contains("售后详情\n退款成功\n"));
    }

    @Test
    public void d1_26RefundDetailsCustomerServiceAndDelete() throws IOException {
        signIn();
        int asked = refundAsked(newOrder());
        RefundOrderDetailsActivity screen = refundDetails(asked);
        customerService(screen);
        // While the refund is pending the server turns the delete down and the screen stays; once
        // approved, the same screen's delete succeeds and finishes it.
        click(screen.findViewById(R.id.delete_tv));
        confirm("是否删除订单");
        assertEquals("当前订单状态不能删除", toast()); // still being decided
        assertFalse(screen.isFinishing());

        server.decideRefund(asked, true, null);
        click(screen.findViewById(R.id.delete_tv));
        confirm("是否删除订单");
        assertEquals("删除成功", toast());
        assertTrue(screen.isFinishing());
        assertTrue(server.order(asked).deleted);
    }

    // ---- D1.27 - D1.29 reviewing an order

    private static EvaluateGoodActivity reviewForm(int order) {
        return start(EvaluateGoodActivity.class, new Intent().putExtra("id", "" + order));
    }

    /** An order of two goods lines, received. */
    private static int twoGoodsReceived() throws IOException {
        // Adds one each of goods 401 and 601 to the server cart with the app's token, closing each
        // response unread.
        OkGo.<String>post("http://api.shop.example/api/Cart/add").params("token", SharedPreferencesManager.getToken())
                .params("id", 401).params("num", 1).params("add_action", "inc").execute().close();
        OkGo.<String>post("http://api.shop.example/api/Cart/add").params("token", SharedPreferencesManager.getToken())
                .params("id", 601).params("num", 1).params("add_action", "inc").execute().close();
        StringBuilder lines = new StringBuilder();
        for (com.cs.tpy.server.User.CartLine l : server.user(SharedPreferencesManager.getToken()).cart) {
            lines.append(lines.length() == 0 ? "" : ",").append(l.id);
        }
        JsonObject answer = api("order/createOrder", "entrance", "1", "id", lines.toString(),
                "username", "张三", "mobile", "13912345678", "address", "广东省深圳市南山区科技园1号");
        // The new order is taken through paid, shipped and received so the review form accepts it.
        return received(answer.getAsJsonObject("data").get("id").getAsInt());
    }

    @Test
    public void d1_27ReviewFormHasARowPerGoods() throws IOException {
        signIn();
        EvaluateGoodActivity screen = reviewForm(twoGoodsReceived());
        RecyclerView rows = screen.findViewById(R.id.evaluate_rc);
        // One row per goods line, each starting at 5 stars with a hinted text box and a single add
        // tile.
        assertEquals(2, rows.getChildCount());
        String first = shown(rows.getChildAt(0));
        assertTrue(first, first.startsWith("手工牛轧糖 500g\n交易时间:"));
        assertTrue(shown(rows.getChildAt(1)).startsWith("洗衣凝珠 52颗\n"));
        assertEquals(5, ((RatingBar) rows.getChildAt(0).findViewById(R.id.evaluate_rb)).getRating(), 0);
        assertEquals("分享你的使用感受吧", ((EditText) rows.getChildAt(0).findViewById(R.id.content_ed)).getHint().toString());
        RecyclerView photos = rows.getChildAt(0).findViewById(R.id.img_rc);
        assertEquals(1, photos.getChildCount());
        assertEquals(R.drawable.tianjiatupian, drawn(photos.getChildAt(0).findViewById(R.id.img_iv)));
    }

    private static View reviewRow(Activity screen, int index) {
        return row(screen, R.id.evaluate_rc, index);
    }

    private static RecyclerView reviewPhotos(Activity screen, int index) {
        return reviewRow(screen, index).findViewById(R.id.img_rc);
    }

    @Test
    public void d1_28ReviewStarsWordsAndUploadedPhotos() throws IOException {
        signIn();
        EvaluateGoodActivity screen = reviewForm(received(newOrder()));
        RatingBar stars = reviewRow(screen, 0).findViewById(R.id.evaluate_rb);
        // The form raises a rating of 0 to 1.
        stars.setRating(0);
        assertEquals(1, stars.getRating(), 0); // one star at least
        grantAlbum(false);
        click(reviewPhotos(screen, 0).getChildAt(0));
        refusePermission(screen, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals("请授权读取相册权限", toast());

        grantAlbum(true);
        click(reviewPhotos(screen, 0).getChildAt(0));
        pick(screen, picture("f.png"), picture("g.png"));
        assertEquals(3, reviewPhotos(screen, 0).getChildCount());
        // Deleting tile 1 removes the second picture; tile 1 is then the add tile, which shows no
        // delete icon.
        click(reviewPhotos(screen, 0).getChildAt(1).findViewById(R.id.delete_iv));
        assertEquals(2, reviewPhotos(screen, 0).getChildCount());
        assertFalse(visible(reviewPhotos(screen, 0).getChildAt(1), R.id.delete_iv));
    }

    @Test
    public void d1_29ReviewIsSubmitted() throws IOException {
        signIn();
        // Spec "801" belongs to goods 8, whose comment list receives the new review.
        int order = received(newOrder("801"));
        EvaluateGoodActivity screen = reviewForm(order);
        ((RatingBar) reviewRow(screen, 0).findViewById(R.id.evaluate_rb)).setRating(2);
        ((EditText) reviewRow(screen, 0).findViewById(R.id.content_ed)).setText("洗完有点干");
        grantAlbum(true);
        click(reviewPhotos(screen, 0).getChildAt(0));
        pick(screen, picture("h.png"));
        // Submitting uploads the one photo, saves 2 stars and the words on goods 8, finishes the
        // form and moves the order to "5".
        click(rightItem(screen));
        assertEquals("评价成功", toast());
        assertTrue(screen.isFinishing());
        assertEquals("5", status(order));
        Catalog.Comment made = last(server.catalog().goods(8).comments);
        assertEquals("洗完有点干", made.content);
        assertEquals(2, made.stars);
        assertEquals(1, made.imgs.size());
    }

    @Test
    public void d1_29ReviewSendsThePhotosThatAreShown() throws IOException {
        signIn();
        int order = received(newOrder("801"));
        EvaluateGoodActivity screen = reviewForm(order);
        grantAlbum(true);
        File f = picture("f.png"), g = picture("g.png"), h = picture("h.png");
        click(reviewPhotos(screen, 0).getChildAt(0));
        pick(screen, f, g);
        // With two pictures shown, tile 2 is the add tile.
        click(reviewPhotos(screen, 0).getChildAt(2));
        pick(screen, h); // shown: h g f
        // Deleting tile 0 removes h, so the upload must keep the shown order g then f rather than
        // the order they were picked in.
        click(reviewPhotos(screen, 0).getChildAt(0).findViewById(R.id.delete_iv));
        click(rightItem(screen));
        assertEquals("5", status(order));
        java.util.List<String> imgs = last(server.catalog().goods(8).comments).imgs;
        assertEquals(2, imgs.size());
        assertEquals(g.getName(), uploaded(imgs.get(0)));
        assertEquals(f.getName(), uploaded(imgs.get(1)));
    }

    /** Which picture the server holds at the URL (each picture's bytes end with its name). */
    private static String uploaded(String url) throws IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            // ISO-8859-1 maps each byte to one char, so the string length equals the byte count;
            // the last 5 chars are the name because every picture name here is one letter plus
            // ".png".
            String bytes = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.ISO_8859_1);
            return bytes.substring(bytes.length() - 5);
        }
    }

    // ---- D1.30 - D1.31 a goods' reviews

    /** Reviews the goods of a spec through the API; imgs is "" or one picture's URL. */
    private static void reviewed(String spec, int goods, int stars, String words, String img) throws IOException {
        int order = received(newOrder(spec));
        // imgs is spliced into the comment JSON only when a URL is given; for goods 10, 5 stars,
        // words W and URL U the body is
        // [{"id":10,"comment_content":"W","comment_level":5,"imgs":["U"]}].
        String imgs = img.isEmpty() ? "" : ",\"imgs\":[\"" + img + "\"]";
        api("order/comment", "id", "" + order, "goods_comment",
                "[{\"id\":" + goods + ",\"comment_content\":\"" + words + "\",\"comment_level\":" + stars + imgs + "}]");
    }

    private static EvaluateActivity reviewsOf(int goods) {
        return start(EvaluateActivity.class, new Intent().putExtra("id", "" + goods));
    }

    @Test
    public void d1_30ReviewsOfAGoodsWithTheTabCounts() throws IOException {
        signIn();
        // Saves a small upload on the server and uses its URL as the first review's picture.
        String img = server.saveUpload("p.png", new byte[]{1, 2, 3});
        reviewed("1001", 10, 5, "颜色很好看", img);
        reviewed("1001", 10, 1, "充不进电", "");
        EvaluateActivity screen = reviewsOf(10);
        java.util.List<Catalog.Comment> all = server.catalog().goods(10).comments;
        // Counts come from the server's list rather than fixed numbers, since goods 10 may already
        // carry comments; 3 stars or more counts as good and the rest as bad, so with only these
        // two reviews the tabs read 全部 2, 好评 1, 差评 1, 有图 1.
        long good = all.stream().filter(c -> c.stars >= 3).count(), pics = all.stream().filter(c -> !c.imgs.isEmpty()).count();
        String shown = shown(screen);
        assertTrue(shown, shown.contains("全部  " + all.size() + "\n好评  " + good + "\n差评  " + (all.size() - good) + "\n有图  " + pics + "\n"));
        // Newest first: row 0 is the later 1-star review without pictures, row 1 the earlier one
        // with its single picture.
        View newest = row(screen, R.id.info_rc, 0);
        assertTrue(shown(newest).endsWith("充不进电\n"));
        assertEquals(0, ((RecyclerView) newest.findViewById(R.id.comment_image_rc)).getChildCount());
        assertTrue(shown(row(screen, R.id.info_rc, 1)).endsWith("颜色很好看\n"));
        assertEquals(1, ((RecyclerView) row(screen, R.id.info_rc, 1).findViewById(R.id.comment_image_rc)).getChildCount());
    }

    @Test
    public void d1_31ReviewTabsFilterAndAPhotoOpensTheViewer() throws IOException {
        signIn();
        String img = server.saveUpload("q.png", new byte[]{1, 2, 3});
        reviewed("1002", 10, 4, "榨汁很快", img);
        reviewed("1002", 10, 2, "声音有点大", "");
        EvaluateActivity screen = reviewsOf(10);
        RecyclerView list = screen.findViewById(R.id.info_rc);
        // The 差评 tab must not list the 4-star review; the 有图 tab puts it first, and every row
        // there has one picture.
        click(screen.findViewById(R.id.cha_rb));
        for (int i = 0; i < list.getChildCount(); i++) assertFalse(shown(list.getChildAt(i)).contains("榨汁很快"));
        click(screen.findViewById(R.id.youtu_rb));
        assertTrue(shown(list.getChildAt(0)).endsWith("榨汁很快\n"));
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(1, ((RecyclerView) list.getChildAt(i).findViewById(R.id.comment_image_rc)).getChildCount());
        }
        click(screen.findViewById(R.id.good_rb));
        assertTrue(shown(list.getChildAt(0)).endsWith("榨汁很快\n"));
        // Back on 全部 the later 2-star review leads, so the picture tap goes to row 1.
        click(screen.findViewById(R.id.all_rb));
        assertTrue(shown(list.getChildAt(0)).endsWith("声音有点大\n"));

        click(((RecyclerView) list.getChildAt(1).findViewById(R.id.comment_image_rc)).getChildAt(0));
        // The image viewer is added as the last child of the window's decor view, so it is found
        // there and must be shown with the position text 1/1.
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        View viewer = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(viewer instanceof ImageWatcher);
        assertTrue(viewer.isShown());
        assertTrue(shown(viewer).contains("1/1"));
    }
}
