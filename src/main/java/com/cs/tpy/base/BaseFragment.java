/*
 * Common base for the app's fragments: onCreateView inflates the layout, binds views to it and
 * runs initEventAndData unless onViewCreated returns true. loadData is an empty hook that runs on
 * every resume once the view was created. It also runs whenever the fragment is marked visible
 * while its view exists. The host activity is captured in onAttach for toasts, navigation and
 * opening the MeiQia chat.
 */
package com.cs.tpy.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.cs.qclibrary.utils.ToastUtil;
import com.cs.tpy.bean.UserInfoBean;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;

import java.util.HashMap;

public abstract class BaseFragment extends Fragment {


    /**
     * 根布局
     */
    private View mContentView;
    /**
     * Set only after initEventAndData has run in onCreateView; it gates loadData in onResume.
     */
    private boolean isViewCreated = false;
    protected Activity mActivity;
    private boolean isUIVisible;

    /**
     * 得到布局id
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 初始化事件和数据
     */
    protected abstract void initEventAndData();


    /**
     * 返回true时不返回视图，也不初始化事件和数据
     */
    protected abstract boolean onViewCreated();




    /**
     * 页面恢复或对用户可见时调用，加载数据
     *
     */
    public void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root's layout parameters are not
        // resolved against a container.
        mContentView = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(BaseFragment.this, mContentView);
        // Returning true yields no view and leaves isViewCreated false, so loadData never runs from
        // onResume.
        if (onViewCreated()) {
            return null;
        }
        initEventAndData();
        isViewCreated = true;

        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isViewCreated) {
            loadData();
        }
    }


    //打开美恰
    public void startMeiQia() {

        Intent intent;
        UserInfoBean.DataBean userinfo=TpyApplication.getInstance().getUserinfo();
        if (userinfo!=null){
            HashMap<String, String> info = new HashMap<>();
            info.put("name", userinfo.getNickname());// 用户名称
            info.put("avatar", userinfo.getAvatar()); // 用户头像地址
            info.put("gender", TextUtils.equals(userinfo.getSex(),"0")? "女":"男"); // 用户性别
            info.put("tel", userinfo.getMobile());// 用户电话
            intent = new MQIntentBuilder(getActivity())
                    .setClientInfo(info)// 设置用户信息
                    .build();
        }else {
            intent = new MQIntentBuilder(getMActivity())
                    .build();
        }

        startActivity(intent);

    }

    public void Alert(String text){
        ToastUtil.show(getMActivity(),text);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isUIVisible = isVisibleToUser;
        // Handles visibility changes reported through the user-visible hint. Before the view
        // exists only the flag is stored and nothing is loaded.
        if (isUIVisible) {
            if (getView() != null) {
                loadData();
            }
        }
    }

    public View getmContentView() {
        return mContentView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for getMActivity, which returns null until the fragment is attached.
        mActivity = (Activity) context;
    }

    /**
     * Overload that builds the intent from the host activity and only a target class.
     */
    public void startActivity(Class cls){
        startActivity(new Intent(getMActivity(),cls));
    }

    public Activity getMActivity(){
        return mActivity;
    }
}
