/*
 * Robolectric tests that drive the app's main screen, its four tabs, the sales-manager signup and
 * the settings screen against the in-process `server` that `AppTest` provides. Each test first
 * shapes server state, such as cart lines, user fields or catalog banners, then starts screens and
 * reaches views through `page`, `view`, `row` and `tabs`. It acts with the inherited `click` and
 * checks shown text, text colours, launched intents, toasts and the server's own records. Helpers
 * that wait run the main looper forward in virtual time, so paged loads, banner autoplay and list
 * layout finish before anything is read. Tests that change the shared catalog put it back in
 * `finally` blocks so later tests see it unchanged.
 */
package com.cs.tpy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cs.qclibrary.view.MyBanner;
import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.base.TpyApplication;
import com.cs.tpy.bean.CheckOrderBean;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.event.RefreshTeamLevelEvent;
import com.cs.tpy.event.ShopCarEvent;
import com.cs.tpy.server.Catalog;
import com.cs.tpy.server.User;
import com.cs.tpy.ui.fragment.ClassFragment;
import com.cs.tpy.ui.fragment.HomeFragment;
import com.cs.tpy.ui.fragment.MeFragment;
import com.cs.tpy.ui.fragment.ShopFragment;
import com.cs.tpy.ui.login.LoginActivity;
import com.cs.tpy.ui.login.WebContentActivity;
import com.cs.tpy.ui.main.ClassDetailsActivity;
import com.cs.tpy.ui.main.ConfirmOrderActivity;
import com.cs.tpy.ui.main.GoodDetailsActivity;
import com.cs.tpy.ui.main.SearchShowActivity;
import com.cs.tpy.ui.mine.AboutActivity;
import com.cs.tpy.ui.mine.AccountSecurityActivity;
import com.cs.tpy.ui.mine.EditInfoActivity;
import com.cs.tpy.ui.mine.FeedbackActivity;
import com.cs.tpy.ui.mine.IntegralSotreActivity;
import com.cs.tpy.ui.mine.MyAddressActivity;
import com.cs.tpy.ui.mine.MyCollectionActivity;
import com.cs.tpy.ui.mine.MyExchangeActivity;
import com.cs.tpy.ui.mine.MyIntegralActivity;
import com.cs.tpy.ui.mine.MyMemberShipCardActivity;
import com.cs.tpy.ui.mine.MyOrderActivity;
import com.cs.tpy.ui.mine.MyTeamActivity;
import com.cs.tpy.ui.mine.RefundListActivity;
import com.cs.tpy.ui.mine.RegistSalesManagerActivity;
import com.cs.tpy.ui.mine.SettingActivity;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Area F1: the main screen, its four tabs (home, classes, cart, me), becoming a sales manager, settings. */
public class MainTabsTest extends AppTest {

    // ---- earlier app steps, through the server's API

    /** POSTs as the signed-in app does; returns the answer's text. */

    /** Puts num of the spec into the signed-in user's cart. */
    private static void inCart(int spec, int num) throws IOException {
        // The spec id and quantity go out as strings in alternating name/value pairs, the form
        // `api` takes, with `add_action` set to `inc` on every call.
        api("Cart/add", "id", "" + spec, "num", "" + num, "add_action", "inc");
    }

    /**
     * Looks the user record up on the server by the stored token, so tests can read or change the
     * cart, cards and team level directly; call it only after `signIn`.
     */
    private static User me() {
        return server.user(SharedPreferencesManager.getToken());
    }

    // ---- the screens

    private static MainActivity signedInMain() {
        // Signing in comes before `start` so the activity already finds a stored token when it is
        // created.
        signIn();
        return start(MainActivity.class);
    }

    /** The fragment of a tab, as the tab bar holds it. */
    static <F extends Fragment> F page(MainActivity main, Class<F> type) {
        // Takes the first fragment of the requested type among those the activity's manager holds;
        // a tab the pager has not created yet ends in an AssertionError naming the type, which is
        // why the tab helpers tap their tab first.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V view(Fragment page, int id) {
        // The cast is unchecked, so a wrong target type fails with ClassCastException at the
        // caller's assignment; the fragment's view must already exist.
        return (V) page.getView().findViewById(id);
    }

    private static View row(RecyclerView list, int position) {
        // A position that is still not bound after this wait gives a null holder, and reading its
        // itemView then throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the next frame lays the list out
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View rowView(RecyclerView list, int position, int id) {
        return row(list, position).findViewById(id);
    }

    private static ViewGroup tabs(MainActivity main) {
        // The bar's child at index 2 is read as the row of tab buttons and index 0 as the pager
        // (see `shownTab`); both helpers depend on that child order.
        return (ViewGroup) main.getBar().getChildAt(2);
    }

    private static void tapTab(MainActivity main, int position) {
        // Positions run 0 home, 1 classes, 2 cart, 3 me, as `classTab`, `cartTab` and `meTab` use
        // them.
        click(tabs(main).getChildAt(position));
    }

    private static int shownTab(MainActivity main) {
        return ((ViewPager) main.getBar().getChildAt(0)).getCurrentItem();
    }

    /** The cart tab's badge, or "" when hidden. */
    private static String badge(MainActivity main) {
        // Inside the third tab button (the cart), the child at index 2 is the badge text; a hidden
        // badge yields "" rather than its stale text, so a guest's badge compares as empty.
        TextView point = (TextView) ((ViewGroup) tabs(main).getChildAt(2)).getChildAt(2);
        return point.getVisibility() == View.VISIBLE ? text(point) : "";
    }

    private static View inPopup(int id) {
        // Reads a view from the content of the popup currently returned by the inherited
        // `popup()`, such as the spec sheet or the customer-service sheet.
        return popup().getContentView().findViewById(id);
    }

    /** Runs a pull of the refresh layout (down: refresh, up: load more) and waits for its answer. */
    static void pull(SmartRefreshLayout layout, boolean down) {
        // `autoRefresh` and `autoLoadMore` start the pull as a finger would; the first two seconds
        // of looper time let it reach loading and fire its listener, `waitIdle` lets the request
        // finish, and the last two seconds let the layout settle back.
        if (down) layout.autoRefresh();
        else layout.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitIdle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    // ---- MainActivity

    @Test
    public void f1_18CartBadgeCountsTheCartLines() throws IOException {
        MainActivity guest = start(MainActivity.class);
        // Without signing in, the badge is hidden.
        assertEquals("", badge(guest));

        signIn();
        // Two lines with quantities 1 and 2 make three items, yet the badge is expected to read 2,
        // so it counts lines and not units.
        inCart(101, 1);
        inCart(201, 2);
        MainActivity main = start(MainActivity.class);
        assertEquals("2", badge(main));
        inCart(301, 1);
        // The third line is added behind the running screen, so the badge only moves from 2 to 3
        // once this event makes the screen reload its count.
        EventBus.getDefault().post(new ShopCarEvent());
        waitIdle();
        assertEquals("3", badge(main));
    }

    @Test
    public void f1_19ReopenedWithAPageShowsThatTab() {
        signIn();
        // Built through Robolectric directly instead of `start` so the same controller can later
        // hand the running activity a new intent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        waitIdle();
        assertEquals(0, shownTab(controller.get()));
        // Relaunches the running activity with `page` set to 2, the cart tab, which it must switch
        // to without being recreated.
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("page", 2));
        waitIdle();
        assertEquals(2, shownTab(controller.get()));
    }

    @Test
    public void f1_20BackTwiceWithinThreeSecondsExits() throws InterruptedException {
        MainActivity main = signedInMain();
        main.onBackPressed();
        assertEquals("再点一次退出应用", toast());
        Thread.sleep(3100); // too slow (the screen reads the wall clock): asks again
        // Clears the first toast so the next `toast()` reads the one raised by the second press.
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("再点一次退出应用", toast());
        assertFalse(main.isFinishing());
        // This press comes at once after the previous one, inside three seconds, so the activity
        // finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    // ---- HomeFragment

    @Test
    public void f1_21HomeShowsBannersMenuHotAndNewestAndReloadsOnPullDown() {
        MainActivity main = signedInMain();
        HomeFragment home = page(main, HomeFragment.class);
        MyBanner banner = view(home, R.id.main_banner_view);
        assertEquals(4, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount()); // 2 banners and their mirrors
        RecyclerView menu = view(home, R.id.main_menu_rc);
        // Eight menu entries, the last one being 更多 that leads to the classes tab.
        assertEquals(8, menu.getAdapter().getItemCount());
        assertEquals("食品生鲜", text(rowView(menu, 0, R.id.menu_tv)));
        assertEquals("更多", text(rowView(menu, 7, R.id.menu_tv)));
        RecyclerView hot = view(home, R.id.hot_sale_rc);
        assertEquals(4, hot.getAdapter().getItemCount());
        assertEquals("洗衣凝珠 52颗", text(rowView(hot, 0, R.id.goods_name_tv))); // the best seller first
        assertEquals("￥45.90", text(rowView(hot, 0, R.id.price_tv)));
        RecyclerView newest = view(home, R.id.newest_rc);
        assertEquals(4, newest.getAdapter().getItemCount());

        // Each page of the newest list holds four goods, so loading more takes it from 4 to 8 and
        // a refresh goes back to 4, while the menu stays at 8 instead of growing.
        pull(view(home, R.id.home_refresh), false); // a second page of the newest
        assertEquals(8, newest.getAdapter().getItemCount());
        pull(view(home, R.id.home_refresh), true); // the first page again
        assertEquals(4, newest.getAdapter().getItemCount());
        assertEquals(8, menu.getAdapter().getItemCount());
    }

    @Test
    public void f1_22PullingUpPagesThroughTheNewestGoods() {
        MainActivity main = start(MainActivity.class); // guests see the home page too
        HomeFragment home = page(main, HomeFragment.class);
        RecyclerView newest = view(home, R.id.newest_rc);
        // The total number of type-0 goods is how long the newest list can get once every page is
        // in.
        int all = server.catalog().goodsOfType(0).size();
        // At most ten pulls, so a list that stops growing fails at the assert instead of looping
        // forever.
        for (int i = 0; i < 10 && newest.getAdapter().getItemCount() < all; i++) {
            pull(view(home, R.id.home_refresh), false);
        }
        assertEquals(all, newest.getAdapter().getItemCount());
        // A pull after the last page must leave the count at `all`, so the final page is not
        // appended twice.
        pull(view(home, R.id.home_refresh), false); // no more: nothing is added twice
        assertEquals(all, newest.getAdapter().getItemCount());
        // The final row must be goods 1, which checks that the pages end on it.
        assertEquals(server.catalog().goods(1).title, text(rowView(newest, all - 1, R.id.goods_name_tv)));
    }

    @Test
    public void f1_23BannerPlaysOnItsOwnAndOpensWhatItShows() {
        MainActivity main = signedInMain();
        HomeFragment home = page(main, HomeFragment.class);
        MyBanner banner = view(home, R.id.main_banner_view);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        // Of the four pages, index 1 is the first real banner, as the click below confirms.
        assertEquals(1, pages.getCurrentItem());
        click(currentPage(pages)); // the first banner: a page of content
        Intent content = started();
        assertEquals(WebContentActivity.class.getName(), screenOf(content));
        // The content page opens with id 4, the banner title and a url whose text carries the
        // banner's wording.
        assertEquals(4, content.getIntExtra("id", 0));
        assertEquals("新人福利", content.getStringExtra("title"));
        assertTrue(content.getStringExtra("url").contains("注册即送200积分"));

        // Five seconds of looper time is enough for exactly one autoplay step, from index 1 to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, pages.getCurrentItem());
        click(currentPage(pages)); // the second banner: a goods
        Intent goods = started();
        assertEquals(GoodDetailsActivity.class.getName(), screenOf(goods));
        assertEquals("1", goods.getStringExtra("id"));

        // Scrolling a little keeps the banner in view so autoplay goes on; scrolling 2000 px past
        // its bottom hides it and must stop the timer.
        NestedScrollView scroll = view(home, R.id.scrollView_home);
        scroll.scrollTo(0, 1); // still in sight: plays on
        scroll.scrollTo(0, banner.getBottom() + 2000); // out of sight: stops
        int shown = pages.getCurrentItem();
        // Twelve seconds would give at least two steps if the banner still played, so an unchanged
        // index shows it stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(shown, pages.getCurrentItem());
    }

    /**
     * Finds the child of the pager shown now: pages sit at left = index × width, so with a width
     * of 480 and item 2 the match is the child at left 960.
     */
    private static View currentPage(ViewPager pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            // laid out side by side; the slide itself is only drawn, so scrollX can't tell
            if (pages.getChildAt(i).getLeft() == pages.getCurrentItem() * pages.getWidth()) return pages.getChildAt(i);
        }
        throw new AssertionError("no page in sight");
    }

    @Test
    public void f1_21PullDownWithoutNetworkEndsTheRefresh() {
        // The inherited `offline` runs the pull while requests fail.
        SmartRefreshLayout refresh = view(page(signedInMain(), HomeFragment.class), R.id.home_refresh);
        offline(() -> pull(refresh, true));
        // `None` means the spinner was ended; a failed request that never finished the refresh
        // would leave the layout refreshing.
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void f1_23BannerFollowsEachLoadsBanners() {
        // A copy of the banners, so the catalog can be restored in `finally` whatever the asserts
        // do.
        List<Catalog.Banner> all = new ArrayList<>(server.catalog().banners);
        try {
            // Cleared before the home tab starts, so the first load sees no banners and the pager
            // has 0 pages.
            server.catalog().banners.clear();
            HomeFragment home = page(signedInMain(), HomeFragment.class);
            ViewPager pages = (ViewPager) ((MyBanner) view(home, R.id.main_banner_view)).getChildAt(0);
            assertEquals(0, pages.getAdapter().getCount());
            server.catalog().banners.add(all.get(0));
            pull(view(home, R.id.home_refresh), true);
            // A single banner gives a single page, with no mirrors added.
            assertEquals(1, pages.getAdapter().getCount());
            server.catalog().banners.add(all.get(1));
            pull(view(home, R.id.home_refresh), true);
            assertEquals(4, pages.getAdapter().getCount()); // the mirrors again, and it plays
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // With two banners again the autoplay runs, taking one step from index 1 to 2 in five
            // seconds.
            assertEquals(2, pages.getCurrentItem());
        } finally {
            // Restores the original banners in their order for the other tests.
            server.catalog().banners.clear();
            server.catalog().banners.addAll(all);
        }
    }

    @Test
    public void f1_23BannerKeepsItsPaceWhenTheWindowRegainsFocus() {
        MyBanner banner = view(page(signedInMain(), HomeFragment.class), R.id.main_banner_view);
        // Simulates the window regaining focus; after five seconds the pager must be at index 2,
        // one step as without the focus change, not further.
        banner.dispatchWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getCurrentItem());
    }

    @Test
    public void f1_24HomeMenuGoodsAndSearchOpenTheirScreens() {
        MainActivity main = signedInMain();
        HomeFragment home = page(main, HomeFragment.class);
        RecyclerView menu = view(home, R.id.main_menu_rc);
        // Menu row 1 opens class details for the second child of type 0, passing its id as a
        // string under `classid` with `show` set to true.
        click(row(menu, 1));
        Intent classDetails = started();
        assertEquals(ClassDetailsActivity.class.getName(), screenOf(classDetails));
        assertEquals("" + server.catalog().children(0, 0).get(1).id, classDetails.getStringExtra("classid"));
        assertTrue(classDetails.getBooleanExtra("show", false));
        click(row(menu, 7)); // 更多
        // 更多 does not start a screen; it switches the main pager to the classes tab.
        assertEquals(1, shownTab(main));

        click(row(view(home, R.id.hot_sale_rc), 0));
        assertEquals(GoodDetailsActivity.class.getName(), screenOf(started()));
        RecyclerView newest = view(home, R.id.newest_rc);
        click(row(newest, 0));
        Intent goods = started();
        assertEquals(GoodDetailsActivity.class.getName(), screenOf(goods));
        // The `id` extra is a string, parsed to look up the goods on the server and compare its
        // title with the tapped row.
        assertEquals(text(rowView(newest, 0, R.id.goods_name_tv)), server.catalog().goods(Integer.parseInt(goods.getStringExtra("id"))).title);
        click(view(home, R.id.search_tv));
        assertEquals(SearchShowActivity.class.getName(), screenOf(started()));
    }

    @Test
    public void f1_25HomeVipAndTeamEntries() {
        MainActivity main = signedInMain();
        HomeFragment home = page(main, HomeFragment.class);
        click(view(home, R.id.vip_iv));
        assertEquals(MyMemberShipCardActivity.class.getName(), screenOf(started()));
        // Before the user is a sales manager, the team icon leads to the signup screen.
        click(view(home, R.id.team_iv));
        assertEquals(RegistSalesManagerActivity.class.getName(), screenOf(started()));

        me().teamLevel = "1"; // became a sales manager
        // The home tab only rereads the team level when this event arrives, so without it the icon
        // would still open the signup screen.
        EventBus.getDefault().post(new RefreshTeamLevelEvent());
        waitIdle();
        click(view(home, R.id.team_iv));
        assertEquals(MyTeamActivity.class.getName(), screenOf(started()));
    }

    // ---- ClassFragment

    private static ClassFragment classTab(MainActivity main) {
        // Tapping first makes the pager show the classes tab before its fragment is looked up.
        tapTab(main, 1);
        return page(main, ClassFragment.class);
    }

    private static String titles(RecyclerView list, int id) {
        StringBuilder out = new StringBuilder();
        // Joins the text of each row's view with single spaces and trims the trailing one; every
        // row is bound in turn through `rowView`.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.append(text(rowView(list, i, id))).append(' ');
        return out.toString().trim();
    }

    @Test
    public void f1_26ClassesShowTheTypesAndTheFirstTypesClassesAndGoods() {
        ClassFragment classes = classTab(signedInMain());
        // Seven types in the catalog's order.
        assertEquals("食品生鲜 家居日用 美妆个护 数码电器 母婴用品 服饰鞋包 酒水饮料", titles(view(classes, R.id.type_rc), R.id.type_name_tv));
        RecyclerView chips = view(classes, R.id.class_rc);
        // The first type is selected on start, so its chips come first, beginning with 新鲜水果.
        assertTrue(titles(chips, R.id.class_name_tv).startsWith("新鲜水果"));
        RecyclerView goods = view(classes, R.id.goods_rc);
        assertEquals("赣南脐橙 5斤装", text(rowView(goods, 0, R.id.item_goods_name_tv)));
        // This list writes prices with a space after ￥, unlike the home tab's "￥45.90".
        assertEquals("￥ 39.90", text(rowView(goods, 0, R.id.item_goods_price_tv)));
    }

    @Test
    public void f1_27TappingOrPullingPastTheGoodsChangesTheType() {
        ClassFragment classes = classTab(signedInMain());
        RecyclerView types = view(classes, R.id.type_rc);
        RecyclerView goods = view(classes, R.id.goods_rc);
        pull(view(classes, R.id.goods_refresh_layout), true); // the first type has none before it
        // #5BAC34 is the colour of the selected type; the first type stays selected after a pull
        // down that has no type before it.
        assertEquals(Color.parseColor("#5BAC34"), ((TextView) rowView(types, 0, R.id.type_name_tv)).getCurrentTextColor());

        // Tapping type 2 selects it and loads the goods of the class whose id is the third child
        // of type 0.
        click(row(types, 2));
        assertEquals(Color.parseColor("#5BAC34"), ((TextView) rowView(types, 2, R.id.type_name_tv)).getCurrentTextColor());
        String third = text(rowView(goods, 0, R.id.item_goods_name_tv));
        assertEquals(server.catalog().goodsIn(server.catalog().children(0, 0).get(2).id).get(0).title, third);
        // Loading more past the end of a type's goods moves to the next type, index 3.
        pull(view(classes, R.id.goods_refresh_layout), false); // next type
        assertEquals(Color.parseColor("#5BAC34"), ((TextView) rowView(types, 3, R.id.type_name_tv)).getCurrentTextColor());
        // Pulling down moves back to type 2 and shows the same first goods as before.
        pull(view(classes, R.id.goods_refresh_layout), true); // back
        assertEquals(Color.parseColor("#5BAC34"), ((TextView) rowView(types, 2, R.id.type_name_tv)).getCurrentTextColor());
        assertEquals(third, text(rowView(goods, 0, R.id.item_goods_name_tv)));
    }

    @Test
    public void f1_28ChipsScrollTheGoodsAndGoodsOpenDetails() {
        ClassFragment classes = classTab(signedInMain());
        RecyclerView chips = view(classes, R.id.class_rc);
        RecyclerView goods = view(classes, R.id.goods_rc);
        click(row(chips, 1)); // 休闲零食: its goods come after the fruit
        // The tapped chip turns #5BAC34 and the one before it turns back to #888888.
        assertEquals(Color.parseColor("#5BAC34"), ((TextView) rowView(chips, 1, R.id.class_name_tv)).getCurrentTextColor());
        assertEquals(Color.parseColor("#888888"), ((TextView) rowView(chips, 0, R.id.class_name_tv)).getCurrentTextColor());
        // The goods list scrolls down to where the snacks begin, so its offset is above zero.
        assertTrue(goods.computeVerticalScrollOffset() > 0);
        click(row(chips, 0));
        // Only waits for layout, so the scroll offset below is read after the list has moved back
        // to the top.
        row(goods, 0);
        assertEquals(0, goods.computeVerticalScrollOffset());

        click(row(goods, 2));
        Intent details = started();
        assertEquals(GoodDetailsActivity.class.getName(), screenOf(details));
        assertEquals(text(rowView(goods, 2, R.id.item_goods_name_tv)),
                server.catalog().goods(Integer.parseInt(details.getStringExtra("id"))).title);
        click(view(classes, R.id.search_tv));
        assertEquals(SearchShowActivity.class.getName(), screenOf(started()));
    }

    @Test
    public void f1_29PlusOnGoodsOpensTheSpecSheet() {
        MainActivity guest = start(MainActivity.class);
        ClassFragment classes = classTab(guest);
        // A guest tapping the plus on a goods row gets the sign-in toast and the login screen
        // instead of the spec sheet.
        click(rowView(view(classes, R.id.goods_rc), 0, R.id.item_goods_addCar_iv));
        assertEquals("请先登录账号", toast());
        assertEquals(LoginActivity.class.getName(), screenOf(started()));

        classes = classTab(signedInMain());
        click(rowView(view(classes, R.id.goods_rc), 0, R.id.item_goods_addCar_iv)); // 赣南脐橙: 5斤 中果 / 5斤 大果
        assertTrue(popup().isShowing());
        // The sheet opens on the first spec, 5斤 中果 at ￥39.90.
        assertEquals("￥39.90", text(inPopup(R.id.price_tv)));
        ViewGroup specs = (ViewGroup) inPopup(R.id.guige_tg);
        // Choosing the second spec updates both the chosen label and the price to ￥49.90.
        click(specs.getChildAt(1));
        assertEquals("已选:5斤 大果", text(inPopup(R.id.yixuan_tv)));
        assertEquals("￥49.90", text(inPopup(R.id.price_tv)));
        // At quantity 1 minus is refused with 最少一个; plus then raises it to 2.
        click(inPopup(R.id.jian_iv));
        assertEquals("最少一个", toast());
        click(inPopup(R.id.jia_iv));
        assertEquals("2", text(inPopup(R.id.editText)));
        click(inPopup(R.id.close_iv));
        assertFalse(popup().isShowing());
    }

    /** Drags the list up by dy pixels with a finger. */
    private static void drag(View list, int dy) {
        // Sends down, ten moves and up as one gesture; the down point sits 10 px above the list's
        // bottom so the touch lands inside it.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Each move is 100 ms after the last and dy/10 further up: with dy = 60 the finger
            // goes to y−6, y−12 … y−60.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - dy * i / 10f, 0));
        }
        // The up event comes 1500 ms after the down, 500 ms after the last move.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x, y - dy, 0));
        waitIdle();
    }

    @Test
    public void f1_28DraggingTheGoodsMovesTheChipHighlight() {
        Catalog c = server.catalog();
        // The second chip of the first type, the class the snacks belong to.
        Catalog.GoodsClass snacks = c.children(c.children(0, 0).get(0).id, 0).get(1);
        List<Integer> added = StoreTest.goods("零食", 8, 9500); // enough snacks to drag into
        // Moves the new goods into that class so the goods list has more to drag through.
        for (int id : added) c.goods.get(id).classId = snacks.id;
        try {
            ClassFragment classes = classTab(signedInMain());
            RecyclerView chips = view(classes, R.id.class_rc);
            RecyclerView goods = view(classes, R.id.goods_rc);
            row(goods, 0);
            // Drags 60 px at a time, at most thirty times, until chip 0 turns grey; a highlight
            // that never moves fails at the assert instead of looping.
            for (int i = 0; i < 30 && ((TextView) rowView(chips, 0, R.id.class_name_tv)).getCurrentTextColor() != Color.parseColor("#888888"); i++) {
                drag(goods, 60);
            }
            assertEquals(Color.parseColor("#888888"), ((TextView) rowView(chips, 0, R.id.class_name_tv)).getCurrentTextColor());
            assertEquals(Color.parseColor("#5BAC34"), ((TextView) rowView(chips, 1, R.id.class_name_tv)).getCurrentTextColor());
        } finally {
            // Takes the added goods out of the catalog again, whatever the asserts did.
            c.goods.keySet().removeAll(added);
        }
    }

    @Test
    public void f1_27PullsWithoutNetworkEndTheSpinner() {
        SmartRefreshLayout refresh = view(classTab(signedInMain()), R.id.goods_refresh_layout);
        // Loading more while requests fail must still end the spinner and leave the layout in
        // `None`.
        offline(() -> pull(refresh, false));
        assertEquals(RefreshState.None, refresh.getState());
    }

    /**
     * Opens the spec sheet of the first goods in the first type and returns the classes fragment
     * for further lookups.
     */
    private static ClassFragment specSheet(MainActivity main) {
        ClassFragment classes = classTab(main);
        click(rowView(view(classes, R.id.goods_rc), 0, R.id.item_goods_addCar_iv));
        return classes;
    }

    @Test
    public void f1_30AddToCartFromTheSpecSheet() {
        MainActivity main = signedInMain();
        specSheet(main);
        ((EditText) inPopup(R.id.editText)).setText("");
        // With the quantity emptied, adding is refused with a toast and the sheet stays open.
        click(inPopup(R.id.add_car_tv));
        assertEquals("请添加购买数量", toast());
        assertTrue(popup().isShowing());

        ((EditText) inPopup(R.id.editText)).setText("3");
        // Three of spec 101 go into the server cart as one line, the sheet closes and the badge
        // shows one line.
        click(inPopup(R.id.add_car_tv));
        assertEquals("加入购物车成功", toast());
        assertFalse(popup().isShowing());
        assertEquals(1, me().cart.size());
        assertEquals(101, me().cart.get(0).specId);
        assertEquals(3, me().cart.get(0).num);
        assertEquals("1", badge(main));
    }

    @Test
    public void f1_29AnEmptyQuantityCountsAsZero() {
        specSheet(signedInMain());
        ((EditText) inPopup(R.id.editText)).setText("");
        // An empty quantity is taken as 0: minus is refused as for 1, and plus gives 0 + 1 = 1.
        click(inPopup(R.id.jian_iv));
        assertEquals("最少一个", toast());
        click(inPopup(R.id.jia_iv));
        assertEquals("1", text(inPopup(R.id.editText)));
    }

    @Test
    public void f1_31BuyNowFromTheSpecSheet() {
        MainActivity main = signedInMain();
        specSheet(main);
        ((EditText) inPopup(R.id.editText)).setText("100000");
        // A quantity beyond the stock is refused with a toast starting 库存不足.
        click(inPopup(R.id.buy_tv));
        assertTrue(toast().startsWith("库存不足"));

        // Opened again from the tab, so the quantity starts at 1 and one plus makes it 2.
        specSheet(main);
        click(inPopup(R.id.jia_iv));
        click(inPopup(R.id.buy_tv));
        Intent confirm = started();
        assertEquals(ConfirmOrderActivity.class.getName(), screenOf(confirm));
        // Buying at once passes `entrance` 0 with the spec id and quantity as strings; checkout
        // from the cart passes 1.
        assertEquals(0, confirm.getIntExtra("entrance", -1));
        assertEquals("2", confirm.getStringExtra("num"));
        assertEquals("101", confirm.getStringExtra("id"));
        assertNotNull((CheckOrderBean.DataBean) confirm.getSerializableExtra("info"));
    }

    // ---- ShopFragment

    private static ShopFragment cartTab(MainActivity main) {
        // Tapping the cart tab makes it load the cart, and `waitIdle` lets that answer arrive
        // before the fragment is read.
        tapTab(main, 2);
        waitIdle();
        return page(main, ShopFragment.class);
    }

    @Test
    public void f1_32CartShowsItsLinesOrTheEmptyView() throws IOException {
        MainActivity main = signedInMain();
        ShopFragment cart = cartTab(main);
        // An empty cart shows the no-data view.
        assertEquals(View.VISIBLE, view(cart, R.id.noData_li).getVisibility());

        // The line is added behind the running screen, so the test leaves the tab and comes back
        // to make the cart reload.
        inCart(101, 2);
        tapTab(main, 0);
        cart = cartTab(main);
        assertEquals(View.GONE, view(cart, R.id.noData_li).getVisibility());
        RecyclerView lines = view(cart, R.id.info_rc);
        assertEquals(1, lines.getAdapter().getItemCount());
        assertEquals("赣南脐橙 5斤装", text(rowView(lines, 0, R.id.shop_name_tv)));
        assertEquals("5斤 中果", text(rowView(lines, 0, R.id.guige_tv)));
        assertEquals("39.90", text(rowView(lines, 0, R.id.shopPrice_tv)));
        assertEquals("2", text(rowView(lines, 0, R.id.shop_ed)));
        // Nothing is ticked yet, so the total reads "0" and the checkout count 0; after ticks are
        // cleared the total reads "0.0" instead.
        assertEquals("0", text(view(cart, R.id.money_tv)));
        assertEquals("结算( 0 )", text(view(cart, R.id.goPay_tv)));
    }

    /** 全选 (the rows' boxes share its id, so it is looked up in the bottom bar). */
    private static CheckBox allBox(ShopFragment cart) {
        return ((View) view(cart, R.id.all_li).getParent()).findViewById(R.id.shop_cb);
    }

    private static ShopFragment cartWith(MainActivity main, int... specs) throws IOException {
        // Adds one of each spec, then opens the cart tab so it loads the new lines.
        for (int spec : specs) inCart(spec, 1);
        return cartTab(main);
    }

    @Test
    public void f1_33TickingLinesTotalsTheChosen() throws IOException {
        MainActivity main = signedInMain();
        ShopFragment cart = cartWith(main, 101, 201);
        RecyclerView lines = view(cart, R.id.info_rc);
        // Row 1 is spec 101 because the latest line is shown first.
        click(rowView(lines, 1, R.id.shop_cb)); // 5斤 中果, 39.90
        assertEquals("39.9", text(view(cart, R.id.money_tv)));
        assertEquals("结算( 1 )", text(view(cart, R.id.goPay_tv)));
        click(allBox(cart));
        // Ticking all adds spec 201's line: 98.9 − 39.9 means it costs 59.00.
        assertEquals("98.9", text(view(cart, R.id.money_tv)));
        assertEquals("结算( 2 )", text(view(cart, R.id.goPay_tv)));
        click(allBox(cart));
        // Unticking all clears every line, and the total is then written "0.0".
        assertEquals("0.0", text(view(cart, R.id.money_tv)));
    }

    @Test
    public void f1_33TotalsAreExactAndKeepEachLinesQuantity() throws IOException {
        MainActivity main = signedInMain();
        inCart(101, 3); // 3 x 39.90
        ShopFragment cart = cartTab(main);
        click(rowView(view(cart, R.id.info_rc), 0, R.id.shop_cb));
        // One ticked line of 3 × 39.90 gives 119.7, so the line's quantity counts, not just its
        // price.
        assertEquals("119.7", text(view(cart, R.id.money_tv)));

        // Adds every other type-0 spec, with quantities 2, 3 … up to 12; `n < 12` is checked
        // before the increment, so at most eleven more lines come in.
        int n = 1;
        for (Catalog.Spec spec : server.catalog().specs.values()) {
            if (spec.goods.type == 0 && spec.id != 101 && n < 12) inCart(spec.id, ++n);
        }
        tapTab(main, 0);
        cart = cartTab(main);
        RecyclerView lines = view(cart, R.id.info_rc);
        // Scrolls to the last row and back so every line has been bound once before ticking all.
        row(lines, 0);
        lines.scrollToPosition(lines.getAdapter().getItemCount() - 1); // rows are reused for later lines
        row(lines, lines.getAdapter().getItemCount() - 1);
        lines.scrollToPosition(0);
        row(lines, 0);
        click(allBox(cart));
        long cents = 0;
        // Prices are summed in cents times each line's quantity, so the total has no
        // floating-point drift; for example 11970 cents prints as "119.7".
        for (User.CartLine line : me().cart) cents += server.catalog().specs.get(line.specId).price * line.num;
        assertEquals(String.valueOf(cents / 100.0), text(view(cart, R.id.money_tv)));
    }

    @Test
    public void f1_33UntickingAllAfterTickingEachClearsTheChoice() throws IOException {
        ShopFragment cart = cartWith(signedInMain(), 101, 201);
        RecyclerView lines = view(cart, R.id.info_rc);
        click(allBox(cart));
        // Unticking one line clears 全选 and ticking it again sets it again, so the click on 全选 that
        // follows unticks everything.
        click(rowView(lines, 0, R.id.shop_cb)); // one off: 全选 clears itself
        click(rowView(lines, 0, R.id.shop_cb)); // back on: 全选 again
        click(allBox(cart));
        assertEquals("0.0", text(view(cart, R.id.money_tv)));
    }

    @Test
    public void f1_34PlusAndMinusChangeTheCart() throws IOException {
        MainActivity main = signedInMain();
        ShopFragment cart = cartWith(main, 101);
        RecyclerView lines = view(cart, R.id.info_rc);
        // At quantity 1 minus is refused with 最低为1; plus then saves 2 on the server and in the
        // row.
        click(rowView(lines, 0, R.id.jian_iv));
        assertEquals("最低为1", toast());
        click(rowView(lines, 0, R.id.jia_iv));
        assertEquals("修改成功", toast());
        assertEquals(2, me().cart.get(0).num);
        assertEquals("2", text(rowView(lines, 0, R.id.shop_ed)));
        click(rowView(lines, 0, R.id.jian_iv));
        assertEquals(1, me().cart.get(0).num);

        ((EditText) rowView(lines, 0, R.id.shop_ed)).setText("4"); // typed: only the total here
        // The typed 4 is used for the total, 4 × 39.90 = 159.6, but the server still holds 1.
        click(rowView(lines, 0, R.id.shop_cb));
        assertEquals("159.6", text(view(cart, R.id.money_tv)));
        assertEquals(1, me().cart.get(0).num);
    }

    @Test
    public void f1_35EditModeDeletesTheChosenLines() throws IOException {
        MainActivity main = signedInMain();
        ShopFragment cart = cartWith(main, 101, 201);
        // The title bar's first right-hand item toggles edit mode.
        View edit = ((QcTitleBar) view(cart, R.id.titleBar)).getRightLayout(0);
        click(edit);
        // Edit mode shows the delete button in place of the 全选 area.
        assertEquals(View.VISIBLE, view(cart, R.id.delete_tv).getVisibility());
        assertEquals(View.GONE, view(cart, R.id.all_li).getVisibility());
        // Deleting with nothing ticked is refused and the server keeps both lines.
        click(view(cart, R.id.delete_tv)); // none chosen
        assertEquals("请选择要删除的商品", toast());
        assertEquals(2, me().cart.size());

        click(rowView(view(cart, R.id.info_rc), 0, R.id.shop_cb)); // the last added
        click(view(cart, R.id.delete_tv));
        assertEquals("删除成功", toast());
        assertEquals(1, me().cart.size());
        // Row 0 was spec 201, so spec 101 is what remains on the server and in the list.
        assertEquals(101, me().cart.get(0).specId);
        assertEquals(1, ((RecyclerView) view(cart, R.id.info_rc)).getAdapter().getItemCount());
        // Toggling again leaves edit mode and hides the delete button.
        click(edit);
        assertEquals(View.GONE, view(cart, R.id.delete_tv).getVisibility());
    }

    @Test
    public void f1_35DeletingLinesUpdatesTheBadge() throws IOException {
        MainActivity main = signedInMain();
        ShopFragment cart = cartWith(main, 101, 201, 301);
        click(((QcTitleBar) view(cart, R.id.titleBar)).getRightLayout(0));
        click(rowView(view(cart, R.id.info_rc), 0, R.id.shop_cb));
        click(view(cart, R.id.delete_tv));
        assertEquals("删除成功", toast());
        // Deleting one of three lines makes the main screen's badge show 2.
        assertEquals("2", badge(main));
    }

    @Test
    public void f1_35DeletingEveryLineLeavesNothingToCheckOut() throws IOException {
        MainActivity main = signedInMain();
        ShopFragment cart = cartWith(main, 101);
        View edit = ((QcTitleBar) view(cart, R.id.titleBar)).getRightLayout(0);
        click(edit);
        click(rowView(view(cart, R.id.info_rc), 0, R.id.shop_cb));
        click(view(cart, R.id.delete_tv));
        assertEquals("删除成功", toast());
        // After the only line is gone, ticking all totals "0" and checkout is refused with
        // 请选择结算商品.
        click(edit);
        click(allBox(cart));
        assertEquals("0", text(view(cart, R.id.money_tv)));
        click(view(cart, R.id.goPay_tv));
        assertEquals("请选择结算商品", toast());
    }

    @Test
    public void f1_36CheckOutTheChosenLines() throws IOException {
        MainActivity main = signedInMain();
        ShopFragment cart = cartWith(main, 101, 201);
        // Checkout with no line ticked is refused and nothing starts.
        click(view(cart, R.id.goPay_tv));
        assertEquals("请选择结算商品", toast());
        click(allBox(cart));
        click(view(cart, R.id.goPay_tv));
        Intent confirm = started();
        assertEquals(ConfirmOrderActivity.class.getName(), screenOf(confirm));
        assertEquals(1, confirm.getIntExtra("entrance", -1));
        // The cart line ids are joined with commas in the order the rows are shown, the reverse of
        // the server's order.
        assertEquals(me().cart.get(1).id + "," + me().cart.get(0).id, confirm.getStringExtra("id"));
        assertEquals(2, ((CheckOrderBean.DataBean) confirm.getSerializableExtra("info")).getGoodsData().size());

        // Tapping row 0, the spec 201 line, opens the details of goods 2.
        click(row(view(cart, R.id.info_rc), 0));
        Intent goods = started();
        assertEquals(GoodDetailsActivity.class.getName(), screenOf(goods));
        assertEquals("2", goods.getStringExtra("id"));
    }

    // ---- MeFragment

    private static MeFragment meTab(MainActivity main) {
        tapTab(main, 3);
        return page(main, MeFragment.class);
    }

    @Test
    public void f1_37MeShowsTheProfileCardsAndOrderCounts() throws IOException {
        // The profile, card and order are set up on the server before the main screen starts, so
        // its first load already shows them.
        signIn();
        User u = me();
        u.nickname = "小青";
        u.sex = "0";
        u.cards.put(1, 50000L); // a 银卡 bought earlier
        // One order placed for spec 101 and not paid, so the unpaid count reads 1 and the to-ship
        // count stays hidden.
        api("order/createOrder", "entrance", "0", "id", "101", "num", "1",
                "username", "张三", "mobile", "13912345678", "address", "广东省深圳市南山区科技园1号");
        MeFragment mine = meTab(start(MainActivity.class));
        assertEquals("小青", text(view(mine, R.id.user_name_tv)));
        assertEquals("1", text(view(mine, R.id.daifukuan_num_tv)));
        assertEquals(View.GONE, view(mine, R.id.daifahuo_num_tv).getVisibility());
        // The loaded profile is also kept in the application object.
        assertEquals("小青", TpyApplication.getInstance().getUserinfo().getNickname());
        assertEquals("银卡", text(rowView(view(mine, R.id.member_rc), 0, R.id.card_tv)));

        // Tapping the avatar adds an ImageWatcher as the topmost child of the activity's decor
        // view.
        click(view(mine, R.id.user_head_iv));
        ViewGroup window = (ViewGroup) mine.getActivity().getWindow().getDecorView();
        View top = window.getChildAt(window.getChildCount() - 1);
        assertEquals("com.github.ielse.imagewatcher.ImageWatcher", top.getClass().getName());
    }

    @Test
    public void f1_37AvatarTapBeforeTheProfileLoads() {
        signIn();
        // With requests failing the profile never loads; tapping the avatar must not crash and the
        // me tab stays shown.
        offline(() -> {
            MainActivity main = start(MainActivity.class);
            click(view(meTab(main), R.id.user_head_iv));
            assertEquals(3, shownTab(main));
        });
    }

    @Test
    public void f1_38CustomerServiceSheet() {
        MeFragment mine = meTab(signedInMain());
        click(view(mine, R.id.service_tv));
        assertTrue(popup().isShowing());
        assertEquals(View.GONE, inPopup(R.id.xiaoshou_li).getVisibility()); // no sales manager above this user
        // The service phone comes from the catalog and is shown after 客服电话-.
        assertEquals("客服电话-" + server.catalog().serviceTel, text(inPopup(R.id.kefu_tv)));
        // The phone row starts a dial intent with a tel: uri of that number.
        click(inPopup(R.id.kefu_li));
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:" + server.catalog().serviceTel), dial.getData());
        // The online row opens the Meiqia conversation screen.
        click(inPopup(R.id.zaixian_li));
        assertEquals(MQConversationActivity.class.getName(), screenOf(started()));
        click(inPopup(R.id.cancel_tv));
        assertFalse(popup().isShowing());
    }

    @Test
    public void f1_39OrderEntriesOpenTheirLists() {
        MeFragment mine = meTab(signedInMain());
        // The four order entries open the order list with types 1 to 4 in this order.
        int[] entries = {R.id.daifukuan_tv, R.id.daifahuo_tv, R.id.daishouhuo_tv, R.id.daipingjia_tv};
        for (int i = 0; i < entries.length; i++) {
            click(view(mine, entries[i]));
            Intent orders = started();
            assertEquals(MyOrderActivity.class.getName(), screenOf(orders));
            assertEquals(i + 1, orders.getIntExtra("type", 0));
        }
        // The whole-orders row opens the list with type 0.
        click(view(mine, R.id.user_order_rl));
        assertEquals(0, started().getIntExtra("type", 0));
        click(view(mine, R.id.tuikuan_tv));
        assertEquals(RefundListActivity.class.getName(), screenOf(started()));
    }

    @Test
    public void f1_40MeRowsOpenTheirScreens() {
        MeFragment mine = meTab(signedInMain());
        // Parallel arrays: each row id opens the screen at the same index, so both must keep the
        // same length and order.
        int[] rows = {R.id.user_info_rl, R.id.user_colition_tv, R.id.user_integral_tv, R.id.user_address_tv,
                R.id.user_card_cl, R.id.user_exchange_cl, R.id.store_cl};
        Class<?>[] opens = {EditInfoActivity.class, MyCollectionActivity.class, MyIntegralActivity.class,
                MyAddressActivity.class, MyMemberShipCardActivity.class, MyExchangeActivity.class, IntegralSotreActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(view(mine, rows[i]));
            assertEquals(opens[i].getName(), screenOf(started()));
        }
        click(view(mine, R.id.setting_iv));
        Intent setting = started();
        assertEquals(SettingActivity.class.getName(), screenOf(setting));
        // The payment-password status from the profile is passed on to settings, here "0".
        assertEquals("0", setting.getStringExtra("set_payment_password_status"));
    }

    @Test
    public void f1_41MeTeamEntryBeforeAndAfterTheProfileLoads() {
        signIn();
        // The API base is read from this system property; it is swapped only while the screen
        // starts, then restored in `finally` even if starting throws.
        String api = System.getProperty("tpy.api");
        MainActivity offline;
        try {
            System.setProperty("tpy.api", "http://127.0.0.1:1"); // no answer: my/index never loads
            offline = start(MainActivity.class);
        } finally {
            System.setProperty("tpy.api", api);
        }
        // Without a loaded profile the team entry leads to signup.
        click(view(meTab(offline), R.id.user_team_cl));
        assertEquals(RegistSalesManagerActivity.class.getName(), screenOf(started()));

        me().teamLevel = "1";
        // A fresh main screen loads teamLevel 1, so the entry leads to the team screen.
        click(view(meTab(start(MainActivity.class)), R.id.user_team_cl));
        assertEquals(MyTeamActivity.class.getName(), screenOf(started()));
    }

    // ---- RegistSalesManagerActivity

    @Test
    public void f1_42SalesManagerIntroAndCode() {
        String phone = signIn();
        RegistSalesManagerActivity screen = start(RegistSalesManagerActivity.class);
        // The intro is put into the WebView as data, and must not be empty.
        String intro = shadowOf((WebView) screen.findViewById(R.id.team_web)).getLastLoadDataWithBaseURL().data;
        assertTrue(intro.length() > 0);
        ((EditText) screen.findViewById(R.id.phone_ed)).setText("1380000");
        // A number of seven digits is refused before any code is sent.
        click(screen.findViewById(R.id.getcode_tv));
        assertEquals("手机号码格式不正确", toast());

        ((EditText) screen.findViewById(R.id.phone_ed)).setText(phone);
        // A valid number makes the server record a code and starts the countdown that
        // `assertCountingDown` checks.
        click(screen.findViewById(R.id.getcode_tv));
        assertEquals("发送成功", toast());
        assertNotNull(server.lastSms(phone));
        assertCountingDown(screen);
    }

    @Test
    public void f1_43BecomingASalesManager() {
        String phone = signIn();
        MainActivity main = start(MainActivity.class);
        RegistSalesManagerActivity screen = start(RegistSalesManagerActivity.class);
        ((EditText) screen.findViewById(R.id.phone_ed)).setText(phone);
        // Confirm stays off until a code is typed.
        assertFalse(screen.findViewById(R.id.ok_tv).isEnabled());
        click(screen.findViewById(R.id.getcode_tv));
        ((EditText) screen.findViewById(R.id.code_ed)).setText("000000".equals(server.lastSms(phone)) ? "111111" : "000000");
        assertTrue(screen.findViewById(R.id.ok_tv).isEnabled());
        click(screen.findViewById(R.id.ok_tv));
        assertEquals("验证码错误", toast());
        // A wrong code leaves the team level at 0.
        assertEquals("0", me().teamLevel);

        ((EditText) screen.findViewById(R.id.code_ed)).setText(server.lastSms(phone));
        // The right code makes the user a sales manager and starts the main screen.
        click(screen.findViewById(R.id.ok_tv));
        assertEquals("恭喜您成为销售经理", toast());
        assertEquals(MainActivity.class.getName(), screenOf(started()));
        assertEquals("1", me().teamLevel);
        // The main screen started before signup also reflects the new level, so its team icon now
        // opens the team screen.
        click(view(page(main, HomeFragment.class), R.id.team_iv));
        assertEquals(MyTeamActivity.class.getName(), screenOf(started()));
    }

    // ---- SettingActivity

    @Test
    public void f1_44SettingsCacheAndRows() throws IOException {
        // A 2048-byte file in the cache directory, shown as 2.00KB.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingActivity setting = start(SettingActivity.class, new Intent().putExtra("set_payment_password_status", "1"));
        assertEquals("2.00KB", ((TextView) setting.findViewById(R.id.cache_size_tv)).getText().toString());
        // Clearing deletes the file and shows 0B.
        click(setting.findViewById(R.id.clear_cache_rl));
        assertEquals("清除成功", toast());
        assertEquals("0B", ((TextView) setting.findViewById(R.id.cache_size_tv)).getText().toString());
        assertFalse(cached.exists());

        // The status passed into settings goes on to account security unchanged.
        click(setting.findViewById(R.id.account_tv));
        Intent account = started();
        assertEquals(AccountSecurityActivity.class.getName(), screenOf(account));
        assertEquals("1", account.getStringExtra("set_payment_password_status"));
        click(setting.findViewById(R.id.opinion_tv));
        assertEquals(FeedbackActivity.class.getName(), screenOf(started()));
        click(setting.findViewById(R.id.about_tv));
        assertEquals(AboutActivity.class.getName(), screenOf(started()));
        click(setting.findViewById(R.id.privacy_tv));
        // Privacy opens content page 5, the service terms page 6.
        assertEquals(5, started().getIntExtra("id", 0));
        click(setting.findViewById(R.id.service_tv));
        assertEquals(6, started().getIntExtra("id", 0));
    }

    @Test
    public void f1_45SignOut() {
        MainActivity main = signedInMain();
        MeFragment mine = meTab(main);
        click(view(mine, R.id.setting_iv));
        // Starts settings with the intent the me tab launched, so it gets the extras that tab
        // really sends.
        SettingActivity setting = start(SettingActivity.class, started());
        // Signing out clears the stored token, opens login and finishes both the settings and main
        // screens.
        click(setting.findViewById(R.id.quit_tv));
        assertEquals("", SharedPreferencesManager.getToken());
        assertEquals(LoginActivity.class.getName(), screenOf(started()));
        assertTrue(setting.isFinishing());
        assertTrue(main.isFinishing());
    }
}
