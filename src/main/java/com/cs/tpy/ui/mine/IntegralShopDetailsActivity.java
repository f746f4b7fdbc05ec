/*
 * Shows one item from the points shop and lets the user choose a spec and quantity, then check the
 * order before moving on to confirmation. initEventAndData first builds the popup windows and
 * adapters, then posts two requests: one for the contact phone numbers and one for the goods
 * details. The details callback sends the result through setView, which fills the banner, texts,
 * WebView, spec tags, parameter list and recommended goods, partly inside views that live in the
 * popups. The selected spec id, the share link and the first banner image are kept in fields and
 * read later by the spec window's order check and by the share popup. A scroll listener fades in
 * the top tab bar and marks which section is under it. Tapping a tab scrolls that section up to
 * just below the bar.
 */
package com.cs.tpy.ui.mine;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.qclibrary.AppUtils;
import com.cs.qclibrary.view.MyBanner;
import com.cs.qclibrary.view.RoundRectImageView;
import com.cs.qclibrary.view.TypefaceUtil;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.bean.CheckOrderBean;
import com.cs.tpy.bean.GoodDetailsBean;
import com.cs.tpy.bean.KefuBean;
import com.cs.tpy.config.Neturls;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.okgo.LzyResponse;
import com.cs.tpy.ui.main.GoodDetailsActivity;
import com.cs.tpy.utils.ImageLoader;
import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * The popups are built once per activity and only shown or dismissed afterwards. Each one dims the
 * window behind it on show and restores full alpha in its dismiss listener.
 */
public class IntegralShopDetailsActivity extends BaseActivity {


    @BindView(R.id.goods_banner)
    MyBanner goodsBanner;
    @BindView(R.id.goods_name_tv)
    TextView goodsNameTv;
    @BindView(R.id.good_price_tv)
    TextView goodPriceTv;
    @BindView(R.id.chakan_tv)
    TextView chakanTv;
    @BindView(R.id.duihuan_tv)
    TextView duihuanTv;
    @BindView(R.id.yishou_tv)
    TextView yishouTv;
    @BindView(R.id.spec_iv)
    ImageView specIv;
    @BindView(R.id.spec_info_tv)
    TextView specInfoTv;
    @BindView(R.id.service_iv)
    ImageView serviceIv;
    @BindView(R.id.service_info_tv)
    TextView serviceInfoTv;
    @BindView(R.id.info_iv)
    ImageView infoIv;
    @BindView(R.id.function_li)
    LinearLayout functionLi;
    @BindView(R.id.xiangqing_li)
    LinearLayout xiangqingLi;
    @BindView(R.id.details_webview)
    WebView detailsWebview;
    @BindView(R.id.address_iv)
    ImageView addressIv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.good_scrollview)
    NestedScrollView goodScrollview;
    @BindView(R.id.recomment_rc)
    RecyclerView recommentRc;
    @BindView(R.id.shangpin_li)
    LinearLayout shangpinLi;
    @BindView(R.id.shangpin_iv)
    ImageView shangpinIv;
    @BindView(R.id.tuijian_li)
    LinearLayout tuijianLi;
    @BindView(R.id.tuijian_iv)
    ImageView tuijianIv;
    @BindView(R.id.xiangqing_iv)
    ImageView xiangqingIv;
    @BindView(R.id.main_rl)
    RelativeLayout mainRl;
    @BindView(R.id.admin_li)
    LinearLayout adminLi;
    /**
     * Bottom sheet with the two share targets; built by createWindow.
     */
    private PopupWindow shareWindow;
    private UMWeb umWeb;
    private PopupWindow specWindow;
    private RoundRectImageView spec_goos_iv;
    private TextView spec_price_tv, yixuan_tv;
    private TagFlowLayout guige_tg;
    private EditText editText;
    /**
     * Share link: Neturls.shareUrl plus the "id" extra. Both share buttons do nothing while it is
     * empty.
     */
    private String share = "";
    private PopupWindow serviceWindow;
    private TextView service_content_tv;
    /**
     * First banner image URL, set in setView and used as the share thumbnail.
     */
    private String good_img = "";
    private PopupWindow kefuWindow;
    private GoodDetailsBean.DataBean data;
    /**
     * Scroll distance over which the tab bar fades from transparent to opaque. It is 0 until
     * measured, and the scroll listener ignores events until then.
     */
    int height = 0;
    private int functionLiHeight;
    private PopupWindow parameterWindow;
    private int goodId;
    private int[] tuijianLocation = new int[2];
    private int[] xiangqingLocation = new int[2];
    private TextView kefu_tv, xiaoshou_tv;
    private LinearLayout xiaoshou_li;
    private RecommentInfoAdapter recommentInfoAdapter;
    private ParameterAdapter parameterAdapter;
    private int[] location;
    private RecyclerView parameter_rc;
    /**
     * Id of the chosen spec. initSpecData sets it to the first spec, tag clicks update it, and
     * checkOrder sends it.
     */
    private int specId;
    @BindView(R.id.back_iv1)
    ImageView backIv1;
    @BindView(R.id.back_iv2)
    ImageView backIv2;
    @BindView(R.id.lianxikefu_tv)
    TextView lianxikefuTv;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;
    /**
     * Both numbers come from getServicePhone and are read when a row in the contact popup is
     * tapped, so rows tapped before the request returns dial with null.
     */
    private String sales_manager_tel;
    private String service_tel;
    private int[] location1;

    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_shop_details;
    }

    @Override
    protected void onResumeView() {
    }

    @Override
    protected boolean onViewCreated() {
        return false;
    }

    /**
     * The order matters. The popups must exist before the requests return, because the callbacks
     * write into service_content_tv, kefu_tv, xiaoshou_li, guige_tg and the adapters.
     * initParameterWindow must run before initParameterAdapter, since it is the call that finds
     * parameter_rc.
     */
    @Override
    protected void initEventAndData() {
        initScrollView();
        initServiceWindow();
        createServiceWindow();
        initRecommentAdapter();
        initParameterWindow();
        initParameterAdapter();

        initWebview();
        initSpecWindow();
        createWindow();
        getServicePhone();
        getGoodDetails();

        // Starts with the first tab, "商品", marked.
        checkFunction(0);
        // Built after the requests are sent, but the responses arrive asynchronously, so the link
        // is in place before any share tap can happen.
        share = Neturls.shareUrl + getIntent().getStringExtra("id");

    }

    /**
     * Posts the token and the "id" extra. Only a response with code "200" updates the screen; any
     * other code leaves the views empty and data null.
     */
    private void getGoodDetails() {
        OkGo.<LzyResponse<GoodDetailsBean.DataBean>>post("https://api.shop.example/api/index/goodsInfo")
                .params("token", SharedPreferencesManager.getToken())
                .params("id", getIntent().getStringExtra("id"))
                .execute(new DialogCallback<LzyResponse<GoodDetailsBean.DataBean>>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse<GoodDetailsBean.DataBean>> response) {
                        if (response.body().code.equals("200")) {
                            data = response.body().data;
                            goodId = data.getGoodsInfo().getId();
                            setView(data);
                        }
                    }

                });
    }

    /**
     * Callers must pass a non-empty list, since the first spec is read directly. That first spec's
     * id, image and price become the defaults shown in the spec window. setMaxSelectCount(1) keeps
     * the tag layout to single selection.
     */
    private void initSpecData(final List<GoodDetailsBean.DataBean.GoodsInfoBean.SpecsBean> specs) {
        guige_tg.setMaxSelectCount(1);
        specId = specs.get(0).getId();
        ImageLoader.defaultWith(this, specs.get(0).getImg(), spec_goos_iv);
        spec_price_tv.setText("￥" + specs.get(0).getPrice());
        final LayoutInflater from = LayoutInflater.from(this);
        // Each tag inflates spec_item_view and returns its inner TextView as the tag view, with
        // the spec_selector drawable for the checked look.
        guige_tg.setAdapter(new TagAdapter<GoodDetailsBean.DataBean.GoodsInfoBean.SpecsBean>(specs) {
            @Override
            public View getView(FlowLayout parent, int position, GoodDetailsBean.DataBean.GoodsInfoBean.SpecsBean bean) {
                View inflate = from
                        .inflate(R.layout.spec_item_view, guige_tg, false);

                TextView spec_tv = inflate.findViewById(R.id.spec_tv);
                spec_tv.setBackground(getResources().getDrawable(R.drawable.spec_selector));


                spec_tv.setText(bean.getTitle());
                return spec_tv;
            }
        });
        // A tap switches every spec-dependent value together: specId for the order, both "已选:"
        // labels, the image and the price. Returning false leaves selection handling to the
        // layout.
        guige_tg.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                GoodDetailsBean.DataBean.GoodsInfoBean.SpecsBean goodsInfoBean = specs.get(position);
                specId = goodsInfoBean.getId();
                specInfoTv.setText("已选:" + goodsInfoBean.getTitle());
                yixuan_tv.setText("已选:" + goodsInfoBean.getTitle());
                ImageLoader.defaultWith(IntegralShopDetailsActivity.this, goodsInfoBean.getImg(), spec_goos_iv);
                spec_price_tv.setText("￥" + goodsInfoBean.getPrice());
                return false;
            }
        });
    }

    /**
     * Also sets shareContent to the title, so shares sent after loading carry the item name as
     * their description.
     */
    private void setView(GoodDetailsBean.DataBean data) {
        String details = data.getGoodsInfo().getDetails();
        shareContent = data.getGoodsInfo().getTitle();
        // The details HTML is loaded with a null base URL, so relative links inside it have no
        // origin to resolve against. Images are shrunk after load by the client set in
        // initWebview.
        detailsWebview.loadDataWithBaseURL(null, details, "text/html", "utf-8", null);
        Log.d("loadDataWithBaseURL", "setView: " + details);
        final List<String> goodsBanners = data.getGoodsInfo().getBanner();
        good_img = goodsBanners.get(0);
        goodsBanner.setImagesUrl(goodsBanners);

        GoodDetailsBean.DataBean.GoodsInfoBean goodsInfo = data.getGoodsInfo();
        final List<GoodDetailsBean.DataBean.GoodsInfoBean.SpecsBean> specs = goodsInfo.getSpecs();
        // Items without specs skip initSpecData, so specId stays 0 and the spec tags stay empty.
        if (specs.size() > 0) {
            initSpecData(specs);
        }

        service_content_tv.setText(goodsInfo.getService());
        goodsNameTv.setText(goodsInfo.getTitle());
        goodPriceTv.setText(goodsInfo.getPrice());
        yishouTv.setText("已兑换" + goodsInfo.getSales_volume());
        List<GoodDetailsBean.DataBean.GoodsInfoBean.ParameterBean> parameter = data.getGoodsInfo().getParameter();
        // setNewData replaces any previous list. The parameter rows show up in the parameter
        // popup, and the recommended goods fill the paged grid.
        parameterAdapter.setNewData(parameter);
        List<GoodDetailsBean.DataBean.RecommendGoodsBean> recommend_goods = data.getRecommend_goods();
        recommentInfoAdapter.setNewData(recommend_goods);
        GoodDetailsBean.DataBean.AddressBean address = data.getAddress();
        addressTv.setText(address.getAddress());
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. The user still places the call,
     * so no call permission is involved.
     */
    public void callPhone(String cellPhoneNumber) {
        Intent myIntentDial = new Intent(Intent.ACTION_DIAL);
        Uri data1 = Uri.parse("tel:" + cellPhoneNumber);
        myIntentDial.setData(data1);
        startActivity(myIntentDial);
    }

    /**
     * On code "200" it stores both numbers for the contact popup and hides the sales-manager row
     * when that number is empty. The service row is always shown.
     */
    private void getServicePhone() {
        OkGo.<KefuBean>post("https://api.shop.example/api/index/callCenter")
                .params("token", SharedPreferencesManager.getToken())
                .execute(new DialogCallback<KefuBean>(this) {
                    @Override
                    public void onSuccess(Response<KefuBean> response) {
                        if (response.body().getCode().equals("200")) {
                            KefuBean.DataBean dataBean = response.body().getData();
                            if (dataBean.getSales_manager_tel().isEmpty()) {
                                xiaoshou_li.setVisibility(View.GONE);
                            }
                            service_tel = dataBean.getService_tel();
                            sales_manager_tel = dataBean.getSales_manager_tel();
                            xiaoshou_tv.setText("销售经理电话-" + dataBean.getSales_manager_tel());
                            kefu_tv.setText("客服电话-" + dataBean.getService_tel());
                        }
                    }
                });

    }

    /**
     * Sends entrance 0, the selected spec id and the raw quantity text. On code "200" it opens
     * IntegralConfirmOrderActivity with the server's CheckOrderBean data plus the same entrance,
     * quantity and id, the id as a string.
     */
    private void checkOrder() {
        OkGo.<CheckOrderBean>post("https://api.shop.example/api/order/checkOrder")
                .params("token", SharedPreferencesManager.getToken())
                .params("entrance", 0)
                .params("id", specId)
                .params("num", editText.getText().toString())
                .execute(new DialogCallback<CheckOrderBean>(this) {
                    @Override
                    public void onSuccess(Response<CheckOrderBean> response) {
                        if (response.body().getCode().equals("200")) {
                            CheckOrderBean.DataBean data = response.body().getData();


                            startActivity(new Intent(IntegralShopDetailsActivity.this, IntegralConfirmOrderActivity.class)
                                    .putExtra("info", data)
                                    .putExtra("entrance", 0)
                                    .putExtra("num", editText.getText().toString())
                                    .putExtra("id", specId + "")
                            );
                        }
                    }
                });
    }

    /**
     * Inflates the spec sheet and keeps its image, tag layout, quantity field, label and price
     * views in fields, so initSpecData and checkOrder can reach them later.
     */
    private void initSpecWindow() {
        specWindow = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(this).inflate(R.layout.jifen_spec_window_view, null);
        spec_goos_iv = view.findViewById(R.id.goos_iv);
        guige_tg = view.findViewById(R.id.guige_tg);
        editText = view.findViewById(R.id.editText);
        yixuan_tv = view.findViewById(R.id.yixuan_tv);
        spec_price_tv = view.findViewById(R.id.price_tv);

        view.findViewById(R.id.jia_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty quantity field counts as zero
                String text = editText.getText().toString().trim();
                // For example, an empty field becomes 0, so "+" makes it "1". A field holding "3"
                // becomes "4".
                int i = text.isEmpty() ? 0 : Integer.parseInt(text);
                editText.setText((i + 1) + "");
            }
        });
        view.findViewById(R.id.buy_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty quantity stops here with an alert, and no request is sent.
                if (editText.getText().toString().trim().isEmpty()) {
                    Alert("请添加兑换数量");
                    return;
                }

                checkOrder();
            }
        });
        view.findViewById(R.id.jian_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString().trim();
                int i = text.isEmpty() ? 0 : Integer.parseInt(text);
                // Only values above 1 are lowered, so "2" becomes "1", while "1" or an empty field
                // only shows the "最少一个" alert. The count never drops below 1 this way.
                if (i > 1) {
                    editText.setText((i - 1) + "");
                } else {
                    Alert("最少一个");
                }
            }
        });
        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                specWindow.dismiss();
            }
        });
        specWindow.setContentView(view);
        specWindow.setOutsideTouchable(true);
        // Setting a background drawable together with setOutsideTouchable lets taps outside the
        // sheet dismiss it on platform versions that need a background for this.
        specWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dismissing by any route (close button, outside tap) restores the alpha set to 0.5 in
        // showSpecWindow.
        specWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {


            @Override
            public void onDismiss() {
                AppUtils.backgroundAlpha(1f, IntegralShopDetailsActivity.this);
            }
        });
    }

    /**
     * Dims the page first, then anchors the sheet to the bottom of the root layout.
     */
    private void showSpecWindow() {
        AppUtils.backgroundAlpha(0.5f, IntegralShopDetailsActivity.this);
        specWindow.showAtLocation(mainRl, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows the underline under one tab: 0 is the goods tab, 2 the recommend tab and 3 the details
     * tab. Type 1 hides all three, and any other value changes nothing.
     */
    private void checkFunction(int type) {
        switch (type) {
            case 0://商品
                shangpinIv.setVisibility(View.VISIBLE);
                tuijianIv.setVisibility(View.GONE);
                xiangqingIv.setVisibility(View.GONE);
                break;
            case 1:
                shangpinIv.setVisibility(View.GONE);
                tuijianIv.setVisibility(View.GONE);
                xiangqingIv.setVisibility(View.GONE);
                break;
            case 2://推荐
                shangpinIv.setVisibility(View.GONE);
                tuijianIv.setVisibility(View.VISIBLE);
                xiangqingIv.setVisibility(View.GONE);
                break;
            case 3://详情
                shangpinIv.setVisibility(View.GONE);
                tuijianIv.setVisibility(View.GONE);
                xiangqingIv.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Popup listing the key and value rows. Its RecyclerView is kept in parameter_rc for
     * initParameterAdapter.
     */
    private void initParameterWindow() {
        parameterWindow = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(this).inflate(R.layout.parameter_window_view, null);
        parameter_rc = view.findViewById(R.id.parameter_rc);
        TextView ok_tv = view.findViewById(R.id.ok_tv);
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parameterWindow.dismiss();
            }
        });
        parameterWindow.setContentView(view);
        parameterWindow.setOutsideTouchable(true);
        parameterWindow.setBackgroundDrawable(new BitmapDrawable());
        parameterWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {


            @Override
            public void onDismiss() {
                AppUtils.backgroundAlpha(1f, IntegralShopDetailsActivity.this);
            }
        });
    }


    /**
     * Shows the sheet first, then dims the page behind it.
     */
    private void showParameterWindow() {
        if (parameterWindow != null) {
            parameterWindow.showAtLocation(mainRl, Gravity.BOTTOM, 0, 0);
            AppUtils.backgroundAlpha(0.5f, IntegralShopDetailsActivity.this);
        }
    }

    /**
     * JavaScript is enabled so the resize script added in onPageFinished can run. URL loading
     * itself keeps the default behaviour.
     */
    private void initWebview() {
        detailsWebview.getSettings().setJavaScriptEnabled(true);
        detailsWebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Shrink images wider than the page down to the page width
                view.loadUrl(
                        "javascript:function ResizeImages() {"

                                + "var myimg,oldwidth;"

                                + "var maxwidth = document.body.clientWidth;"

                                + "for(i=0;i <document.images.length;i++){"

                                + "myimg = document.images[i];"

                                + "if(myimg.width > maxwidth){"

                                + "oldwidth = myimg.width;"

                                + "myimg.width = maxwidth;"

                                + "}"

                                + "}" + "}");

                // The first loadUrl only defines ResizeImages on the page and this one calls it.
                // For example, on a 360px-wide body, a 720px image is set to 360px and a 200px
                // image is left alone.
                view.loadUrl("javascript:ResizeImages();");

            }
        });
    }

    /**
     * Bottom popup whose only content is the service text. setView fills service_content_tv from
     * goodsInfo.getService().
     */
    private void initServiceWindow() {
        serviceWindow = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(this).inflate(R.layout.service_window_view, null);
        service_content_tv = view.findViewById(R.id.service_content_tv);
        serviceWindow.setContentView(view);
        serviceWindow.setOutsideTouchable(true);
        serviceWindow.setBackgroundDrawable(new BitmapDrawable());
        serviceWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {


            @Override
            public void onDismiss() {
                AppUtils.backgroundAlpha(1f, IntegralShopDetailsActivity.this);
            }
        });
    }

    private void showServiceWindow() {
        if (serviceWindow != null) {
            serviceWindow.showAtLocation(mainRl, Gravity.BOTTOM, 0, 0);
            AppUtils.backgroundAlpha(0.5f, IntegralShopDetailsActivity.this);
        }
    }

    /**
     * Contact popup with rows for the sales manager, customer service and online help. The phone
     * rows read the number fields when tapped, so numbers that arrive after the popup is built
     * still apply.
     */
    private void createServiceWindow() {
        kefuWindow = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(this).inflate(R.layout.kefu_window_view, null);
        kefu_tv = view.findViewById(R.id.kefu_tv);
        xiaoshou_tv = view.findViewById(R.id.xiaoshou_tv);
        xiaoshou_li = view.findViewById(R.id.xiaoshou_li);
        LinearLayout zaixian_li = view.findViewById(R.id.zaixian_li);
        LinearLayout kefu_li = view.findViewById(R.id.kefu_li);

        kefuWindow.setContentView(view);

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
        zaixian_li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMeiQia();
            }
        });
        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kefuWindow.dismiss();
            }
        });
        kefuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {


            @Override
            public void onDismiss() {
                AppUtils.backgroundAlpha(1f, IntegralShopDetailsActivity.this);
            }
        });
        kefuWindow.setOutsideTouchable(true);
        kefuWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Unlike the other show methods, this one has no null check; kefuWindow is always created in
     * initEventAndData first.
     */
    private void showKefuWindow() {
        kefuWindow.showAtLocation(mainRl, Gravity.BOTTOM, 0, 0);
        AppUtils.backgroundAlpha(0.5f, IntegralShopDetailsActivity.this);
    }

    /**
     * Must run after initParameterWindow, which assigns parameter_rc.
     */
    private void initParameterAdapter() {
        parameterAdapter = new ParameterAdapter();
        parameter_rc.setAdapter(parameterAdapter);


        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        parameter_rc.setLayoutManager(lm);
    }

    /**
     * The bar starts fully transparent. Measuring is delayed 200 ms so the banner and bar have
     * been laid out before their positions are read.
     */
    private void initScrollView() {
        functionLi.setAlpha(0);

        // Distance over which the top tab bar fades in, measured once the layout has settled
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] bannerLocation = new int[2];
                int[] liLocation = new int[2];
                goodsBanner.getLocationOnScreen(bannerLocation);
                functionLi.getLocationOnScreen(liLocation);
                // The fade distance is the banner's bottom minus the bar's bottom on screen. For
                // example, with both starting at y=0, a banner 750px tall and a bar 150px tall,
                // height is 600.
                height = (bannerLocation[1] + goodsBanner.getHeight() - (liLocation[1] + functionLi.getHeight()));
            }
        }, 200);


        goodScrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (height == 0) {
                    return;
                }
                // At the very top the bar is hidden completely, not just made transparent, so it
                // takes no taps over the banner.
                if (scrollY == 0) {
                    functionLi.setAlpha(0);
                    functionLi.setVisibility(View.GONE);
                } else {
                    if (scrollY > height) {
                        functionLi.setAlpha(1f);
                        functionLi.setVisibility(View.VISIBLE);
                    } else {
                        // Linear fade. With height 600, scrollY 300 gives alpha 0.5, and anything
                        // past 600 is clamped to 1 by the branch above.
                        float alpha = ((float) scrollY / (float) height);
                        functionLi.setVisibility(View.VISIBLE);
                        functionLi.setAlpha(alpha);
                    }
                }

                // The tab follows the on-screen tops of the recommend list and the WebView
                // compared with the bar height. If the recommend list is still below the bar, the
                // goods tab is marked. If it has passed under the bar but the details have not,
                // the recommend tab is marked. Once both have passed, the details tab is marked.
                recommentRc.getLocationOnScreen(tuijianLocation);
                detailsWebview.getLocationOnScreen(xiangqingLocation);
                functionLiHeight = functionLi.getHeight();

                if (tuijianLocation[1] > functionLiHeight) {
                    checkFunction(0);
                } else if (tuijianLocation[1] < functionLiHeight && xiangqingLocation[1] > functionLiHeight) {
                    checkFunction(2);
                } else if (tuijianLocation[1] < functionLiHeight) {
                    checkFunction(3);
                }
            }
        });


    }

    /**
     * Recommended goods are laid out in pages of 2 rows by 3 columns, scrolling sideways, and the
     * snap helper stops on whole pages.
     */
    private void initRecommentAdapter() {
        recommentInfoAdapter = new RecommentInfoAdapter();
        recommentRc.setAdapter(recommentInfoAdapter);
        recommentRc.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // 8dp of horizontal space on each side of every cell. The same 8dp is taken off
                // the image width in RecommentInfoAdapter.
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
                outRect.left = px;
                outRect.right = px;
            }
        });

        PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(2, 3, PagerGridLayoutManager.HORIZONTAL);
        recommentRc.setLayoutManager(layoutManager);

        PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
        pageSnapHelper.attachToRecyclerView(recommentRc);
        recommentInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type "0" opens the regular goods page. Any other type opens a new instance of
                // this points page with that item's id.
                if (recommentInfoAdapter.getData().get(position).getType().equals("0")) {
                    startActivity(new Intent(IntegralShopDetailsActivity.this, GoodDetailsActivity.class)
                            .putExtra("id", recommentInfoAdapter.getData().get(position).getId() + "")
                    );
                } else {
                    startActivity(new Intent(IntegralShopDetailsActivity.this, IntegralShopDetailsActivity.class)
                            .putExtra("id", recommentInfoAdapter.getData().get(position).getId() + "")
                    );
                }
            }
        });
    }

    /**
     * Binds one recommended item. The sold label reads "已售" for type "0" and "已兑换" otherwise,
     * matching the page each type opens.
     */
    private class RecommentInfoAdapter extends BaseQuickAdapter<GoodDetailsBean.DataBean.RecommendGoodsBean, BaseViewHolder> {
        public RecommentInfoAdapter() {
            super(R.layout.details_recomment_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodDetailsBean.DataBean.RecommendGoodsBean item) {
            ImageView good_iv = helper.getView(R.id.goods_iv);
            TextView goods_name_tv = helper.getView(R.id.goods_name_tv);
            TextView price_tv = helper.getView(R.id.price_tv);
            TextView yishou_num_tv = helper.getView(R.id.yishou_num_tv);
            TextView yishou_tv = helper.getView(R.id.yishou_tv);
            if ("0".equals(item.getType())) {
                yishou_tv.setText("已售");
            } else {
                yishou_tv.setText("已兑换");
            }
            int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            // A third of the screen minus both 8dp margins, used for a square image. For example,
            // 1080px at density 3 gives 360 − 48 = 312px per side.
            int itemWidth = screenWidth / 3 - (px * 2);
            int itemHeight = itemWidth;
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(itemWidth, itemHeight);
            good_iv.setLayoutParams(layoutParams);
            ImageLoader.cornerWith(IntegralShopDetailsActivity.this, item.getImg(), good_iv, TypefaceUtil.dip2Px(helper.itemView.getContext(), 6));
            goods_name_tv.setText(item.getTitle());
            yishou_num_tv.setText(item.getSales_volume());
            price_tv.setText(item.getPrice());
        }
    }

    /**
     * Binds one parameter as a key cell and a value cell.
     */
    private class ParameterAdapter extends BaseQuickAdapter<GoodDetailsBean.DataBean.GoodsInfoBean.ParameterBean, BaseViewHolder> {
        public ParameterAdapter() {
            super(R.layout.parameter_item_view);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodDetailsBean.DataBean.GoodsInfoBean.ParameterBean item) {
            helper.setText(R.id.key_tv, item.getKey());
            helper.setText(R.id.value_tv, item.getValue());
        }
    }


    /**
     * Share description, set to the item title in setView.
     */
    private String shareContent = "";

    /**
     * Two buttons share the same link: wechat1 posts to WEIXIN_CIRCLE and wechat2 to WEIXIN. This
     * popup is made focusable instead of outside-touchable like the others.
     */
    private void createWindow() {
        shareWindow = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(this).inflate(R.layout.share_view, null);
        TextView wechat1 = view.findViewById(R.id.wechat1);
        wechat1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (share.isEmpty()) {
                    return;
                }
                share(SHARE_MEDIA.WEIXIN_CIRCLE, share);

            }
        });
        TextView wechat2 = view.findViewById(R.id.wechat2);
        wechat2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (share.isEmpty()) {
                    return;
                }
                share(SHARE_MEDIA.WEIXIN, share);
            }
        });
        shareWindow.setContentView(view);
        shareWindow.setFocusable(true);
        shareWindow.setBackgroundDrawable(new BitmapDrawable());
        shareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {


            @Override
            public void onDismiss() {
                AppUtils.backgroundAlpha(1f, IntegralShopDetailsActivity.this);
            }
        });
    }

    /**
     * Builds a web link from the given URL, with shareContent as the description, a fixed title
     * and good_img as the thumbnail, then starts the share. Success and cancel show a toast, and
     * errors are only logged with the platform name.
     */
    private void share(final SHARE_MEDIA media, String share) {
        umWeb = new UMWeb(share);
        umWeb.setDescription(shareContent);
        umWeb.setTitle("特品源生鲜");
        UMImage image = new UMImage(IntegralShopDetailsActivity.this, good_img);
        umWeb.setThumb(image);
        new ShareAction(IntegralShopDetailsActivity.this).setPlatform(media).withMedia(umWeb).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Log.d("umeng---", "成功");
                Toast.makeText(IntegralShopDetailsActivity.this, "成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                Log.d("umeng---", media.getName() + "---" + throwable.getMessage() + throwable.getLocalizedMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(IntegralShopDetailsActivity.this, "取消", Toast.LENGTH_SHORT).show();
            }
        }).share();
    }

    /**
     * Dims the page to 0.6, a bit lighter than the 0.5 used by the other sheets.
     */
    private void showShareWindow() {
        AppUtils.backgroundAlpha(0.6f, IntegralShopDetailsActivity.this);
        shareWindow.showAtLocation(mainRl, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Prepends a style that clears padding and margins and stretches images and videos to full
     * width.
     */
    public static String getHtmlData(String bodyHTML) {
        String head =
                "<style>*{padding:0;margin:0;}img,video{display: block;width:100%}</style>";
        return head + bodyHTML;
    }

    /**
     * Wraps a fragment in a full HTML page with a device-width viewport and caps images and tables
     * at 100% width.
     */
    public static String setWebVIewImage(String html) {
        String pre = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style><style>table{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        html = pre + html + "</body></html>";
        return html;
    }

    /**
     * The three tab taps mark their tab and scroll by the section's on-screen top minus the bar
     * height, so the section stops right under the bar. For example, a WebView top at 1800px with
     * a 150px bar scrolls by 1650px.
     */
    @OnClick({R.id.back_iv1, R.id.share_iv,R.id.back_iv2, R.id.lianxikefu_tv, R.id.duihuan_tv, R.id.spec_iv, R.id.service_iv, R.id.info_iv, R.id.chakan_tv, R.id.shangpin_li, R.id.tuijian_li, R.id.xiangqing_li})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.xiangqing_li:
                checkFunction(3);
                location1 = new int[2];
                detailsWebview.getLocationInWindow(location1);
                detailsWebview.getLocationOnScreen(location1);
                functionLiHeight = functionLi.getHeight();
                goodScrollview.scrollBy(location1[0], location1[1] - functionLiHeight);
                break;
            case R.id.tuijian_li:
                checkFunction(2);
                location1 = new int[2];
                recommentRc.getLocationInWindow(location1);
                recommentRc.getLocationOnScreen(location1);
                functionLiHeight = functionLi.getHeight();
                goodScrollview.scrollBy(location1[0], location1[1] - functionLiHeight);
                break;
            case R.id.shangpin_li:
                checkFunction(0);
                location1 = new int[2];
                goodsBanner.getLocationInWindow(location1);
                goodsBanner.getLocationOnScreen(location1);
                functionLiHeight = functionLi.getHeight();
                goodScrollview.scrollBy(location1[0], location1[1] - functionLiHeight);
                break;
            case R.id.info_iv:
                showParameterWindow();
                break;
            case R.id.chakan_tv:
                // Passes the whole loaded details object, which is null until getGoodDetails
                // succeeds.
                startActivity(new Intent(this, IntegralRecommendActivity.class).putExtra("info", data));
                break;
            case R.id.service_iv:
                showServiceWindow();
                break;
            case R.id.spec_iv:
                showSpecWindow();
                break;
            case R.id.back_iv1:
                finish();
                break;
            case R.id.back_iv2:
                finish();
                break;
            case R.id.lianxikefu_tv:
                showKefuWindow();
                break;
            // The redeem button opens the same spec sheet as the spec row, so every order goes
            // through the quantity check and checkOrder.
            case R.id.duihuan_tv:
                showSpecWindow();
                break;
            case R.id.share_iv:
                showShareWindow();
                break;
        }
    }
}
