/*
 * Hosts the app's four main tabs in a bottom navigation bar, each backed by a fragment, and keeps
 * a badge on the cart tab in step with a count from the server. BaseActivity's onCreate binds
 * views and runs initEventAndData, which builds the bar. This class's onCreate then registers with
 * EventBus, and each onStart posts a ShopCarEvent that the subscriber turns into a network request
 * for the count. Tabs 2 and 3 need a stored token and send a user without one to login. A second
 * back press within three seconds exits the whole app.
 */
package com.cs.tpy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.cs.qclibrary.utils.AppManager;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.bean.ShopCarNumBean;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.event.ShopCarEvent;
import com.cs.tpy.okgo.JsonCallback;
import com.cs.tpy.ui.fragment.ClassFragment;
import com.cs.tpy.ui.fragment.HomeFragment;
import com.cs.tpy.ui.fragment.MeFragment;
import com.cs.tpy.ui.fragment.ShopFragment;
import com.cs.tpy.ui.login.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.next.easynavigation.view.EasyNavigationBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    @BindView(R.id.main_navigationBar)
    EasyNavigationBar mainNavigationBar;

    private long backTime;
    /**
     * Holds the most recently initialised instance, assigned in initEventAndData, so other code
     * can reach this activity statically.
     */
    public static Activity activity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected int getScreenMode() {
        // Mode 2 makes BaseActivity give this screen a transparent status bar with dark icons.
        return 2;
    }

    @Override
    protected boolean onViewCreated() {
        // Returning false lets BaseActivity call initEventAndData right after the layout is set
        // and bound.
        return false;
    }

    @Override
    protected void onResumeView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes after super.onCreate, so the bar already exists. It also comes before
        // onStart, so the ShopCarEvent posted there reaches updateShopCarNum.
        EventBus.getDefault().register(MainActivity.this);
    }

    //未选中icon
    private int[] normalIcon = {
            R.drawable.shouyehui,
            R.drawable.fenleihui,
            R.drawable.gouwuchehui,
            R.drawable.wodehui,
    };

    //选中时icon
    private int[] selectIcon = {
            R.drawable.shouye,
            R.drawable.fenlei,
            R.drawable.gouwuche,
            R.drawable.wode
    };

    //文字
    private String[] tabText = {"首页", "分类", "购物车", "我的"};

    @Override
    protected void initEventAndData() {
        activity=this;
        initNavigationBar();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Another launch of this activity can pick a tab through the "page" extra. Without the
        // extra the home tab (0) is selected; for example, page 2 opens the cart tab.
        int page = intent.getIntExtra("page", 0);
        mainNavigationBar.selectTab(page);
    }

    public EasyNavigationBar getBar() {
        return mainNavigationBar;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each time the screen becomes visible, this post makes updateShopCarNum refresh the cart
        // badge.
        EventBus.getDefault().post(new ShopCarEvent());
    }

    /**
     * Titles, icons and fragments are matched by index: 0 is home, 1 categories, 2 the cart and 3
     * the user page. The login check on tab clicks and the badge index 2 both depend on this
     * order.
     */
    private void initNavigationBar() {
        //Fragment页面集合
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new ClassFragment());
        fragments.add(new ShopFragment());
        fragments.add(new MeFragment());

        mainNavigationBar.titleItems(tabText)
                .normalIconItems(normalIcon)
                .addLayoutHeight(90)
                .lineHeight(1)
                .iconSize(23)
                .addIconSize(50)
                .addTextTopMargin(10)
                .selectIconItems(selectIcon)
                .msgPointLeft(-16)
                .msgPointTop(-14)
                .msgPointTextSize(9)
                .msgPointSize(16)
                .onTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                    @Override
                    public boolean onTabClickEvent(View view, int position) {
                        // The cart and user tabs need a login. With an empty stored token the user
                        // goes to LoginActivity, this activity finishes, and true reports the
                        // click as handled.
                        if (position == 2 || position == 3) {
                            if (SharedPreferencesManager.getToken().isEmpty()) {
                                toActivity(LoginActivity.class);
                                finish();
                                return true;
                            }
                        }
                        return false;
                    }

                })
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .canScroll(false)
                .build();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateShopCarNum(ShopCarEvent event) {
        // Runs on the main thread and sends the stored token to the cart count endpoint. When the
        // reply code is the string "200", the returned number goes on the cart tab's badge at
        // index 2.
        OkGo.<ShopCarNumBean>post("https://api.mall.example/api/Cart/num")
                .params("token", SharedPreferencesManager.getToken())
                .execute(new JsonCallback<ShopCarNumBean>() {
                    @Override
                    public void onSuccess(Response<ShopCarNumBean> response) {
                        if (response.body().getCode().equals("200")) {
                            int num = response.body().getData();
                            // The response arrives asynchronously, so the field is checked before
                            // use.
                            if (mainNavigationBar != null) {
                                mainNavigationBar.setMsgPointCount(2, num);
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(MainActivity.this);
    }

    @Override
    public void onBackPressed() {
        long curTime = System.currentTimeMillis();
        // backTime starts at 0, so the first press always shows the hint. For example, presses at
        // 10000 ms and 12500 ms are 2500 apart and exit the app. Presses at 10000 ms and 14000 ms
        // only show the hint again and restart the window.
        if (curTime - backTime < 3000) {
            AppManager.AppExit(MainActivity.this);
        } else {
            Alert("再点一次退出应用");
            backTime = curTime;
        }
    }


}
