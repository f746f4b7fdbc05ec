/*
 * Builds the account screen: it inflates fragment_me_view, fetches the user's profile and the
 * support phone numbers over HTTP using the stored token, and fills in the name, sex icon, avatar,
 * membership-card grid and order-count badges. initEventAndData sets up the image viewer, the
 * bottom support popup and the card adapter, then starts both requests. The popup must exist
 * before the phone request returns, because that callback writes into the popup's views. onResume
 * refetches the profile only after a first fetch has run. One click handler routes taps to the
 * matching activity, to the support popup, or to a full-screen view of the avatar.
 */
package com.cs.tpy.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.qclibrary.AppUtils;
import com.cs.qclibrary.view.CircleImageView;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseFragment;
import com.cs.tpy.base.TpyApplication;
import com.cs.tpy.bean.KefuBean;
import com.cs.tpy.bean.UserInfoBean;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.okgo.LzyResponse;
import com.cs.tpy.ui.mine.EditInfoActivity;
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
import com.cs.tpy.utils.ImageLoader;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ImageWatcherHelper.Provider so the image watcher can get the helper through
 * iwHelper(); that helper stays null until initEventAndData has run.
 */
public class MeFragment extends BaseFragment implements ImageWatcherHelper.Provider {


    @BindView(R.id.setting_iv)
    ImageView settingIv;
    @BindView(R.id.user_info_rl)
    RelativeLayout userInfoRl;
    @BindView(R.id.user_head_iv)
    CircleImageView userHeadIv;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.user_sex_iv)
    ImageView userSexIv;
    @BindView(R.id.main_li)
    LinearLayout mainLi;
    @BindView(R.id.user_order_rl)
    RelativeLayout userOrderRl;
    @BindView(R.id.daifukuan_tv)
    TextView daifukuanTv;
    @BindView(R.id.daishouhuo_tv)
    TextView daishouhuoTv;
    @BindView(R.id.daifahuo_tv)
    TextView daifahuoTv;
    @BindView(R.id.daipingjia_tv)
    TextView daipingjiaTv;
    @BindView(R.id.tuikuan_tv)
    TextView tuikuanTv;
    @BindView(R.id.daifukuan_num_tv)
    TextView daifukuanNumTv;
    @BindView(R.id.daishouhuo_num_tv)
    TextView daishouhuoNumTv;
    @BindView(R.id.daifahuo_num_tv)
    TextView daifahuoNumTv;
    @BindView(R.id.daipingjia_num_tv)
    TextView daipingjiaNumTv;
    @BindView(R.id.tuikuan_num_tv)
    TextView tuikuanNumTv;
    @BindView(R.id.user_team_cl)
    ConstraintLayout userTeamCl;
    @BindView(R.id.user_colition_tv)
    TextView userColitionTv;
    @BindView(R.id.user_integral_tv)
    TextView userIntegralTv;
    @BindView(R.id.user_address_tv)
    TextView userAddressTv;
    @BindView(R.id.member_rc)
    RecyclerView memberRc;
    @BindView(R.id.service_tv)
    TextView serviceTv;
    /**
     * Bottom popup holding the two phone rows, the online-chat row and a cancel button; it is
     * built once in createServiceWindow and reused on every tap of service_tv.
     */
    private PopupWindow serviceWindow;
    /**
     * kefu_tv, xiaoshou_tv and xiaoshou_li are views inside the popup, not in the fragment layout,
     * so ButterKnife does not bind them; createServiceWindow finds them by id.
     */
    private TextView kefu_tv;
    private TextView xiaoshou_tv;
    private LinearLayout xiaoshou_li;
    /**
     * Both phone numbers stay null until getServicePhone succeeds, so a row tapped before then
     * dials with "null" appended to "tel:".
     */
    private String service_tel;
    private String sales_manager_tel;
    private MemberCardAdapter memberCardAdapter;
    private ImageWatcherHelper imageWatcherHelper;
    /**
     * Copied from the last successful profile response and passed unchanged to SettingActivity; it
     * is null until that first response arrives.
     */
    private String set_payment_password_status;
    @BindView(R.id.store_cl)
    ConstraintLayout storeCl;
    @BindView(R.id.wodehuiyuanka)
    TextView wodehuiyuanka;
    @BindView(R.id.wodeduihuan)
    TextView wodeduihuan;
    @BindView(R.id.jifenshangcheng)
    TextView jifenshangcheng;
    @BindView(R.id.user_card_cl)
    ConstraintLayout userCardCl;
    @BindView(R.id.user_exchange_cl)
    ConstraintLayout userExchangeCl;
    @BindView(R.id.wodetuandui)
    TextView wodetuandui;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me_view;
    }

    @Override
    protected boolean onViewCreated() {
        return false;
    }

    /**
     * Becomes true when getUserInfo first runs, so onResume skips the refetch until the initial
     * load has been started. If there was no token during setup, it stays false and onResume never
     * fetches.
     */
    private boolean isLoaded = false;


    @Override
    protected void initEventAndData() {
        // Must run before any avatar tap, because the user_head_iv case reads the helper through
        // iwHelper().
        imageWatcherHelper = ImageWatcherHelper.with(getMActivity(), new ImageLoader.GlideSimpleLoader()); // 一行代码初始化

        // createServiceWindow has to come before getServicePhone; the phone callback sets text and
        // visibility on kefu_tv, xiaoshou_tv and xiaoshou_li, which exist only after the popup is
        // inflated.
        createServiceWindow();
        getServicePhone();

        // The adapter must be attached before getUserInfo can call setView, since setView calls
        // memberCardAdapter.setNewData.
        initMemberAdapter();

        // An empty token skips the profile request, so the screen keeps its layout defaults.
        if (!SharedPreferencesManager.getToken().isEmpty()) {
            getUserInfo();
        }
    }

    /**
     * Refreshes the profile each time the fragment comes back into view, for example after
     * returning from EditInfoActivity, but only once a first load has happened and while a token
     * is present.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isLoaded) {
            if (!SharedPreferencesManager.getToken().isEmpty()) {
                getUserInfo();
            }
        }
    }


    /**
     * Posts the token, and only when the body code is the string "200" does it store the
     * payment-password status, share the data on the application instance and redraw the screen.
     * Any other code leaves the current views as they are.
     */
    private void getUserInfo() {
        isLoaded = true;
        OkGo.<LzyResponse<UserInfoBean.DataBean>>post("https://api.shop.example/api/my/index")
                .params("token", SharedPreferencesManager.getToken())
                .execute(new DialogCallback<LzyResponse<UserInfoBean.DataBean>>(getMActivity()) {
                    @Override
                    public void onSuccess(Response<LzyResponse<UserInfoBean.DataBean>> response) {
                        // The code is compared as a string, so a numeric 200 or one with spaces
                        // does not match.
                        if (response.body().code.equals("200")) {
                            UserInfoBean.DataBean data = response.body().data;
                            set_payment_password_status = data.getSet_payment_password_status();
                            TpyApplication.getInstance().setUserinfo(data);
                            setView(data);
                        }
                    }
                });

    }

    /**
     * Default "0" routes a user_team_cl tap to RegistSalesManagerActivity until a profile has been
     * loaded.
     */
    private String team_level = "0";

    /**
     * Pushes one profile onto the views: it replaces the card list, records avatar for the
     * full-screen viewer, picks the sex icon and sets five order badges. Any sex value other than
     * "0" gets the nanxing icon.
     */
    private void setView(UserInfoBean.DataBean data) {
        List<String> list = data.getMembership_card();
        memberCardAdapter.setNewData(list);
        avatar = data.getAvatar();
        ImageLoader.defaultWith(getMActivity(), data.getAvatar(), userHeadIv);
        userNameTv.setText(data.getNickname());
        if (data.getSex().equals("0")) {
            userSexIv.setImageResource(R.drawable.nvxing);
        } else {
            userSexIv.setImageResource(R.drawable.nanxing);
        }
        // Saved for onViewClicked, where "0" decides between registering and opening the team
        // screen.
        team_level = data.getTeam_level();

        // order_0, order_1, order_2, order_4 and order_6 feed the badges on daifukuan, daifahuo,
        // daishouhuo, daipingjia and tuikuan, in that order.
        int order_0 = data.getOrder_0();
        int order_1 = data.getOrder_1();
        int order_2 = data.getOrder_2();
        int order_4 = data.getOrder_4();
        int order_6 = data.getOrder_6();

        // Each badge follows the same rule: a count below 1 hides it and a count from 1 to 99
        // shows the number. Anything 100 or above shows "99", so 42 gives "42", 150 gives "99",
        // and 0 or a negative value gives GONE.
        if (order_0 < 1) {
            daifukuanNumTv.setVisibility(View.GONE);
        } else {
            daifukuanNumTv.setVisibility(View.VISIBLE);
            if (order_0 < 100) {
                daifukuanNumTv.setText(order_0 + "");
            } else {
                daifukuanNumTv.setText("99");
            }
        }


        if (order_1 < 1) {
            daifahuoNumTv.setVisibility(View.GONE);
        } else {
            daifahuoNumTv.setVisibility(View.VISIBLE);
            if (order_1 < 100) {
                daifahuoNumTv.setText(order_1 + "");
            } else {
                daifahuoNumTv.setText("99");
            }
        }


        if (order_2 < 1) {
            daishouhuoNumTv.setVisibility(View.GONE);
        } else {
            daishouhuoNumTv.setVisibility(View.VISIBLE);
            if (order_2 < 100) {
                daishouhuoNumTv.setText(order_2 + "");
            } else {
                daishouhuoNumTv.setText("99");
            }
        }

        if (order_4 < 1) {
            daipingjiaNumTv.setVisibility(View.GONE);
        } else {
            daipingjiaNumTv.setVisibility(View.VISIBLE);
            if (order_4 < 100) {
                daipingjiaNumTv.setText(order_4 + "");
            } else {
                daipingjiaNumTv.setText("99");
            }
        }


        if (order_6 < 1) {
            tuikuanNumTv.setVisibility(View.GONE);
        } else {
            tuikuanNumTv.setVisibility(View.VISIBLE);
            if (order_6 < 100) {
                tuikuanNumTv.setText(order_6 + "");
            } else {
                tuikuanNumTv.setText("99");
            }
        }
    }


    /**
     * Three columns, so the card styles in MemberCardAdapter repeat once per row.
     */
    private void initMemberAdapter() {
        memberCardAdapter = new MemberCardAdapter();
        memberRc.setAdapter(memberCardAdapter);

        memberRc.setLayoutManager(new GridLayoutManager(getMActivity(), 3));

    }


    /**
     * ButterKnife wires every id in this list to onViewClicked, so an id added to the switch below
     * also has to be added here, or it will never fire.
     */
    @OnClick({R.id.user_card_cl, R.id.daifukuan_tv, R.id.setting_iv, R.id.store_cl, R.id.user_team_cl,
            R.id.daishouhuo_tv, R.id.daifahuo_tv, R.id.daipingjia_tv, R.id.tuikuan_tv, R.id.user_colition_tv,
            R.id.user_integral_tv, R.id.user_address_tv, R.id.service_tv, R.id.user_order_rl, R.id.user_head_iv,R.id.user_info_rl,R.id.user_exchange_cl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_info_rl:
                startActivity(EditInfoActivity.class);
                break;

            // MyOrderActivity receives a "type" extra: 1 for daifukuan_tv, 2 for daifahuo_tv, 3
            // for daishouhuo_tv and 4 for daipingjia_tv. user_order_rl opens it with no extra.
            case R.id.daifukuan_tv:
                startActivity(new Intent(getMActivity(), MyOrderActivity.class).putExtra("type", 1));
                break;
            case R.id.daishouhuo_tv:
                startActivity(new Intent(getMActivity(), MyOrderActivity.class).putExtra("type", 3));
                break;
            case R.id.daifahuo_tv:
                startActivity(new Intent(getMActivity(), MyOrderActivity.class).putExtra("type", 2));
                break;
            case R.id.daipingjia_tv:
                startActivity(new Intent(getMActivity(), MyOrderActivity.class).putExtra("type", 4));
                break;
            // The refund entry opens a separate list activity instead of an order type.
            case R.id.tuikuan_tv:
                startActivity(new Intent(getMActivity(), RefundListActivity.class));
                break;

            case R.id.user_colition_tv:
                startActivity(MyCollectionActivity.class);
                break;
            case R.id.user_integral_tv:
                startActivity(MyIntegralActivity.class);
                break;
            case R.id.user_address_tv:
                startActivity(MyAddressActivity.class);
                break;
            case R.id.service_tv:
                showKefuWindow();
                break;

            case R.id.user_order_rl:
                startActivity(MyOrderActivity.class);
                break;
            case R.id.setting_iv:
                // Passes whatever status the last profile fetch stored, which is null if none has
                // succeeded yet.
                startActivity(new Intent(getMActivity(), SettingActivity.class).putExtra("set_payment_password_status", set_payment_password_status));
                break;

            case R.id.user_card_cl:
                startActivity(MyMemberShipCardActivity.class);
                break;
            case R.id.user_exchange_cl:
                startActivity(MyExchangeActivity.class);
                break;
            case R.id.store_cl:
                startActivity(IntegralSotreActivity.class);
                break;
            case R.id.user_team_cl:
                //0，非销售经理
                if (team_level.equals("0")) {
                    startActivity(RegistSalesManagerActivity.class);
                } else {
                    startActivity(MyTeamActivity.class);

                }
                break;
            // Wraps the current avatar URL in a one-item list and opens the image watcher at index
            // 0.
            case R.id.user_head_iv:
                if (iwHelper() != null) {
                    List<Uri> list = new ArrayList<>();
                    list.add(Uri.parse(avatar));
                    iwHelper().show(list, 0);
                }
                break;
        }
    }

    private String avatar = "";


    /**
     * Fetches the two support numbers and writes them into the popup. When the sales-manager
     * number is empty, only its row is hidden, and a later non-empty value does not show it again.
     * Both labels are set even when a number is empty.
     */
    private void getServicePhone() {
        OkGo.<KefuBean>post("https://api.shop.example/api/index/callCenter")
                .params("token", SharedPreferencesManager.getToken())
                .execute(new DialogCallback<KefuBean>(getMActivity()) {
                    @Override
                    public void onSuccess(Response<KefuBean> response) {
                        if (response.body().getCode().equals("200")) {
                            KefuBean.DataBean data = response.body().getData();
                            if (data.getSales_manager_tel().isEmpty()) {
                                xiaoshou_li.setVisibility(View.GONE);
                            }
                            service_tel = data.getService_tel();
                            sales_manager_tel = data.getSales_manager_tel();
                            xiaoshou_tv.setText("销售经理电话" + "-" + data.getSales_manager_tel());
                            kefu_tv.setText("客服电话" + "-" + data.getService_tel());
                        }
                    }
                });
    }


    /**
     * ACTION_DIAL opens the dialer with the number already filled in and does not place the call,
     * so the CALL_PHONE permission is not needed.
     */
    public void callPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    @SuppressLint("ResourceAsColor")
    private void createServiceWindow() {
        //创建窗口对象
        serviceWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Inflated with a null parent because the popup, not a view group, hosts this layout.
        View view = LayoutInflater.from(getMActivity()).inflate(R.layout.kefu_window_view, null);
        kefu_tv = view.findViewById(R.id.kefu_tv);
        xiaoshou_tv = view.findViewById(R.id.xiaoshou_tv);
        xiaoshou_li = view.findViewById(R.id.xiaoshou_li);
        LinearLayout zaixian_li = view.findViewById(R.id.zaixian_li);
        LinearLayout kefu_li = view.findViewById(R.id.kefu_li);

        serviceWindow.setContentView(view);
        xiaoshou_li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(sales_manager_tel);
            }
        });
        kefu_li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(service_tel);
            }
        });
        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceWindow.dismiss();
            }
        });

        // The online-chat row closes nothing itself; it only calls startMeiQia.
        zaixian_li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMeiQia();
            }
        });

        // Restores full window opacity whenever the popup closes, whether by cancel, by an outside
        // touch or by the system, which undoes the dim applied in showKefuWindow.
        serviceWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtils.backgroundAlpha(1.0f, getMActivity());
            }
        });

        // Setting a background drawable along with outside touchability lets a touch outside the
        // popup dismiss it.
        serviceWindow.setOutsideTouchable(true);
        serviceWindow.setBackgroundDrawable(new BitmapDrawable());
    }


    /**
     * Shows the popup anchored to mainLi and then dims the activity window to half opacity; the
     * dismiss listener sets it back.
     */
    private void showKefuWindow() {
        //在底部显示popupwindow
        serviceWindow.showAtLocation(mainLi, Gravity.BOTTOM, 0, 0);
        AppUtils.backgroundAlpha(0.5f, getMActivity());

    }

    @Override
    public ImageWatcherHelper iwHelper() {
        return imageWatcherHelper;
    }


    /**
     * Styles each membership-card name by its position within the row of three, cycling through
     * three backgrounds and text colors.
     */
    private class MemberCardAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public MemberCardAdapter() {
            super(R.layout.member_card_item);
        }


        @SuppressLint("ResourceAsColor")
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.card_tv, item);
            TextView cardTv = helper.getView(R.id.card_tv);
            // Position 0, 3, 6 and so on take the first style, 1, 4, 7 the second and 2, 5, 8 the
            // third. For example, 4 gives 4 % 3 == 1, so the first test fails, and (4-1) % 3 == 0
            // selects the second.
            if (helper.getAdapterPosition() % 3 == 0) {
                helper.itemView.setBackground(getResources().getDrawable(R.drawable.putonghuiyuan));
                cardTv.setTextColor(Color.parseColor("#FF7696C5"));
            } else if ((helper.getAdapterPosition() - 1) % 3 == 0) {
                helper.itemView.setBackground(getResources().getDrawable(R.drawable.vipyinka_sp));
                cardTv.setTextColor(Color.parseColor("#FF939394"));
            } else if ((helper.getAdapterPosition() - 2) % 3 == 0) {
                cardTv.setTextColor(Color.parseColor("#FFE5B768"));
                helper.itemView.setBackground(getResources().getDrawable(R.drawable.vipjinka_sp));
            } else if (helper.getAdapterPosition() == 0) {
                cardTv.setTextColor(Color.parseColor("#FF7696C5"));
                helper.itemView.setBackground(getResources().getDrawable(R.drawable.putonghuiyuan));
            }
        }


    }
}
