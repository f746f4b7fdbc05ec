/*
 * Exercises search, the points store and favourites against the fake server and its catalogue.
 * Tests seed the device search history or the catalogue, start screens, tap and type, then check
 * shown text, started intents, toasts and the signed-in user's records on the server. Several
 * answers are computed on background threads, so waits either poll a condition while draining the
 * main looper or idle the looper for a set time. Goods added to the catalogue are removed in a
 * finally block, and a goods item taken off sale is restored the same way, so later tests see the
 * catalogue as before. Child views, popups, the signed-in user and the expected sold labels come
 * from helpers in GoodsTest.
 */
package com.cs.tpy;

import static com.cs.tpy.GoodsTest.child;
import static com.cs.tpy.GoodsTest.highlighted;
import static com.cs.tpy.GoodsTest.inPopup;
import static com.cs.tpy.GoodsTest.me;
import static com.cs.tpy.GoodsTest.sold;
import static com.cs.tpy.GoodsTest.went;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cs.qclibrary.utils.RecordsDao;
import com.cs.qclibrary.view.QcTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cs.tpy.bean.CheckOrderBean;
import com.cs.tpy.bean.SearchSuggestBean;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.server.Catalog;
import com.cs.tpy.ui.main.SearchShowActivity;
import com.cs.tpy.ui.mine.IntegralConfirmOrderActivity;
import com.cs.tpy.ui.mine.IntegralRecommendActivity;
import com.cs.tpy.ui.mine.IntegralShopDetailsActivity;
import com.cs.tpy.ui.mine.IntegralSotreActivity;
import com.cs.tpy.ui.mine.IntegralStoreClassActivity;
import com.cs.tpy.ui.mine.MyCollectionActivity;
import com.lzy.okgo.OkGo;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Area F2, the rest: search, the points store and favourites. */
public class StoreTest extends AppTest {

    /** The view showing exactly this text, or null. */
    private static View find(View view, String text) {
        // The whole text must match, not a part. The first match in depth-first, child-index order
        // wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Idles until the condition holds (answers computed on a background thread). */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // Allows up to 500 rounds of a 10 ms sleep plus a main-looper drain, about 5 s. It then
        // asserts the condition, so a timeout fails with the condition still false.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            waitIdle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Created lazily by history(). JUnit makes a new test object for each test method, so each
     * test builds its own instance over the same stored records.
     */
    private RecordsDao history;

    /** The search history on the device, as the search screen keeps it. */
    private RecordsDao history() {
        if (history == null) history = new RecordsDao(RuntimeEnvironment.getApplication());
        return history;
    }

    /** The history tags as shown, in order. */
    private static String tags(Activity search) {
        StringBuilder out = new StringBuilder();
        ViewGroup flow = search.findViewById(R.id.history_FlowLayout);
        // Reads history_tv from each child of the flow in layout order and joins the texts with
        // single spaces. An empty flow gives "", which the clear-history check relies on.
        for (int i = 0; i < flow.getChildCount(); i++) out.append(text(flow.getChildAt(i).findViewById(R.id.history_tv))).append(' ');
        return out.toString().trim();
    }

    /**
     * Sets the words, then sends the keyboard's search action to the field, which reaches the
     * screen's editor-action handling. waitIdle lets the request and its result run.
     */
    private static void search(SearchShowActivity screen, String words) {
        ((EditText) screen.findViewById(R.id.search_ed)).setText(words);
        ((EditText) screen.findViewById(R.id.search_ed)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitIdle();
    }

    /**
     * Posts straight to the API with the saved token, so a sign-in must come first. execute() runs
     * synchronously, and closing the response releases it before any screen asks the server.
     */
    private static void favourite(int goodsId) throws Exception {
        OkGo.<String>post("http://api.shop.example/api/index/favorites").params("token", SharedPreferencesManager.getToken())
                .params("id", goodsId).execute().close();
    }

    /**
     * The id goes in as a string extra. An id the catalogue lacks, such as "999", leaves the name
     * empty.
     */
    private static IntegralShopDetailsActivity item(String id) {
        return start(IntegralShopDetailsActivity.class, new Intent().putExtra("id", id));
    }

    // ---- F2.19 - F2.21 search

    /** Puts n goods titled "<title> i" in the catalogue, from the given id on; returns their ids. */
    static java.util.List<Integer> goods(String title, int n, int firstId) {
        // Ids run upward from firstId, with titles ending in the index: goods("试吃装", 130, 9100)
        // adds ids 9100 to 9229, titled "试吃装 0" to "试吃装 129". put replaces any goods already under
        // an id, and the callers' finally blocks remove every id returned here.
        java.util.List<Integer> added = new java.util.ArrayList<>();
        for (int i = 0; i < n; i++) {
            Catalog.Goods g = new Catalog.Goods();
            g.id = firstId + i;
            g.title = title + " " + i;
            server.catalog().goods.put(g.id, g);
            added.add(g.id);
        }
        return added;
    }

    /** Types the words into a new search screen; returns its suggestion list, once asked. */
    private static RecyclerView suggestionsFor(String words) {
        // Typing only sets the text. The 500 ms idle lets the typing delay pass so the suggestion
        // request goes out, but the answer may still be pending, so callers wait on the adapter.
        SearchShowActivity screen = start(SearchShowActivity.class);
        ((EditText) screen.findViewById(R.id.search_ed)).setText(words);
        GoodsTest.idleFor(500);
        return screen.findViewById(R.id.search_suggest_rc);
    }

    @Test
    public void f2_19HistoryTagsSearchDeleteAndClear() {
        // The terms are added oldest to newest and must be listed newest first. Deleting the
        // middle tag, 坚果, must be stored, not only hidden.
        for (String term : new String[]{"葡萄", "坚果", "面膜"}) history().addRecords(term);
        SearchShowActivity screen = start(SearchShowActivity.class);
        assertEquals("面膜 坚果 葡萄", tags(screen));
        click(((ViewGroup) screen.findViewById(R.id.history_FlowLayout)).getChildAt(1).findViewById(R.id.delete_iv));
        assertEquals("面膜 葡萄", tags(screen));
        assertEquals("面膜 葡萄", tags(start(SearchShowActivity.class))); // newest first still, when opened again

        // Tapping a tag copies it into the field and runs that search at once.
        click(((ViewGroup) screen.findViewById(R.id.history_FlowLayout)).getChildAt(1));
        assertEquals("葡萄", text(screen, R.id.search_ed));
        assertTrue(shown(screen).contains("阳光玫瑰葡萄 2斤\n"));

        // Clearing, done on a new screen, must empty both the flow and the stored list.
        screen = start(SearchShowActivity.class);
        click(screen.findViewById(R.id.clearHistory_iv));
        assertEquals("", tags(screen));
        assertTrue(history().getRecordsList().isEmpty());
    }

    @Test
    public void f2_19AFailedSearchIsKeptWhenATagIsDeleted() {
        // The search fails offline, yet the term must be recorded and shown first. Deleting the
        // second tag then leaves only 坚果, both on screen and in storage.
        history().addRecords("葡萄");
        SearchShowActivity screen = start(SearchShowActivity.class);
        offline(() -> search(screen, "坚果"));
        assertEquals("坚果 葡萄", tags(screen));
        click(((ViewGroup) screen.findViewById(R.id.history_FlowLayout)).getChildAt(1).findViewById(R.id.delete_iv));
        assertEquals("坚果", tags(screen));
        assertEquals(Arrays.asList("坚果"), history().getRecordsList());
    }

    @Test
    public void f2_20SuggestionsComeBackAfterAnEmptyOrFailedSearch() throws Exception {
        SearchShowActivity screen = start(SearchShowActivity.class);
        View layer = screen.findViewById(R.id.search_suggest_layout);
        // An empty search, and later a failed one, each hide the suggestion layer. Typing again
        // after either must bring the layer back once suggestions load.
        search(screen, "");
        ((EditText) screen.findViewById(R.id.search_ed)).setText("果");
        GoodsTest.idleFor(500);
        until(() -> layer.getVisibility() == View.VISIBLE);
        offline(() -> search(screen, "坚果"));
        assertEquals(View.GONE, layer.getVisibility());
        ((EditText) screen.findViewById(R.id.search_ed)).setText("果");
        GoodsTest.idleFor(500);
        until(() -> layer.getVisibility() == View.VISIBLE);
    }

    @Test
    public void f2_20SuggestionsWhileTyping() throws Exception {
        SearchShowActivity screen = start(SearchShowActivity.class);
        View layer = screen.findViewById(R.id.search_suggest_layout);
        ((EditText) screen.findViewById(R.id.search_ed)).setText("  ");
        GoodsTest.idleFor(600);
        assertEquals(View.GONE, layer.getVisibility()); // blank: nothing asked
        ((EditText) screen.findViewById(R.id.search_ed)).setText("果");
        // For "果" the layer is still hidden 400 ms after typing and shows after 500 ms in total.
        // This places the wait between typing and asking between those two values.
        GoodsTest.idleFor(400);
        assertEquals(View.GONE, layer.getVisibility());
        GoodsTest.idleFor(100);
        until(() -> layer.getVisibility() == View.VISIBLE);
        RecyclerView list = screen.findViewById(R.id.search_suggest_rc);
        assertEquals("赣南脐橙 5斤装", text(list.getChildAt(0).findViewById(R.id.item_suggest)));
        // Picking a suggestion hides the layer, fills the field with its title and searches it,
        // giving exactly one result.
        click(list.getChildAt(0));
        assertEquals(View.GONE, layer.getVisibility());
        assertEquals("赣南脐橙 5斤装", text(screen, R.id.search_ed));
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.info_rc)).getAdapter().getItemCount());
    }

    @Test
    public void f2_20MoreSuggestionsFollowTheFirstPage() throws Exception {
        // 130 goods sharing one title prefix need several suggestion pages. The finally block
        // removes their ids whatever the outcome.
        java.util.List<Integer> added = goods("试吃装", 130, 9100);
        try {
            RecyclerView list = suggestionsFor("试吃装");
            BaseQuickAdapter<?, ?> suggestions = (BaseQuickAdapter<?, ?>) list.getAdapter();
            until(() -> !suggestions.getData().isEmpty());
            // Scrolling to the last adapter position reaches the footer, and the loop waits for
            // the data to grow each time. With 20 rows a page, the first page plus six more
            // requests reach 130 (20, 40, … 120, 130).
            while (suggestions.getData().size() < 130) { // each time the footer shows, the next page is asked for
                int before = suggestions.getData().size();
                list.scrollToPosition(suggestions.getItemCount() - 1);
                until(() -> suggestions.getData().size() > before);
            }
            // A set of titles as large as the list shows that no page repeated a row.
            java.util.Set<String> titles = new java.util.HashSet<>();
            for (Object row : suggestions.getData()) titles.add(((SearchSuggestBean.DataBeanX.DataBean) row).getTitle());
            assertEquals(130, suggestions.getData().size());
            assertEquals(130, titles.size());
        } finally {
            server.catalog().goods.keySet().removeAll(added);
        }
    }

    @Test
    public void f2_20AFailedPageOffersARetry() throws Exception {
        java.util.List<Integer> added = goods("体验装", 30, 9300);
        try {
            RecyclerView list = suggestionsFor("体验装");
            BaseQuickAdapter<?, ?> suggestions = (BaseQuickAdapter<?, ?>) list.getAdapter();
            // The first page holds 20 of the 30 goods, so the footer sits at adapter position 20.
            until(() -> suggestions.getData().size() == 20);
            // The footer's request is made and fails inside the offline block. The idles on both
            // sides of waitIdle let it start and finish before the network returns.
            offline(() -> {
                list.scrollToPosition(20);
                GoodsTest.idleFor(500); // the footer shows and asks for the next page
                waitIdle();
                GoodsTest.idleFor(500);
            });
            // The footer now shows the retry text. Tapping it with the network back loads the
            // remaining 10 goods.
            TextView footer = (TextView) list.findViewHolderForAdapterPosition(20).itemView;
            assertEquals("加载失败，点击重试", text(footer));
            click(footer);
            until(() -> suggestions.getData().size() == 30);
        } finally {
            server.catalog().goods.keySet().removeAll(added);
        }
    }

    @Test
    public void f2_21KeyboardSearchSavesTheTermAndShowsResults() {
        SearchShowActivity screen = start(SearchShowActivity.class);
        // Beyond storing nothing, an empty search must keep the history section shown.
        search(screen, "");
        assertTrue(history().getRecordsList().isEmpty()); // empty: ignored
        assertEquals(View.VISIBLE, screen.findViewById(R.id.history_rl).getVisibility());

        // A term with no results shows the no-data text but is still saved. The stored list keeps
        // insertion order, oldest first, unlike the tags on screen.
        search(screen, "榴莲");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noData_tv).getVisibility());
        search(screen, "坚果");
        assertEquals(Arrays.asList("榴莲", "坚果"), history().getRecordsList());
        assertEquals(View.GONE, screen.findViewById(R.id.noData_tv).getVisibility());
        String shown = shown(screen);
        // Each expected row is the name, the price and GoodsTest's sold label, each ending in a
        // newline in the shown text.
        assertTrue(shown, shown.contains("每日坚果 30袋\n￥49.00\n" + sold(3) + "\n"));
        RecyclerView grid = screen.findViewById(R.id.info_rc);
        // The first result is goods 3 and opens its goods details. cancel_tv finishes the search
        // screen.
        click(grid.getChildAt(0));
        assertEquals("GoodDetailsActivity 3", went(started()));
        click(screen.findViewById(R.id.cancel_tv));
        assertTrue(screen.isFinishing());
    }

    // ---- F2.22 - F2.29 the points store

    @Test
    public void f2_22StoreHomeShowsClassesAndGoods() {
        // The store title, the class cell 积分好物 in the grid pager, and the first two goods with
        // points price, sold label and 已兑换 must all be on screen.
        IntegralSotreActivity store = start(IntegralSotreActivity.class);
        String shown = shown(store);
        assertTrue(shown, shown.contains("积分商城\n"));
        assertTrue(find(store.findViewById(R.id.gridpager), "积分好物") != null);
        assertTrue(shown, shown.contains("保温杯 500ml\n800\n" + sold(11) + "\n已兑换\n环保购物袋\n150\n" + sold(12) + "\n已兑换\n"));
    }

    @Test
    public void f2_23StoreOpensClassGoodsAndSearch() {
        IntegralSotreActivity store = start(IntegralSotreActivity.class);
        // The class cell is the label's parent. Its intent carries classid "5", an empty id and
        // show true, the same extras the class-screen test starts with.
        click((View) find(store.findViewById(R.id.gridpager), "积分好物").getParent());
        Intent next = started();
        assertEquals(IntegralStoreClassActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("classid"));
        assertEquals("", next.getStringExtra("id"));
        assertTrue(next.getBooleanExtra("show", false));
        // The second goods row is item 12 and opens the points item details. The title bar's first
        // right-hand view opens search.
        click(((RecyclerView) store.findViewById(R.id.info_rc)).getChildAt(1));
        assertEquals("IntegralShopDetailsActivity 12", went(started()));
        click(((QcTitleBar) store.findViewById(R.id.titleBar)).getRightLayout(0));
        assertEquals(SearchShowActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void f2_24StoreClassTabsAndPages() {
        // Tab 0 is 生活百货, and its page shows 保温杯 500ml. Tapping tab 1 must move the pager, and
        // moving the pager back must move the highlight, so tabs and pages stay in step both ways.
        IntegralStoreClassActivity screen = start(IntegralStoreClassActivity.class,
                new Intent().putExtra("classid", "5").putExtra("id", "").putExtra("show", true));
        RecyclerView tabs = screen.findViewById(R.id.title_rc);
        ViewPager pager = screen.findViewById(R.id.class_pager);
        assertEquals("生活百货", text(child(tabs, 0).findViewById(R.id.type_name_tv)));
        assertEquals("数码周边", text(child(tabs, 1).findViewById(R.id.type_name_tv)));
        assertTrue(shown(screen).contains("保温杯 500ml\n"));
        click(child(tabs, 1));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(highlighted(screen, 1) && !highlighted(screen, 0));
        pager.setCurrentItem(0);
        waitIdle();
        assertTrue(highlighted(screen, 0));
        // The tag is the form FragmentPagerAdapter gives its pages, "android:switcher:<pager
        // id>:<position>". It finds page 1's fragment while page 0 is current. That page's first
        // row opens goods 13 in the regular goods details.
        View page = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":1").getView();
        click(((RecyclerView) page.findViewById(R.id.info_rc)).getChildAt(0));
        assertEquals("GoodDetailsActivity 13", went(started()));
    }

    @Test
    public void f2_25StoreItemDetails() {
        signIn();
        IntegralShopDetailsActivity item = item("11");
        String shown = shown(item);
        // Each expected string must be a whole line: the name, the points price, the sold label
        // joined to 已兑换, and a recommended item.
        for (String s : new String[]{"保温杯 500ml", "800", "已兑换" + sold(11), "环保购物袋"}) {
            assertTrue(s + " in\n" + shown, shown.contains(s + "\n"));
        }
        // The description is loaded into the WebView as HTML data, so the shadow's last
        // loadDataWithBaseURL call holds it.
        assertTrue(shadowOf((WebView) item.findViewById(R.id.details_webview)).getLastLoadDataWithBaseURL().data.contains("316不锈钢"));
        item = item("999");
        assertEquals("", text(item, R.id.goods_name_tv)); // not found: nothing shown
    }

    @Test
    public void f2_26ExchangeOpensThePointsCheckout() {
        signIn();
        IntegralShopDetailsActivity item = item("11");
        // The popup prices one piece at 800. Minus at one piece is refused, and buying with an
        // empty quantity is refused. Then 1 plus one gives 2, and picking the first spec sets id
        // 1101, so the checkout gets num "2" and a total of 2 × 800 = 1600.
        click(item.findViewById(R.id.duihuan_tv));
        assertEquals("￥800", text(inPopup(R.id.price_tv)));
        click(inPopup(R.id.jian_iv));
        assertEquals("最少一个", toast());
        ((EditText) inPopup(R.id.editText)).setText("");
        click(inPopup(R.id.buy_tv));
        assertEquals("请添加兑换数量", toast());
        ((EditText) inPopup(R.id.editText)).setText("1");
        click(inPopup(R.id.jia_iv));
        click(child(inPopup(R.id.guige_tg), 0));
        assertEquals("已选:月光白", text(inPopup(R.id.yixuan_tv)));
        click(inPopup(R.id.buy_tv));
        Intent next = started();
        assertEquals(IntegralConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1101", next.getStringExtra("id"));
        assertEquals("2", next.getStringExtra("num"));
        assertEquals("1600", ((CheckOrderBean.DataBean) next.getSerializableExtra("info")).getTotal_price());
    }

    @Test
    public void f2_27StoreItemPopupsServiceAndShare() {
        signIn();
        IntegralShopDetailsActivity item = item("11");
        // Each popup closes before the next opens: the parameter popup by its ok button, the
        // service popup by dismissing it, the contact popup by its cancel button.
        click(item.findViewById(R.id.info_iv));
        assertEquals(1, ((RecyclerView) inPopup(R.id.parameter_rc)).getAdapter().getItemCount());
        click(inPopup(R.id.ok_tv));
        click(item.findViewById(R.id.service_iv));
        assertEquals("积分兑换商品不支持退换", text(inPopup(R.id.service_content_tv)));
        popup().dismiss();
        click(item.findViewById(R.id.lianxikefu_tv));
        assertEquals("客服电话-400-820-6688", text(inPopup(R.id.kefu_tv)));
        // The phone row starts a tel: URI built from the number in the popup text. The online row
        // opens the chat library's conversation screen.
        click(inPopup(R.id.kefu_li));
        assertEquals("tel:400-820-6688", started().getDataString());
        click(inPopup(R.id.zaixian_li));
        assertEquals(MQConversationActivity.class.getName(), started().getComponent().getClassName());
        click(inPopup(R.id.cancel_tv));
        assertFalse(popup().isShowing());
        // Sharing to the second WeChat target ends in the success toast.
        click(item.findViewById(R.id.share_iv));
        click(inPopup(R.id.wechat2));
        assertEquals("成功", toast());
    }

    @Test
    public void f2_28StoreItemRecommendTabsAndBack() {
        IntegralShopDetailsActivity item = item("11");
        // Tapping a recommended row opens details for item 12. chakan_tv passes the
        // recommendations on as a serializable extra.
        click(((RecyclerView) item.findViewById(R.id.recomment_rc)).getChildAt(0));
        assertEquals("IntegralShopDetailsActivity 12", went(started())); // a points item
        click(item.findViewById(R.id.chakan_tv));
        Intent all = started();
        assertEquals(IntegralRecommendActivity.class.getName(), all.getComponent().getClassName());
        assertTrue(all.getSerializableExtra("info") != null);
        // Tapping tuijian_li shows tuijian_iv and hides shangpin_iv. back_iv1 finishes the screen.
        click(item.findViewById(R.id.tuijian_li));
        assertEquals(View.VISIBLE, item.findViewById(R.id.tuijian_iv).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.shangpin_iv).getVisibility());
        click(item.findViewById(R.id.back_iv1));
        assertTrue(item.isFinishing());
    }

    @Test
    public void f2_29PointsRecommendListOpensGoods() {
        // The intent the item screen started is reused to start the list, so the list receives the
        // same info extra.
        click(item("11").findViewById(R.id.chakan_tv));
        IntegralRecommendActivity all = start(IntegralRecommendActivity.class, started());
        String shown = shown(all);
        // The list shows items 12 and 13 in order. Its second row opens goods 13 in the regular
        // goods details, not the points one.
        assertTrue(shown, shown.contains("环保购物袋\n150\n" + sold(12) + "\n已兑换\n磁吸数据线\n300\n" + sold(13) + "\n已兑换\n"));
        click(((RecyclerView) all.findViewById(R.id.info_rc)).getChildAt(1));
        assertEquals("GoodDetailsActivity 13", went(started()));
    }

    // ---- F2.30 - F2.31 favourites

    @Test
    public void f2_30FavouritesListAndOpen() throws Exception {
        signIn();
        // With no favourites, the no-data text shows. Goods 16 is off sale only while the list
        // loads, and finally restores it even if start throws, so other tests see it on sale.
        MyCollectionActivity empty = start(MyCollectionActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noData_tv).getVisibility());
        favourite(1);
        favourite(16);
        Catalog.Goods off = server.catalog().goods(16);
        off.onSale = false;
        MyCollectionActivity screen;
        try {
            screen = start(MyCollectionActivity.class);
        } finally {
            off.onSale = true;
        }
        String shown = shown(screen);
        // Favourite 16, the newer one, is listed first and marked 失效 for being off sale. Row 1 is
        // goods 1, which opens its details.
        assertTrue(shown, shown.contains("失效\n高山乌龙茶 250g\n250g 罐装\n￥\n98.00\n已售" + sold(16) + "\n赣南脐橙 5斤装\n5斤 中果\n￥\n39.90\n已售"
                + sold(1) + "\n"));
        assertEquals(View.GONE, screen.findViewById(R.id.noData_tv).getVisibility());
        click(((RecyclerView) screen.findViewById(R.id.collection_rc)).getChildAt(1));
        assertEquals("GoodDetailsActivity 1", went(started()));
    }

    @Test
    public void f2_31UntickingAllAfterTickingEachClearsTheChoice() throws Exception {
        signIn();
        favourite(1);
        favourite(2);
        MyCollectionActivity screen = start(MyCollectionActivity.class);
        RecyclerView rows = screen.findViewById(R.id.collection_rc);
        // Toggling rows and the all-box must end with nothing ticked, so deleting is refused and
        // the server keeps both favourites.
        click(((QcTitleBar) screen.findViewById(R.id.titleBar)).getRightLayout(0));
        click(screen.findViewById(R.id.shop_cb)); // 全选
        click(rows.getChildAt(0).findViewById(R.id.shop_cb)); // one off: 全选 clears itself
        click(rows.getChildAt(0).findViewById(R.id.shop_cb)); // back on: 全选 again
        click(screen.findViewById(R.id.shop_cb)); // all off
        click(screen.findViewById(R.id.delete_tv));
        assertEquals("请选择要删除的商品", toast());
        assertEquals(2, me().favorites.size());
    }

    @Test
    public void f2_31ManageTickAndDelete() throws Exception {
        signIn();
        favourite(1);
        favourite(2);
        favourite(3);
        MyCollectionActivity screen = start(MyCollectionActivity.class);
        TextView manage = (TextView) ((QcTitleBar) screen.findViewById(R.id.titleBar)).getRightLayout(0);
        RecyclerView rows = screen.findViewById(R.id.collection_rc);
        // Manage mode relabels the title button 完成 and shows the bottom bar and the row
        // checkboxes. Deleting with nothing ticked is refused.
        click(manage);
        assertEquals("完成", manage.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_rl).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.shop_cb).getVisibility());
        click(screen.findViewById(R.id.delete_tv));
        assertEquals("请选择要删除的商品", toast());

        // Deleting the first row must remove exactly goods 3, leaving two favourites on the server
        // and two rows on screen.
        click(rows.getChildAt(0).findViewById(R.id.shop_cb)); // goods 3, the newest
        click(screen.findViewById(R.id.delete_tv));
        assertEquals(2, me().favorites.size());
        assertTrue(me().favorite(3) == null);
        assertEquals(2, rows.getAdapter().getItemCount());

        // 全选 must tick the remaining rows, and deleting them empties the favourites and shows
        // no-data. Leaving manage mode restores 管理 and hides the bar.
        click(screen.findViewById(R.id.shop_cb)); // 全选
        assertTrue(((CheckBox) rows.getChildAt(1).findViewById(R.id.shop_cb)).isChecked());
        click(screen.findViewById(R.id.delete_tv));
        assertTrue(me().favorites.isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noData_tv).getVisibility());
        click(manage);
        assertEquals("管理", manage.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.bottom_rl).getVisibility());
    }
}
