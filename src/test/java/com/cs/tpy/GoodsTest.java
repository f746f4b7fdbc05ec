/*
 * Tests the goods details screen and the screens it leads to, run under Robolectric against the
 * shared test server. Helpers open a goods page by id, read views from the popup that is showing
 * and advance the main looper; sheet() signs in and opens the spec popup of goods 1. Tests that
 * change the server's catalog (stock, comments, extra goods) do so only around the screen start
 * and undo it in finally, since other tests read the same catalog. Started screens are checked
 * through the intent each click leaves, and results are handed back with receiveResult.
 */
package com.cs.tpy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cs.qclibrary.view.MyBanner;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.server.Catalog;
import com.cs.tpy.server.User;
import com.cs.tpy.ui.main.ClassDetailsActivity;
import com.cs.tpy.ui.main.ConfirmOrderActivity;
import com.cs.tpy.ui.main.EvaluateActivity;
import com.cs.tpy.ui.main.GoodDetailsActivity;
import com.cs.tpy.ui.main.RecommendActivity;
import com.cs.tpy.ui.mine.MyAddressActivity;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.lzy.okgo.OkGo;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Area F2, goods: the goods page with its sheets and popups, the banner, class pages and recommendations. */
public class GoodsTest extends AppTest {

    // ---- shared helpers

    static GoodDetailsActivity goods(String id) {
        // The goods id travels as a string extra; "999" stands for a goods the server does not
        // have.
        return start(GoodDetailsActivity.class, new Intent().putExtra("id", id));
    }

    static <V extends View> V inPopup(int id) {
        // Fails at once if no popup is showing, rather than reading a view from a dismissed one.
        assertTrue(popup().isShowing());
        return popup().getContentView().findViewById(id);
    }

    static View child(View group, int index) {
        return ((ViewGroup) group).getChildAt(index);
    }

    /** Where the app went: the screen's class name and the extra "id". */
    static String went(Intent intent) {
        // Strips everything up to the last dot of the class name, so
        // "com.cs.tpy.ui.main.EvaluateActivity" with id "2" gives "EvaluateActivity 2".
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + intent.getStringExtra("id");
    }

    static void idleFor(long ms) {
        // Moves the main looper ms of virtual time ahead so delayed posts such as the banner's
        // auto-advance run, then waits until the work is done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        waitIdle();
    }

    static void touch(View view, int action) {
        // One event at (5, 5) in the view's own coordinates, with down time and event time both
        // now.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, 5, 0));
    }

    /** How many of a goods have been sold (other tests buy some). */
    static int sold(int goodsId) {
        // Read from the server each time, since the count only holds within one test.
        return server.catalog().goods(goodsId).sales;
    }

    static User me() {
        return server.user(SharedPreferencesManager.getToken());
    }

    /** Opens the spec sheet of goods 1 through its buy bar. */
    private static GoodDetailsActivity sheet() {
        signIn();
        GoodDetailsActivity page = goods("1");
        // Only a signed-in tap on the buy bar opens the spec popup; a guest is sent to login
        // instead (f2_3).
        click(page.findViewById(R.id.buy_li));
        return page;
    }

    // ---- F2.1 - F2.14 the goods page

    @Test
    public void f2_1DetailsLinksAndSoldOut() {
        signIn();
        GoodDetailsActivity page = goods("1");
        String shown = shown(page);
        // Each text must be followed by a newline in the shown output, so it matches as the end of
        // a line.
        for (String s : new String[]{"赣南脐橙 5斤装", "￥39.90", "已售" + sold(1), "坏果包赔 · 48小时内发货 · 顺丰冷链", "评价（0)", "阳光玫瑰葡萄 2斤"}) {
            assertTrue(s + " in\n" + shown, shown.contains(s + "\n"));
        }
        assertTrue(shadowOf((WebView) page.findViewById(R.id.details_webview)).getLastLoadDataWithBaseURL().data.contains("产地直发"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.buy_li).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.shouwan_li).getVisibility());

        // The stock of spec 401 is zeroed only while the page loads and restored in finally, so
        // other tests still see it in stock.
        Catalog.Spec spec = server.catalog().spec(401);
        int stock = spec.stock;
        spec.stock = 0;
        try {
            // Opened from an h5 link instead of an id extra; the page reads id 4 from the query.
            page = start(GoodDetailsActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(server.url() + "/h5/goods?id=4")));
        } finally {
            spec.stock = stock;
        }
        assertEquals("手工牛轧糖 500g", text(page, R.id.goods_name_tv));
        // With no stock the buy bar gives way to the sold-out bar.
        assertEquals(View.GONE, page.findViewById(R.id.buy_li).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.shouwan_li).getVisibility());

        goods("999");
        assertEquals("商品不存在", toast());
    }

    @Test
    public void f2_2ScrollFadesTheTabBarAndTabsJump() {
        GoodDetailsActivity page = goods("1");
        // Once settled, the page sits at the top, where the tab bar is fully transparent.
        idleFor(200);
        View bar = page.findViewById(R.id.function_li);
        assertEquals(0f, bar.getAlpha(), 0f);
        ((ViewGroup) page.findViewById(R.id.good_scrollview)).scrollTo(0, 1);
        waitIdle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(bar.getAlpha() > 0f && bar.getAlpha() < 1f);
        // Each tab shows its own indicator and scrolls the page to its section.
        click(page.findViewById(R.id.pingjia_li));
        assertEquals(View.VISIBLE, page.findViewById(R.id.pingjia_iv).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.shangpin_iv).getVisibility());
        assertTrue(page.findViewById(R.id.good_scrollview).getScrollY() > 1);
        click(page.findViewById(R.id.tuijian_li));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tuijian_iv).getVisibility());
        click(page.findViewById(R.id.shangpin_li));
        assertEquals(View.VISIBLE, page.findViewById(R.id.shangpin_iv).getVisibility());
    }

    @Test
    public void f2_3SpecSheetNeedsSignInThenPicksSpecAndCount() {
        GoodDetailsActivity guest = goods("1");
        click(guest.findViewById(R.id.buy_li));
        assertEquals("com.cs.tpy.ui.login.LoginActivity", started().getComponent().getClassName());

        GoodDetailsActivity page = sheet();
        assertEquals("￥39.90", text(inPopup(R.id.price_tv)));
        // The second spec in the tag group is 5斤 大果 at 49.90; the choice shows both in the popup
        // and on the page.
        click(child(inPopup(R.id.guige_tg), 1));
        assertEquals("已选:5斤 大果", text(inPopup(R.id.yixuan_tv)));
        assertEquals("已选:5斤 大果", text(page, R.id.spec_info_tv));
        assertEquals("￥49.90", text(inPopup(R.id.price_tv)));
        // The count starts at 1 and cannot go below it.
        click(inPopup(R.id.jian_iv));
        assertEquals("最少一个", toast());
        click(inPopup(R.id.jia_iv));
        assertEquals("2", text(inPopup(R.id.editText)));
        click(inPopup(R.id.close_iv));
        assertFalse(popup().isShowing());
    }

    @Test
    public void f2_4AddToCart() {
        sheet();
        ((EditText) inPopup(R.id.editText)).setText("");
        click(inPopup(R.id.add_car_tv));
        assertEquals("请添加购买数量", toast());
        click(child(inPopup(R.id.guige_tg), 1));
        ((EditText) inPopup(R.id.editText)).setText("3");
        click(inPopup(R.id.add_car_tv));
        assertFalse(popup().isShowing());
        assertEquals(1, me().cart.size());
        // The second spec is spec 102, added with count 3 as a new cart row.
        assertEquals(102, me().cart.get(0).specId);
        assertEquals(3, me().cart.get(0).num);
    }

    @Test
    public void f2_5BuyNowOpensCheckout() {
        sheet();
        // One tap on plus raises the default count 1 to 2, which becomes the num extra.
        click(inPopup(R.id.jia_iv));
        click(inPopup(R.id.buy_tv));
        Intent next = started();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("id"));
        assertEquals("2", next.getStringExtra("num"));
        // Entrance 0 marks buying from the goods page, as opposed to 1 from the cart.
        assertEquals(0, next.getIntExtra("entrance", -1));
        assertTrue(next.getSerializableExtra("info") != null);
    }

    @Test
    public void f2_6FavouriteFlips() {
        GoodDetailsActivity guest = goods("2");
        click(guest.findViewById(R.id.collection_tv));
        assertEquals("com.cs.tpy.ui.login.LoginActivity", started().getComponent().getClassName());

        signIn();
        GoodDetailsActivity page = goods("2");
        TextView star = page.findViewById(R.id.collection_tv);
        // The top compound drawable is compared by identity, so any new drawable counts as a flip.
        Object before = star.getCompoundDrawables()[1];
        click(star);
        assertEquals("收藏成功", toast());
        assertTrue(me().favorite(2) != null);
        assertTrue(before != star.getCompoundDrawables()[1]);
        click(star);
        assertEquals("已取消收藏", toast());
        assertNull(me().favorite(2));
    }

    @Test
    public void f2_7CartOpensMainOnTheCartTab() {
        GoodDetailsActivity guest = goods("1");
        click(guest.findViewById(R.id.car_tv));
        assertEquals("com.cs.tpy.ui.login.LoginActivity", started().getComponent().getClassName());
        signIn();
        click(goods("1").findViewById(R.id.car_tv));
        Intent next = started();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Page 2 of MainActivity is the cart tab.
        assertEquals(2, next.getIntExtra("page", 0));
    }

    @Test
    public void f2_8ShareToWeChat() {
        GoodDetailsActivity missing = goods("999");
        click(missing.findViewById(R.id.share_iv));
        click(inPopup(R.id.wechat2));
        assertEquals("商品不存在", toast()); // no share_url: nothing is sent
        popup().dismiss();

        GoodDetailsActivity page = goods("1");
        click(page.findViewById(R.id.share_iv));
        // The share popup dims the window to about 0.6.
        assertEquals(0.6f, page.getWindow().getAttributes().alpha, 0.01f);
        click(inPopup(R.id.wechat1));
        // For a goods with a share link, both share targets report 成功.
        assertEquals("成功", toast());
        click(inPopup(R.id.wechat2));
        assertEquals("成功", toast());
    }

    @Test
    public void f2_9CustomerServicePopup() {
        click(goods("1").findViewById(R.id.service_tv));
        assertEquals("com.cs.tpy.ui.login.LoginActivity", started().getComponent().getClassName());
        signIn();
        click(goods("1").findViewById(R.id.service_tv));
        assertEquals("客服电话-400-820-6688", text(inPopup(R.id.kefu_tv)));
        assertEquals(View.GONE, inPopup(R.id.xiaoshou_li).getVisibility()); // no sales manager
        // The phone row opens the dialer with the number rather than placing a call.
        click(inPopup(R.id.kefu_li));
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-820-6688", dial.getDataString());
        click(inPopup(R.id.zaixian_li));
        // The online row opens the chat screen; the popup stays until cancel.
        assertEquals(MQConversationActivity.class.getName(), started().getComponent().getClassName());
        click(inPopup(R.id.cancel_tv));
        assertFalse(popup().isShowing());
    }

    @Test
    public void f2_10ServiceAndParameterPopups() {
        click(goods("1").findViewById(R.id.service_iv));
        assertEquals("com.cs.tpy.ui.login.LoginActivity", started().getComponent().getClassName());
        signIn();
        GoodDetailsActivity page = goods("1");
        click(page.findViewById(R.id.service_iv));
        // The service popup shows the goods' service text; ok closes it.
        assertEquals("坏果包赔 · 48小时内发货 · 顺丰冷链", text(inPopup(R.id.service_content_tv)));
        click(inPopup(R.id.ok_tv));
        assertFalse(popup().isShowing());
        click(page.findViewById(R.id.info_iv));
        RecyclerView rows = inPopup(R.id.parameter_rc);
        // The parameter popup lists the goods' three key/value rows.
        assertEquals(3, rows.getAdapter().getItemCount());
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("产地", text(first.findViewById(R.id.key_tv)));
        assertEquals("江西赣州", text(first.findViewById(R.id.value_tv)));
        click(inPopup(R.id.ok_tv));
        assertFalse(popup().isShowing());
    }

    @Test
    public void f2_11AddressPickedIsShown() throws Exception {
        signIn();
        for (String detail : new String[]{"科技园1号", "科技园2号"}) {
            // Two addresses for the signed-in user, only the first marked default, posted directly
            // with the token as a parameter.
            OkGo.<String>post("http://api.shop.example/api/my/addressAdd").params("token", SharedPreferencesManager.getToken())
                    .params("username", "李四").params("mobile", "13912345678").params("province", "广东省")
                    .params("city", "深圳市").params("district", "南山区").params("detail", detail)
                    .params("is_default", detail.endsWith("1号") ? "1" : "0").execute().close();
        }
        GoodDetailsActivity page = goods("1");
        assertEquals("广东省深圳市南山区科技园1号", text(page, R.id.address_tv)); // the default address
        // The address icon opens the picker in type 1 mode for a result.
        click(page.findViewById(R.id.address_iv));
        Intent pick = started();
        assertEquals(MyAddressActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra("type", 0));
        MyAddressActivity list = start(MyAddressActivity.class, pick);
        RecyclerView rows = list.findViewById(R.id.address_rc);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Picks the row whose address ends in 2号, whatever order the list has.
            if (text(rows.getChildAt(i).findViewById(R.id.address_tv)).endsWith("2号")) click(rows.getChildAt(i));
        }
        // The picker's result is handed back to the page, which then shows the chosen address.
        shadowOf(page).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(text(page, R.id.address_tv).contains("科技园2号"));
    }

    @Test
    public void f2_12AllReviewsAndReviewPhotos() {
        // A five-star review with one photo (the goods' own image), present only while the page
        // loads and removed in finally.
        Catalog.Comment c = new Catalog.Comment();
        c.nickname = "小王";
        c.content = "很甜";
        c.stars = 5;
        c.specTitle = "2斤 礼盒";
        c.imgs.add(server.catalog().goods(2).img);
        c.time = System.currentTimeMillis();
        List<Catalog.Comment> comments = server.catalog().goods(2).comments;
        comments.add(c);
        GoodDetailsActivity page;
        try {
            page = goods("2");
        } finally {
            comments.remove(c);
        }
        // The page fetched the review during start, so it stays shown after removal from the
        // catalog.
        assertTrue(shown(page).contains("评价（1)\n"));
        assertTrue(shown(page).contains("很甜\n"));
        View row = ((RecyclerView) page.findViewById(R.id.pingjia_rc)).getChildAt(0);
        click(((RecyclerView) row.findViewById(R.id.comment_image_rc)).getChildAt(0));
        // The photo viewer is added as the last child of the decor view, on top of the page.
        View top = child(page.getWindow().getDecorView(), ((ViewGroup) page.getWindow().getDecorView()).getChildCount() - 1);
        assertTrue(top instanceof ImageWatcher);
        // The see-all link opens the review list for goods 2.
        click(page.findViewById(R.id.pingjia_chakan));
        assertEquals("EvaluateActivity 2", went(started()));
    }

    @Test
    public void f2_13RecommendationsOpenGoodsOrTheFullList() {
        GoodDetailsActivity page = goods("1");
        RecyclerView grid = page.findViewById(R.id.recomment_rc);
        // The recommendation grid holds six goods, and the first is goods 2.
        assertEquals(6, grid.getAdapter().getItemCount());
        click(grid.getChildAt(0));
        assertEquals("GoodDetailsActivity 2", went(started()));
        // The see-all link passes the whole list as the info extra.
        click(page.findViewById(R.id.chakan_tv));
        Intent all = started();
        assertEquals(RecommendActivity.class.getName(), all.getComponent().getClassName());
        assertTrue(all.getSerializableExtra("info") != null);
    }

    @Test
    public void f2_14BackClosesOrOpensMainFromALink() {
        GoodDetailsActivity page = goods("1");
        // Not the task root, so back only finishes the page.
        shadowOf(page).setIsTaskRoot(false);
        click(page.findViewById(R.id.back_iv1));
        assertTrue(page.isFinishing());
        assertNull(started());

        page = start(GoodDetailsActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(server.url() + "/h5/goods?id=1")));
        // Opened from a link as the task root, back finishes the page and also opens MainActivity.
        shadowOf(page).setIsTaskRoot(true);
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    // ---- F2.15 the banner

    @Test
    public void f2_15BannerLoopsPausesOnTouchAndTellsTaps() {
        GoodDetailsActivity page = goods("1");
        MyBanner banner = page.findViewById(R.id.goods_banner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        ViewGroup dots = (ViewGroup) child(banner.getChildAt(1), 0);
        // Two images give two dots, and the first is enabled for the image shown.
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isEnabled());
        // While a finger is down the banner does not advance, even past its interval; item 1 is
        // the first image.
        touch(banner, MotionEvent.ACTION_DOWN);
        idleFor(6000);
        assertEquals(1, pager.getCurrentItem()); // held: no advance
        touch(banner, MotionEvent.ACTION_UP);
        // After release, the next 5000 ms move it to item 2, the second image, and switch the
        // dots.
        idleFor(5000);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(dots.getChildAt(1).isEnabled() && !dots.getChildAt(0).isEnabled());
        idleFor(5000);
        assertTrue(dots.getChildAt(0).isEnabled()); // past the last item it loops to the first

        int[] tapped = {-1};
        banner.setOnItemClickListener(i -> tapped[0] = i);
        // Taps the page whose left edge equals the current item times the pager width, the one on
        // screen; the listener gets that image's index, 0 for the first image.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) click(pager.getChildAt(i));
        }
        assertEquals(0, tapped[0]);
    }

    // ---- F2.16 - F2.18 class pages and recommendations

    private static ClassDetailsActivity classPage(String classid) {
        // Class pages take the class id, an empty id and show set to true.
        return start(ClassDetailsActivity.class, new Intent().putExtra("classid", classid).putExtra("id", "").putExtra("show", true));
    }

    private static RecyclerView page(FragmentActivity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.class_pager);
        // FragmentPagerAdapter tags each page fragment "android:switcher:" plus the pager id and
        // the position, which is how a page's list is found here.
        Fragment f = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + index);
        return f.getView().findViewById(R.id.info_rc);
    }

    static boolean highlighted(FragmentActivity screen, int tab) {
        // A tab counts as highlighted when its underline view is visible.
        return child(screen.findViewById(R.id.title_rc), tab).findViewById(R.id.selecet_lint_view).getVisibility() == View.VISIBLE;
    }

    @Test
    public void f2_16ClassTabsAndPagesFollowEachOther() {
        ClassDetailsActivity screen = classPage("1");
        RecyclerView tabs = screen.findViewById(R.id.title_rc);
        ViewPager pager = screen.findViewById(R.id.class_pager);
        assertEquals("新鲜水果", text(child(tabs, 0).findViewById(R.id.type_name_tv)));
        assertEquals("休闲零食", text(child(tabs, 1).findViewById(R.id.type_name_tv)));
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(highlighted(screen, 0));
        // Tapping a tab moves the pager, and moving the pager moves the highlight back.
        click(child(tabs, 1));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(highlighted(screen, 1) && !highlighted(screen, 0));
        pager.setCurrentItem(0);
        waitIdle();
        assertTrue(highlighted(screen, 0) && !highlighted(screen, 1));
    }

    @Test
    public void f2_17ClassPageLoadsMoreAndOpensGoods() {
        Catalog c = server.catalog();
        List<Integer> added = new ArrayList<>();
        // Eleven goods, ids 9000 to 9010, in class 22, enough to need a second load; removed again
        // in finally.
        for (int i = 0; i < 11; i++) { // a class with two pages of goods
            Catalog.Goods g = new Catalog.Goods();
            g.id = 9000 + i;
            g.classId = 22;
            g.title = "清洁布 " + i;
            g.img = c.goods(6).img;
            c.goods.put(g.id, g);
            added.add(g.id);
        }
        try {
            ClassDetailsActivity screen = classPage("2");
            RecyclerView first = page(screen, 0);
            // The first tab's class has a single goods.
            assertEquals(1, first.getAdapter().getItemCount());
            assertEquals("不粘炒锅 32cm", text(first.getChildAt(0).findViewById(R.id.goods_name_tv)));
            RecyclerView second = page(screen, 1);
            assertEquals(11, second.getAdapter().getItemCount()); // ten goods and the load-more footer
            // Scrolling to the footer at position 10 makes the list load the next page; idleFor
            // lets that request finish.
            second.scrollToPosition(10);
            waitIdle();
            idleFor(100);
            assertEquals(12, second.getAdapter().getItemCount()); // all twelve, the footer gone
            // Goods in the first tab open their details by id, here goods 5.
            click(first.getChildAt(0));
            assertEquals("GoodDetailsActivity 5", went(started()));
        } finally {
            c.goods.keySet().removeAll(added);
        }
    }

    @Test
    public void f2_18RecommendListOpensGoods() {
        GoodDetailsActivity page = goods("1");
        click(page.findViewById(R.id.chakan_tv));
        // Starts the list from the intent the see-all link sent, carrying the six recommendations.
        RecommendActivity all = start(RecommendActivity.class, started());
        RecyclerView grid = all.findViewById(R.id.info_rc);
        assertEquals(6, grid.getAdapter().getItemCount());
        assertTrue(grid.getChildCount() > 1);
        String shown = shown(all);
        // The list shows the back label, its title, then the first recommendation.
        assertTrue(shown, shown.startsWith("〈 返回\n为你推荐\n阳光玫瑰葡萄 2斤\n"));
        assertTrue(shown.contains("已售\n"));
        // The second row opens goods 3.
        click(grid.getChildAt(1));
        assertEquals("GoodDetailsActivity 3", went(started()));
    }
}
