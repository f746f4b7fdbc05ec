/*
 * Common base for the app's activities: it styles the status bar by a mode number, sets the
 * layout, binds views and calls the subclass setup hooks in a fixed order. Subclasses supply the
 * layout id, the screen mode and the hooks onViewCreated, initEventAndData and onResumeView. It
 * also hides the soft keyboard when a touch lands outside the focused text field. Helpers start
 * activities, fill a title bar, open the MeiQia customer-service chat with user details and show
 * toasts.
 */
package com.cs.tpy.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.cs.qclibrary.utils.AppManager;
import com.cs.qclibrary.utils.ToastUtil;
import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;
import com.cs.tpy.bean.UserInfoBean;
import com.gyf.immersionbar.ImmersionBar;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;

import java.util.HashMap;

public abstract class BaseActivity extends AppCompatActivity {
    public String TAG = getClass().getName();
    private boolean hasShownBefore = false;


    /**
     * Order matters here. The status bar style is applied first, then setContentView binds views
     * through initView, then initEventAndData runs unless onViewCreated returns true, and finally
     * the activity is registered with AppManager.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mode numbers without a branch, such as 5, leave the status bar untouched; modes 3 and 4
        // apply identical settings.
        if (getScreenMode() == 0) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .navigationBarEnable(false)
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.colorWhite)
                    .keyboardEnable(true)
                    .flymeOSStatusBarFontColor(R.color.colorBlack)
                    .init();  //所有子类都将继承这些相同的属性
        } else if (getScreenMode() == 1) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.colorWhite)
                    .flymeOSStatusBarFontColor(R.color.colorBlack)
                    .navigationBarEnable(false)
                    .statusBarDarkFont(true)
                    .init();  //所有子类都将继承这些相同的属性
        } else if (getScreenMode() == 2) {
            //透明
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .statusBarDarkFont(true)
                    .navigationBarEnable(false)
                    .init();
        }
        else if (getScreenMode() == 3) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.colorWhite)
                    .flymeOSStatusBarFontColor(R.color.colorBlack)
                    .statusBarDarkFont(true)
                    .fullScreen(true)
                    .navigationBarEnable(false)
                    .fitsSystemWindows(true)
                    .init();  //所有子类都将继承这些相同的属性
        } else if (getScreenMode() == 4) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.colorWhite)
                    .flymeOSStatusBarFontColor(R.color.colorBlack)
                    .statusBarDarkFont(true)
                    .fullScreen(true)
                    .navigationBarEnable(false)
                    .fitsSystemWindows(true)
                    .init();  //所有子类都将继承这些相同的属性
        }
        else if (getScreenMode() == 6) {
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.colorWhite)
                    .flymeOSStatusBarFontColor(R.color.colorBlack)
                    .navigationBarEnable(false)
                    .init();
        }
        setContentView(getLayoutId());
        if (!onViewCreated()) {
            initEventAndData();
        }
        AppManager.addActivity(BaseActivity.this);
        ButterKnife.bind(BaseActivity.this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 携带参数跳转Activity
     *
     * @param bundle
     * @param cls
     */
    protected void toActivity(Bundle bundle, Class cls) {
        startActivity(new Intent(this, cls).putExtras(bundle));
    }

    /**
     * 跳转Activtiy
     *
     * @param cls
     */
    protected void toActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }

    protected abstract int getLayoutId();

    protected abstract boolean onViewCreated();

    protected abstract void initEventAndData();

    protected abstract int getScreenMode();

    protected abstract void onResumeView();

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume after creation only sets the flag, so onResumeView runs from the
        // second resume on, for example when returning from another activity.
        if (hasShownBefore) {
            onResumeView();
        }
        hasShownBefore = true;
    }

    /**
     * Adds a dark grey label with text size 17 on the left side of the given title bar.
     */
    protected void setTitle(QcTitleBar qcTitleBar, String text) {
        TextView textView = new TextView(this);
        textView.setTextColor(Color.parseColor("#FF333333"));
        textView.setTextSize(17);
        textView.setText(text);
        qcTitleBar.addLeftView(textView);
    }

    protected void addRightText(QcTitleBar qcTitleBar, String text) {
        qcTitleBar.addRightText(text);
    }

    //打开美恰
    public void startMeiQia() {

        Intent intent;
        // Without stored user info, the chat opens with no client details attached.
        UserInfoBean.DataBean userinfo = TpyApplication.getInstance().getUserinfo();
        if (userinfo != null) {
            HashMap<String, String> info = new HashMap<>();
            info.put("name", userinfo.getNickname());// 用户名称
            info.put("avatar", userinfo.getAvatar()); // 用户头像地址
            // A sex value of "0" maps to female; any other value, including null, maps to male.
            info.put("gender", TextUtils.equals(userinfo.getSex(), "0") ? "女" : "男"); // 用户性别
            info.put("tel", userinfo.getMobile());// 用户电话
            intent = new MQIntentBuilder(this)
                    .setClientInfo(info)// 设置用户信息
                    .build();
        } else {
            intent = new MQIntentBuilder(this)
                    .build();
        }


        startActivity(intent);

    }

    /**
     * Every setContentView overload rebinds views, so bound fields are ready whichever overload a
     * subclass calls.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initView();
    }

    /**
     * 绑定视图
     */
    private void initView() {

        ButterKnife.bind(BaseActivity.this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // On a finger-down event, a focused EditText that was not touched loses its keyboard.
            // The event is then dispatched normally either way.
            if (isShouldHideInput(v, ev)) {


                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // When no view in the window handles a non-down event, the activity's own onTouchEvent
        // receives it.
        return onTouchEvent(ev);
    }

    /**
     * Returns true only for an EditText touched strictly outside its window bounds. For example, a
     * field at left 20, top 100, 300 wide and 50 high spans x 20–320 and y 100–150. A touch at
     * (200, 130) keeps the keyboard, while one at (200, 400) hides it. A touch exactly on an edge
     * counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    public void Alert(String text) {
        ToastUtil.show(this, text);
    }
}
