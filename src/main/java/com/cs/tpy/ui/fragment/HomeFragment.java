/*
 * Builds a shop home screen inside a pull-to-refresh layout, with a banner carousel, a four-column
 * category menu, a two-column hot-sale grid and a paged two-column grid of new goods.
 * initEventAndData sets up the refresh listener and the three adapters, then posts the home
 * request; its success handler, setHomeView, fills every section and resets the new-goods page to
 * 1. Pulling up calls getNewestData, which requests the page after currentPage and appends it,
 * with isLoading letting only one such request run at a time. The user-info request runs at start
 * when a token is stored and again on each RefreshTeamLevelEvent, and sets team_level, which
 * decides where the team button leads.
 */
package com.cs.tpy.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.qclibrary.view.CircleImageView;
import com.cs.qclibrary.view.MyBanner;
import com.cs.qclibrary.view.TypefaceUtil;
import com.cs.tpy.MainActivity;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseFragment;
import com.cs.tpy.bean.HomeBean;
import com.cs.tpy.bean.NewGoodsBean;
import com.cs.tpy.bean.NewGoodsPagingBean;
import com.cs.tpy.bean.UserInfoBean;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.event.RefreshTeamLevelEvent;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.okgo.JsonCallback;
import com.cs.tpy.okgo.LzyResponse;
import com.cs.tpy.ui.login.WebContentActivity;
import com.cs.tpy.ui.main.ClassDetailsActivity;
import com.cs.tpy.ui.main.GoodDetailsActivity;
import com.cs.tpy.ui.main.SearchShowActivity;
import com.cs.tpy.ui.mine.MyMemberShipCardActivity;
import com.cs.tpy.ui.mine.MyTeamActivity;
import com.cs.tpy.ui.mine.RegistSalesManagerActivity;
import com.cs.tpy.utils.ImageLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {
    /**
     * 首页
     */

    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.main_banner_view)
    MyBanner mainBannerView;
    @BindView(R.id.main_menu_rc)
    RecyclerView mainMenuRc;
    @BindView(R.id.vip_iv)
    ImageView vipIv;
    @BindView(R.id.team_iv)
    ImageView teamIv;
    @BindView(R.id.hot_sale_tv)
    TextView hotSaleTv;
    @BindView(R.id.hot_sale_rc)
    RecyclerView hotSaleRc;
    @BindView(R.id.newest_rc)
    RecyclerView newestRc;
    @BindView(R.id.home_refresh)
    SmartRefreshLayout homeRefresh;
    @BindView(R.id.scrollView_home)
    NestedScrollView scrollViewHome;
    private MenuAdapter menuAdapter;
    private HotSaleAdapter hotSaleAdapter;
    private NewestAdapter newestAdapter;
    private MainActivity activity;
    /**
     * Reused on every home load; setHomeView empties it and rebuilds it from the server's banner
     * list in the same order.
     */
    private ArrayList<MyBanner.ItemInfo> bannerList = new ArrayList<>();
    /**
     * Stays "0" until a user-info response arrives; "0" sends the team button to the registration
     * screen, and any other value sends it to the team screen.
     */
    private String team_level="0";

    /**
     * Number of the last new-goods page shown: set to 1 by each home load, then to the server's
     * current_page after each load-more.
     */
    private int currentPage = 1;
    private int limit = 8;

    /**
     * True while a load-more request is in flight, so repeated load-more callbacks don't request
     * the same page twice.
     */
    private boolean isLoading = false;

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_view;
    }

    @Override
    protected boolean onViewCreated() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so team-level events reach this
        // fragment only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and re-reads the user info, so team_level follows any change
     * announced by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTeamLevel(RefreshTeamLevelEvent event){
        getUserInfo();
    }

    @Override
    protected void initEventAndData() {
        // Assumes the host is MainActivity; the "more" menu item uses it to switch the bottom
        // bar's tab.
        activity = (MainActivity) getActivity();
        initRefresh();
        initMenuAdapter();
        initHotSaleAdapter();
        initNewestAdapter();

        getHomeData();

        // With no stored token the user-info request is skipped, and team_level keeps "0".
        if (!SharedPreferencesManager.getToken().isEmpty()) {
            getUserInfo();
        }

    }

    private void initRefresh() {
        // Pull-down reloads the whole screen from the home endpoint; pull-up appends the next page
        // of new goods.
        homeRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getHomeData();

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getNewestData();

            }
        });
    }

    /**
     * Success here means the body's code field is "200"; any other code shows the server's msg,
     * and the views keep their old content.
     */
    private void getHomeData() {
        OkGo.<LzyResponse<HomeBean.DataBean>>post("https://api.shop.example/api/index/index_")
                .params("token", SharedPreferencesManager.getToken())
                .execute(new DialogCallback<LzyResponse<HomeBean.DataBean>>(getMActivity()) {
                    @Override
                    public void onSuccess(Response<LzyResponse<HomeBean.DataBean>> response) {
                        String code = response.body().code;
                        if (code.equals("200")) {
                            HomeBean.DataBean data = response.body().data;
                            setHomeView(data);
                        } else {
                            Alert(response.body().msg);
                        }

                        // Runs after both branches, so the refresh indicator stops whether or not
                        // the data was accepted.
                        homeRefresh.finishRefresh();
                    }

                    @Override
                    public void onError(Response<LzyResponse<HomeBean.DataBean>> response) {
                        super.onError(response);
                        // Reports a failed refresh so the layout ends its refreshing state.
                        homeRefresh.finishRefresh(false);
                    }
                });

    }

    private void getNewestData() {

        // Drops a load-more that arrives while the previous one is still pending.
        if (isLoading) {
            return;
        }

        isLoading = true;

        Log.d("HomeFragmnt","加载数据");

        // Asks for the page after the last one shown; after a home load currentPage is 1, so the
        // first pull-up requests page 2.
        OkGo.<NewGoodsPagingBean>post("https://api.shop.example/api/index/newGoodsPaging")
                .params("page", currentPage + 1)
                .execute(new JsonCallback<NewGoodsPagingBean>() {
                    @Override
                    public void onSuccess(Response<NewGoodsPagingBean> response) {
                        // Unlike the home request, this checks the HTTP status code of the
                        // response, not a code field in the body.
                        String code = String.valueOf(response.code());
                        if (TextUtils.equals(code, "200")) {
                            NewGoodsBean data = response.body().getData();

                            // Takes the page number from the server instead of counting locally: a
                            // reply for page 2 sets currentPage to 2, so the next pull-up asks for
                            // page 3.
                            currentPage = data.getCurrent_page();

                            int lastPage = data.getLast_page();

                            newestAdapter.addData(data.getData());

                            // Once current_page reaches last_page the layout is marked as having
                            // no more data; otherwise the load-more ends as a success.
                            if (currentPage >= lastPage) {
                                homeRefresh.finishLoadMoreWithNoMoreData();
                            } else {
                                homeRefresh.finishLoadMore(true);
                            }
                        } else {
                            homeRefresh.finishLoadMore(false);
                            Alert(response.message());
                        }

                        // Cleared on success and on error; left true, every later load-more would
                        // be dropped by the guard above.
                        isLoading = false;
                    }

                    @Override
                    public void onError(Response<NewGoodsPagingBean> response) {
                        super.onError(response);
                        homeRefresh.finishLoadMore(false);
                        isLoading = false;
                    }
                });
    }

    private void setHomeView(HomeBean.DataBean data) {
        // Empties the list before rebuilding it, so a refresh doesn't add the banners a second
        // time.
        if (!bannerList.isEmpty()) {
            bannerList.clear();
        }
        List<HomeBean.DataBean.BannerBean> banner = data.getBanner();
        for (HomeBean.DataBean.BannerBean bannerBean : banner) {

            // type 2 is a video item, type 0 an image item
            if ("mp4".equals(bannerBean.getExtension())) {
                // Each banner item is shown for 5000 ms before the carousel moves on.
                bannerList.add(new MyBanner.ItemInfo(MyBanner.ItemInfo.TYPE_VIDEO_URL, 5000L, bannerBean.getImg()));
            } else {
                bannerList.add(new MyBanner.ItemInfo(MyBanner.ItemInfo.TYPE_IMG_URL, 5000L, bannerBean.getImg()));
            }
        }

        mainBannerView.setItemInfos(bannerList);
        mainBannerView.startAutoPlay();
        // Looks up the clicked position in the server's banner list, which lines up with
        // bannerList because both are built one-to-one in the same order. Action 1 opens a web
        // page with content as the URL, action 2 opens the goods details for link_id, and any
        // other action does nothing.
        mainBannerView.setOnItemClickListener(new MyBanner.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HomeBean.DataBean.BannerBean bannerBean = banner.get(position);
                int action = bannerBean.getAction();
                switch (action) {
                    case 1:
                        String content = bannerBean.getContent();
                        startActivity(new Intent(getMActivity(), WebContentActivity.class).putExtra("id", 4).putExtra("url", content).putExtra("title", bannerBean.getTitle()));
                        break;
                    case 2:
                        int link_id = bannerBean.getLink_id();
                        startActivity(new Intent(getMActivity(), GoodDetailsActivity.class).putExtra("id", "" + link_id));
                        break;
                }
            }
        });

        // Starts or stops banner playback only when the banner's visibility changes; lastVisible
        // starts false, so the first scroll with the banner on screen starts playback.
        scrollViewHome.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            private boolean lastVisible = false;
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {/*scrollY是ScrollView滚动的距离*/
                Rect rect = new Rect();
                // getLocalVisibleRect returns true when any part of the banner is inside the
                // visible area of the scroll view.
                boolean visible = mainBannerView.getLocalVisibleRect(rect);
                // Skips scroll events that don't change visibility, so play and stop aren't called
                // again on every pixel scrolled.
                if(lastVisible==visible){
                    return;
                }
                lastVisible = visible;

                if (visible) {//如果控件可见
                    Log.d("setOnScrollChange","播放轮播图");
                    mainBannerView.startPlay();
                } else {
                    Log.d("setOnScrollChange","停止轮播图");
                    mainBannerView.stopPlay();
                }
            }
        });



        List<HomeBean.DataBean.ClassBean> classX = data.getClassX();
        // With exactly 7 categories an eighth "more" entry with id -1 and an empty image is added,
        // filling two rows of the 4-column grid; any other count is shown unchanged. The entry is
        // added to the list the server data returned.
        if (classX.size() == 7) {
            HomeBean.DataBean.ClassBean classBean = new HomeBean.DataBean.ClassBean();
            classBean.setTitle("更多");
            classBean.setId(-1);
            classBean.setImg("");
            classX.add(classBean);
        }

        menuAdapter.setNewData(classX);

        final List<HomeBean.DataBean.HotGoodsBean> hot_goods = data.getHot_goods();
        hotSaleAdapter.setNewData(hot_goods);
        List<NewGoodsBean.NewGoodsItemBean> newGoods = data.getNew_goods().getData();

        // The new-goods grid is replaced with page 1, so the page counter goes back to 1 and the
        // next pull-up asks for page 2.
        currentPage = 1;
        newestAdapter.setNewData(newGoods);


    }

    private void initMenuAdapter() {
        menuAdapter = new MenuAdapter();
        mainMenuRc.setAdapter(menuAdapter);
        // Four columns, so up to eight categories fill two rows.
        mainMenuRc.setLayoutManager(new GridLayoutManager(getMActivity(), 4));

        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeBean.DataBean.ClassBean classBean = menuAdapter.getData().get(position);
                int id = classBean.getId();
                // An id of -1 marks the added "more" entry, which switches the main bar to tab 1
                // instead of opening a category.
                if (id == -1) {
                    activity.getBar().selectTab(1);
                } else {
                    // Opens the category by its id, passed as a string, with an empty "id" extra
                    // and "show" set to true.
                    startActivity(new Intent(getMActivity(), ClassDetailsActivity.class).putExtra("classid", "" + id).putExtra("id", "").putExtra("show", true));
                }
            }
        });

    }

    private void initHotSaleAdapter() {
        hotSaleAdapter = new HotSaleAdapter();
        hotSaleRc.setAdapter(hotSaleAdapter);
        hotSaleRc.setLayoutManager(new GridLayoutManager(getMActivity(), 2));

        //点击热销商品
        hotSaleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeBean.DataBean.HotGoodsBean item = hotSaleAdapter.getData().get(position);
                // The goods id goes to the details screen as a string, the same as for banner and
                // new-goods clicks.
                startActivity(new Intent(getMActivity(), GoodDetailsActivity.class).putExtra("id", "" + item.getId()));

            }
        });
    }


    private void initNewestAdapter() {
        newestAdapter = new NewestAdapter();
        newestRc.setAdapter(newestAdapter);
        newestRc.setLayoutManager(new GridLayoutManager(getMActivity(), 2));

        newestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewGoodsBean.NewGoodsItemBean item = newestAdapter.getData().get(position);
                startActivity(new Intent(getMActivity(), GoodDetailsActivity.class).putExtra("id", "" + item.getId()));
            }
        });


    }


    /**
     * Reached through the click listeners set in HomeFragment_ViewBinding for the three ids
     * listed.
     */
    @OnClick({R.id.search_tv, R.id.vip_iv, R.id.team_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_tv:
                startActivity(SearchShowActivity.class);
                break;
            case R.id.vip_iv:
                startActivity(MyMemberShipCardActivity.class);
                break;
            case R.id.team_iv:
                // The string compare against "0" decides between the registration screen and the
                // team screen; until user info loads, the registration screen opens.
                if(team_level.equals("0")){
                    startActivity(RegistSalesManagerActivity.class);
                }else{
                    startActivity(MyTeamActivity.class);
                }
                break;
        }
    }

    private class MenuAdapter extends BaseQuickAdapter<HomeBean.DataBean.ClassBean, BaseViewHolder> {

        public MenuAdapter() {
            super(R.layout.menu_item_view);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeBean.DataBean.ClassBean item) {
            CircleImageView imageView = helper.getView(R.id.menu_iv);
            TextView name_tv = helper.getView(R.id.menu_tv);
            // The "more" entry gets a built-in icon and label, because its image string is empty.
            if (item.getId() == -1) {
                name_tv.setText("更多");
                imageView.setImageResource(R.drawable.gengduo);
            } else {
                ImageLoader.defaultWith(getMActivity(), item.getImg(), imageView);
                name_tv.setText(item.getTitle());
            }

        }
    }


    private class HotSaleAdapter extends BaseQuickAdapter<HomeBean.DataBean.HotGoodsBean, BaseViewHolder> {
        public HotSaleAdapter() {
            super(R.layout.hot_sale_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeBean.DataBean.HotGoodsBean item) {
            // Item width is half the screen minus 80 px, worked out on every bind; for a 1080 px
            // wide screen that is 540 - 80 = 460 px.
            int screenWidth = getMActivity().getWindowManager().getDefaultDisplay().getWidth();
            int pic_width = screenWidth / 2 - 80;
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(pic_width, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            linearParams.gravity = Gravity.CENTER;
            helper.itemView.setLayoutParams(linearParams);

            ImageView goods_iv = helper.getView(R.id.goods_iv);
            TextView goods_name_tv = helper.getView(R.id.goods_name_tv);
            TextView price_tv = helper.getView(R.id.price_tv);
            TextView yishou_num_tv = helper.getView(R.id.yishou_num_tv);
            // The picture is made square, pic_width by pic_width, so a 1080 px screen gives 460 ×
            // 460 px images.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(pic_width, pic_width);
            goods_iv.setLayoutParams(layoutParams);
            // Images get rounded corners of 6 dp, converted to pixels for the current screen
            // density.
            ImageLoader.cornerWith(getMActivity(), item.getImg(), goods_iv, TypefaceUtil.dip2Px(helper.itemView.getContext(), 6));
            goods_name_tv.setText(item.getTitle());
            yishou_num_tv.setText(item.getSales_volume());
            // The hot-sale price is shown with a "￥" prefix.
            price_tv.setText("￥" + item.getPrice());
        }
    }

    private class NewestAdapter extends BaseQuickAdapter<NewGoodsBean.NewGoodsItemBean, BaseViewHolder> {
        public NewestAdapter() {
            super(R.layout.newest_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewGoodsBean.NewGoodsItemBean item) {
            // Sized in the same way as hot-sale items: half the screen width minus 80 px, with a
            // square picture.
            int screenWidth = getMActivity().getWindowManager().getDefaultDisplay().getWidth();

            int pic_width = screenWidth / 2 - 80;

            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(pic_width, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            linearParams.gravity = Gravity.CENTER;
            helper.itemView.setLayoutParams(linearParams);

            ImageView goods_iv = helper.getView(R.id.goods_iv);
            TextView goods_name_tv = helper.getView(R.id.goods_name_tv);
            TextView price_tv = helper.getView(R.id.price_tv);
            TextView yishou_num_tv = helper.getView(R.id.yishou_num_tv);

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(pic_width, pic_width);
            goods_iv.setLayoutParams(layoutParams);
            ImageLoader.cornerWith(getMActivity(), item.getImg(), goods_iv, TypefaceUtil.dip2Px(helper.itemView.getContext(), 6));
            goods_name_tv.setText(item.getTitle());
            yishou_num_tv.setText(item.getSales_volume());
            // Here the price text is shown exactly as the server sends it.
            price_tv.setText(item.getPrice());
        }
    }


    /**
     * Updates team_level only when the body's code is "200"; otherwise the earlier value stays,
     * and team-button clicks use it.
     */
    private void getUserInfo() {
        OkGo.<LzyResponse<UserInfoBean.DataBean>>post("https://api.shop.example/api/my/index")
                .params("token", SharedPreferencesManager.getToken())
                .execute(new DialogCallback<LzyResponse<UserInfoBean.DataBean>>(getMActivity()) {
                    @Override
                    public void onSuccess(Response<LzyResponse<UserInfoBean.DataBean>> response) {
                        String code = response.body().code;
                        if (code.equals("200")) {
                            UserInfoBean.DataBean data = response.body().data;
                            team_level = data.getTeam_level();
                        }
                    }
                });
    }


}
