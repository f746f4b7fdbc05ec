/*
 * Shows one product's detail page. The product id comes from an intent extra or a URI query, and a
 * single details request then fills the banner, price, stock state, specs, comments, parameters,
 * recommendations and an HTML description in a WebView. Bottom popups handle spec and quantity
 * choice, which leads to add-to-cart or order checking, along with service text, parameters,
 * customer-service phone numbers and sharing. A scroll listener fades in a top tab bar and marks
 * the section on screen, and tapping a tab scrolls to that section. The popups must be built
 * before the details response arrives, because setView and getServicePhone write into their views;
 * specId, the quantity field and the share fields are shared state that the response fills and the
 * click handlers read.
 */
package com.cs.tpy.ui.main;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.qclibrary.AppUtils;
import com.cs.qclibrary.view.CircleImageView;
import com.cs.qclibrary.view.MyBanner;
import com.cs.qclibrary.view.RoundRectImageView;
import com.cs.qclibrary.view.TypefaceUtil;
import com.cs.tpy.MainActivity;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.bean.CheckOrderBean;
import com.cs.tpy.bean.GoodDetailsBean;
import com.cs.tpy.bean.KefuBean;
import com.cs.tpy.bean.MyAddressBean;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.event.ShopCarEvent;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.okgo.LzyResponse;
import com.cs.tpy.ui.mine.MyAddressActivity;
import com.cs.tpy.utils.ImageLoader;
import com.cs.tpy.utils.Utils;
import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity also acts as the image-watcher provider: comment thumbnails call iwHelper() to open
 * a full-screen viewer over the tapped image list.
 */
public class GoodDetailsActivity extends BaseActivity implements ImageWatcherHelper.Provider {
    @BindView(R.id.back_iv1)
    ImageView backIv1;
    @BindView(R.id.car_tv)
    TextView carTv;
    @BindView(R.id.service_tv)
    TextView serviceTv;
    @BindView(R.id.shangpin_li)
    LinearLayout shangpinLi;
    @BindView(R.id.pingjia_li)
    LinearLayout pingjiaLi;
    @BindView(R.id.tuijian_li)
    LinearLayout tuijianLi;
    @BindView(R.id.xiangqing_li)
    LinearLayout xiangqingLi;
    @BindView(R.id.buy_li)
    LinearLayout buyLi;
    @BindView(R.id.good_scrollview)
    NestedScrollView goodScrollview;
    @BindView(R.id.function_li)
    LinearLayout functionLi;
    @BindView(R.id.back_iv2)
    ImageView backIv2;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.goods_banner)
    MyBanner goodsBanner;
    @BindView(R.id.pingjianum_tv)
    TextView pingjianumTv;
    @BindView(R.id.address_iv)
    ImageView addressIv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.service_info_tv)
    TextView serviceInfoTv;
    @BindView(R.id.info_iv)
    ImageView infoIv;
    @BindView(R.id.details_webview)
    WebView detailsWebview;
    @BindView(R.id.good_price_tv)
    TextView goodPriceTv;
    @BindView(R.id.yishou_tv)
    TextView yishouTv;
    @BindView(R.id.goods_name_tv)
    TextView goodsNameTv;
    @BindView(R.id.spec_iv)
    ImageView specIv;
    @BindView(R.id.pingjia_rc)
    RecyclerView pingjiaRc;
    @BindView(R.id.recomment_rc)
    RecyclerView recommentRc;
    @BindView(R.id.spec_info_tv)
    TextView specInfoTv;
    @BindView(R.id.service_iv)
    ImageView serviceIv;
    @BindView(R.id.main_rl)
    RelativeLayout mainRl;
    @BindView(R.id.shouwan_li)
    LinearLayout shouwanLi;
    @BindView(R.id.shangpin_iv)
    ImageView shangpinIv;
    @BindView(R.id.pingjia_iv)
    ImageView pingjiaIv;
    @BindView(R.id.tuijian_iv)
    ImageView tuijianIv;
    @BindView(R.id.xiangqing_iv)
    ImageView xiangqingIv;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.chakan_tv)
    TextView chakanTv;
    @BindView(R.id.collection_tv)
    TextView collectionTv;
    /**
     * This text view lives inside the service popup; setView fills it with the same service text
     * that the on-page serviceInfoTv shows.
     */
    private TextView service_content_tv;
    private PopupWindow serviceWindow;
    private RecyclerView parameter_rc;
    private PopupWindow parameterWindow;
    private RoundRectImageView spec_goos_iv;
    private PopupWindow specWindow;
    /**
     * Filled by getServicePhone and read when a phone row in the customer-service popup is tapped,
     * so a tap before that response arrives dials whatever value is held at that moment.
     */
    private String service_tel;
    private String sales_manager_tel;
    private PopupWindow kefuWindow;
    private PopupWindow shareWindow;
    private TextView kefu_tv;
    private TextView xiaoshou_tv;
    private LinearLayout xiaoshou_li;
    // 记录定位数据
    private int[] location;
    /**
     * Scratch arrays for the tab-jump scrolling in onViewClicked; each tap allocates a fresh pair
     * before reading the target view's screen position.
     */
    private int[] location1;

    private RecommentInfoAdapter recommentInfoAdapter;
    private CommentAdapter commentAdapter;
    private ParameterAdapter parameterAdapter;
    private TextView yixuan_tv;
    private TextView spec_price_tv;
    private EditText editText;
    /**
     * Share description and thumbnail URL, both taken from the product title and first banner
     * image in setView; the empty defaults hold until details load.
     */
    private String shareContent = "";
    /**
     * Share link from the details response; the share buttons do nothing while it is still empty.
     */
    private String share = "";
    private String good_img = "";
    /**
     * Product id from the details response, sent by favoritesGood and passed to the evaluation
     * list screen.
     */
    private int goodId;
    private UMWeb umWeb;
    /**
     * Id of the currently chosen spec, sent as "id" by both addCar and checkOrder. initSpecData
     * sets it to the first spec, and tag taps change it; it stays 0 for a product with no specs.
     */
    private int specId = 0;
    /**
     * Holds "0" or "1" as a string; it is set from the response and then flipped locally after
     * each successful favorites call, so it follows the icon without reloading details.
     */
    private String favorites_status;
    private GoodDetailsBean.DataBean data;
    private TagFlowLayout guige_tg;
    /**
     * Heights captured at the end of setView.
     */
    private int height1,height_goodsBanner,height_pingjiaRc,height_recommentRc,height_detailsWebview;
    private ImageWatcherHelper imageWatcherHelper;
    /**
     * Reused on every scroll event to hold the on-screen x and y of the comment list,
     * recommendation list and WebView; index 1 (y) decides which tab indicator is shown.
     */
    private int[] pingjiaLocation = new int[2];
    private int[] tuijianLocation = new int[2];
    private int[] xiangqingLocation = new int[2];
    /**
     * Height of the fading top bar, refreshed on each scroll or jump, so section tops are compared
     * against the bar's bottom edge rather than the screen top.
     */
    private int functionLiHeight;
    private String addressStr;
    private int backIv1_he;



    @Override
    protected boolean onViewCreated() {
        // Creates the viewer that iwHelper() returns; comment image taps call show() on it, so it
        // has to exist before any comment row is bound.
        imageWatcherHelper = ImageWatcherHelper.with(this,new ImageLoader.GlideSimpleLoader());
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_details;
    }

    @Override
    protected int getScreenMode() {
        return 2;
    }

    @Override
    protected void onResumeView() {
    }

    /**
     * Scroll distance over which the top bar fades from transparent to opaque. It stays 0 until
     * the delayed measurement in initScrollView runs, and the scroll listener ignores events until
     * then.
     */
    int height = 0;

    @Override
    protected void initEventAndData() {
        // Order matters here. Each popup must be inflated before the adapter or callback that uses
        // its views: parameter_rc is needed by initParameterAdapter, kefu_tv and xiaoshou_li by
        // getServicePhone, and guige_tg and service_content_tv by setView after the details load.
        backIv1_he = backIv1.getHeight();
        initScrollView();
        initServiceWindow();
        createServiceWindow();
        initParameterWindow();
        initRecommentAdapter();
        initParameterAdapter();
        initCommentAdapter();
        initWebview();
        initSpecWindow();
        createWindow();
        getServicePhone();
        // Starts with the first (product) tab marked, matching the unscrolled position.
        checkFunction(0);
        // Runs last, so every popup view and adapter exists before the details request can return
        // and call setView.
        handlerIntent();


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance is showing another product, so it returns to the top before the new
        // details load.
        goodScrollview.scrollTo(0, 0);
        // Replaces the stored intent; without this, handlerIntent would read the old intent's id
        // and reload the previous product.
        setIntent(intent);
        handlerIntent();
    }

    /**
     * Resolves which product to show and requests it. The "id" extra is the default, and a
     * non-empty "id" query parameter on the intent's data URI overrides it, so a URI ending in
     * ?id=42 loads 42 even when an extra is also present. If neither exists, null is sent as the
     * id.
     */
    private void handlerIntent() {
        Intent intent = getIntent();
        // 从url处进入
        String id = intent.getStringExtra("id");
        if (intent.getData() != null) {
            String dataId = intent.getData().getQueryParameter("id");
            if (!TextUtils.isEmpty(dataId)) {
                id = dataId;
            }
        }
        // 拉取好物详情页
        getGoodDetails(id);
    }

    /**
     * Builds the bottom spec popup once: it keeps references to the spec image, tag group,
     * quantity field, "selected" label and price so that initSpecData and the order calls can
     * update or read them later, and it wires the plus, minus, add-to-cart, buy and close buttons.
     */
    private void initSpecWindow() {
        specWindow = new PopupWindow(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(this).inflate(R.layout.spec_window_view, null);
        spec_goos_iv = contentView.findViewById(R.id.goos_iv);
        guige_tg = contentView.findViewById(R.id.guige_tg);
        editText = contentView.findViewById(R.id.editText);
        yixuan_tv = contentView.findViewById(R.id.yixuan_tv);
        spec_price_tv = contentView.findViewById(R.id.price_tv);
        contentView.findViewById(R.id.jia_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty quantity counts as 0, so the first tap on plus gives 1; after that it
                // adds one to the parsed number each time.
                int num = editText.getText().length() == 0 ? 0 : Integer.parseInt(editText.getText().toString());
                num = num + 1;
                editText.setText(num + "");

            }
        });
        contentView.findViewById(R.id.add_car_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty or blank quantity is rejected here; otherwise the popup closes
                // first and the cart request reads the quantity text as it stands.
                if (editText.getText().toString().trim().isEmpty()) {
                    Alert("请添加购买数量");
                } else {
                    specWindow.dismiss();
                    // 添加购物车
                    addCar();
                }

            }
        });
        contentView.findViewById(R.id.buy_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editText.getText().toString().trim().isEmpty()) {
                    Alert("请添加购买数量");
                } else {
                    specWindow.dismiss();
                    // 结算订单
                    checkOrder();
                }

            }
        });
        contentView.findViewById(R.id.jian_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Minus only acts above 1, so this button never lowers the count below 1; an empty
                // field is read as 0 and only shows the minimum alert.
                int num = editText.getText().length() == 0 ? 0 : Integer.parseInt(editText.getText().toString());
                if (num > 1) {
                    num = num - 1;
                    editText.setText(num + "");
                } else {
                    Alert("最少一个");
                }
            }
        });
        contentView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                specWindow.dismiss();
            }
        });
        specWindow.setContentView(contentView);
        specWindow.setOutsideTouchable(true);
        // A background drawable is set together with setOutsideTouchable so taps outside the popup
        // dismiss it, as with the other popups here.
        specWindow.setBackgroundDrawable(new BitmapDrawable());
        // Every popup dims the page when shown and restores full alpha in its dismiss listener,
        // whichever way it is closed.
        specWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtils.backgroundAlpha(1f, GoodDetailsActivity.this);
            }
        });
    }

    /**
     * Dims the page to half opacity and anchors the popup to the bottom of the root layout.
     */
    private void showSpecWindow() {
        AppUtils.backgroundAlpha(0.5f, this);
        specWindow.showAtLocation(mainRl, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Asks the server to check an order for the chosen spec and quantity, with entrance 0. On code
     * "200" it opens ConfirmOrderActivity with the returned data plus the same entrance, quantity
     * text and spec id, this time as a string; any other code only shows the server message.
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
                        // The code is compared as the string "200", not as a number.
                        if (response.body().getCode().equals("200")) {
                            CheckOrderBean.DataBean bean = response.body().getData();
                            // The quantity is read from the field again here, after the response,
                            // so it reflects the field at that moment rather than at send time.
                            startActivity(new Intent(GoodDetailsActivity.this, ConfirmOrderActivity.class)
                                    .putExtra("info", bean)
                                    .putExtra("entrance", 0)
                                    .putExtra("num", editText.getText().toString())
                                    .putExtra("id", specId + "")
                            );
                        } else {
                            Alert(response.body().getMsg());
                        }
                    }
                });

    }

    /**
     * Adds the chosen spec and quantity to the cart, with "inc" sent as add_action. The server
     * message is always shown, and a cart event goes out only on success.
     */
    private void addCar() {
        OkGo.<LzyResponse>post("https://api.shop.example/api/Cart/add")
                .params("token", SharedPreferencesManager.getToken())
                .params("id", specId)
                .params("num", editText.getText().toString())
                .params("add_action", "inc")
                .execute(new DialogCallback<LzyResponse>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        Alert(response.body().msg);
                        if (response.body().code.equals("200")) {
                            // Posts a ShopCarEvent on the default EventBus so any subscriber
                            // tracking the cart can refresh.
                            EventBus.getDefault().post(new ShopCarEvent());
                        }
                    }
                });

    }

    /**
     * Fetches the product details for the given id along with the login token. On success it
     * stores the whole data object, which the recommendation screen receives later, copies out the
     * id, share link and favorites flag, and then fills the page through setView.
     */
    private void getGoodDetails(String id) {
        OkGo.<LzyResponse<GoodDetailsBean.DataBean>>post("https://api.shop.example/api/index/goodsInfo")
                .params("token", SharedPreferencesManager.getToken())
                .params("id", id)
                .execute(new DialogCallback<LzyResponse<GoodDetailsBean.DataBean>>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse<GoodDetailsBean.DataBean>> response) {
                        if (response.body().code.equals("200")) {
                            // The data object is kept in a field because onViewClicked passes it
                            // to RecommendActivity as the "info" extra.
                            GoodDetailsActivity.this.data = response.body().data;
                            goodId = GoodDetailsActivity.this.data.getGoodsInfo().getId();
                            share = GoodDetailsActivity.this.data.getShare_url();
                            favorites_status = GoodDetailsActivity.this.data.getFavorites_status();
                            setView(GoodDetailsActivity.this.data);
                        } else {
                            Alert(response.body().msg);
                        }

                    }
                });

    }

    /**
     * Sends the current product id to the favorites endpoint. On success it swaps the top icon of
     * the collection view and flips favorites_status between "0" and "1", so the next tap shows
     * the opposite state.
     */
    private void favoritesGood() {
        OkGo.<LzyResponse>post("https://api.shop.example/api/index/favorites")
                .params("token", SharedPreferencesManager.getToken())
                .params("id", goodId)
                .execute(new DialogCallback<LzyResponse>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        Alert(response.body().msg);
                        if (response.body().code.equals("200")) {
                            Drawable collectIc = getResources().getDrawable(R.drawable.shoucang);
                            Drawable collectIc1 = getResources().getDrawable(R.drawable.yishoucang);
                            // When the flag is "0" the product becomes favorited, shown with the
                            // second icon and flag "1"; otherwise it goes back to the first icon
                            // and "0".
                            if (favorites_status.equals("0")) {
                                collectionTv.setCompoundDrawablesWithIntrinsicBounds(null, collectIc1, null, null);
                                favorites_status = "1";
                            } else {
                                favorites_status = "0";
                                collectionTv.setCompoundDrawablesWithIntrinsicBounds(null, collectIc, null, null);
                            }

                        }
                    }
                });

    }

    /**
     * Fills the spec popup for a non-empty spec list. The first spec becomes the default
     * selection: its id goes into specId, and its image and price are shown before any tag is
     * tapped.
     */
    private void initSpecData(List<GoodDetailsBean.DataBean.GoodsInfoBean.SpecsBean> specsBeans) {
        guige_tg.setMaxSelectCount(1);
        // This default is what an immediate add-to-cart or buy sends when the user never taps a
        // tag.
        specId = specsBeans.get(0).getId();
        ImageLoader.defaultWith(GoodDetailsActivity.this, specsBeans.get(0).getImg(), spec_goos_iv);
        spec_price_tv.setText("￥" + specsBeans.get(0).getPrice());
        LayoutInflater mInflater = LayoutInflater.from(this);
        guige_tg.setAdapter(new TagAdapter<GoodDetailsBean.DataBean.GoodsInfoBean.SpecsBean>(specsBeans) {
            @Override
            public View getView(FlowLayout parent, int position, GoodDetailsBean.DataBean.GoodsInfoBean.SpecsBean s) {
                View shopTagLayout = mInflater.inflate(R.layout.spec_item_view, guige_tg, false);
                TextView tv = shopTagLayout.findViewById(R.id.spec_tv);
                tv.setBackground(getResources().getDrawable(R.drawable.spec_selector));
                tv.setText(s.getTitle());
                return tv;
            }
        });
        // A tag tap switches specId and updates the page's spec line, the popup's "selected" line,
        // the image and the price, all from the same list index.
        guige_tg.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position indexes the same list that was handed to the tag adapter, so tag
                // order and list order match.
                GoodDetailsBean.DataBean.GoodsInfoBean.SpecsBean specsBean = specsBeans.get(position);
                specId = specsBean.getId();
                specInfoTv.setText("已选:" + specsBean.getTitle());
                yixuan_tv.setText("已选:" + specsBean.getTitle());
                ImageLoader.defaultWith(GoodDetailsActivity.this, specsBean.getImg(), spec_goos_iv);
                spec_price_tv.setText("￥" + specsBean.getPrice());
                return false;
            }
        });
    }

    /**
     * Writes one details response into the page and the popups. The favorites icon, description
     * HTML, banner, specs, service text, title, price, sales count, stock-based buy bar, comments,
     * parameters, recommendations and address each come from their own part of the response.
     */
    private void setView(GoodDetailsBean.DataBean data) {
        shareContent = data.getGoodsInfo().getTitle();
        // The first banner image becomes the share thumbnail.
        good_img = data.getGoodsInfo().getBanner().get(0);
        Drawable collectIc = getResources().getDrawable(R.drawable.shoucang);
        Drawable collectIc1 = getResources().getDrawable(R.drawable.yishoucang);
        // Favorites flag "0" shows the first icon and any other value shows the second; setBounds
        // is needed here because setCompoundDrawables uses the drawable's own bounds.
        if (data.getFavorites_status().equals("0")) {
            collectIc.setBounds(0, 0, collectIc.getMinimumWidth(), collectIc.getMinimumHeight());
            collectionTv.setCompoundDrawables(null, collectIc, null, null);
        } else {
            collectIc1.setBounds(0, 0, collectIc.getMinimumWidth(), collectIc.getMinimumHeight());
            collectionTv.setCompoundDrawables(null, collectIc1, null, null);
        }
        String data1 = data.getGoodsInfo().getDetails();
//        导入数据
        detailsWebview.loadDataWithBaseURL(null, getHtmlData(data1), "text/html", "utf-8", null);
        List<String> images = data.getGoodsInfo().getBanner();
        goodsBanner.setImagesUrl(images);
        GoodDetailsBean.DataBean.GoodsInfoBean goodsInfoBean = data.getGoodsInfo();
        List<GoodDetailsBean.DataBean.GoodsInfoBean.SpecsBean> specsBeans = goodsInfoBean.getSpecs();
        // The spec popup is only set up when at least one spec exists; otherwise specId keeps its
        // previous value.
        if (specsBeans.size() > 0) {
            initSpecData(specsBeans);
        }
        service_content_tv.setText(goodsInfoBean.getService());
        serviceInfoTv.setText(goodsInfoBean.getService());
        // 商品名称
        goodsNameTv.setText(goodsInfoBean.getTitle());
        // 价格
        goodPriceTv.setText("￥" + goodsInfoBean.getPrice());
        yishouTv.setText("已售" + goodsInfoBean.getSales_volume());
        // Stock comes as a string and is parsed as an int. A stock of 0 or below hides the buy bar
        // and shows the sold-out bar; for example "0" shows sold-out and "5" shows the buy bar.
        if (Integer.parseInt(goodsInfoBean.getTotal_stock()) <= 0) {
            buyLi.setVisibility(View.GONE);
            shouwanLi.setVisibility(View.VISIBLE);
        } else {
            buyLi.setVisibility(View.VISIBLE);
            shouwanLi.setVisibility(View.GONE);
        }

//        商品评论
        List<GoodDetailsBean.DataBean.EvaluteBean> evaluteBeans = data.getEvaluate();
        commentAdapter.setNewData(evaluteBeans);
        pingjianumTv.setText("评价（" + data.getEvaluate_num() + ")");
//         商品参数
        List<GoodDetailsBean.DataBean.GoodsInfoBean.ParameterBean> parameterBeans = data.getGoodsInfo().getParameter();
        parameterAdapter.setNewData(parameterBeans);
//        推荐商品
        List<GoodDetailsBean.DataBean.RecommendGoodsBean> recommendGoodsBeans = data.getRecommend_goods();
        recommentInfoAdapter.setNewData(recommendGoodsBeans);
        addressStr = data.getAddress().getAddress();
        addressTv.setText(addressStr);
        // These sizes are read straight after new data is handed to the views, so they reflect the
        // layout as it stands at that moment.
        height_goodsBanner = goodsBanner.getHeight();
        height_pingjiaRc = pingjiaRc.getHeight();
        height_recommentRc = recommentRc.getHeight();
        height_detailsWebview = detailsWebview.getHeight();


    }

    /**
     * Builds the share popup with two buttons that share the product link to the WEIXIN_CIRCLE and
     * WEIXIN platforms; each button is inert until the details response supplies a non-empty link.
     */
    private void createWindow() {
        shareWindow = new PopupWindow(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(this).inflate(R.layout.share_view, null);
        TextView wechat1 = contentView.findViewById(R.id.wechat1);
        wechat1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty link means the details have not loaded or carried no link, so nothing
                // is shared.
                if (!share.isEmpty()) {
                    share(SHARE_MEDIA.WEIXIN_CIRCLE, share);
                }
            }
        });
        TextView wechat2 = contentView.findViewById(R.id.wechat2);
        wechat2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!share.isEmpty()) {
                    share(SHARE_MEDIA.WEIXIN, share);
                }

            }
        });
        shareWindow.setContentView(contentView);
        // Unlike the other popups, this one is focusable, which lets it take key events such as
        // back while it is open.
        shareWindow.setFocusable(true);
        shareWindow.setBackgroundDrawable(new BitmapDrawable());
        shareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtils.backgroundAlpha(1f, GoodDetailsActivity.this);
            }
        });
    }

    /**
     * Builds a web share card from the link, the product title as description, a fixed title and
     * the banner thumbnail, then starts the share through Umeng. Results are reported by toasts
     * for success and cancel, and errors are only logged.
     */
    private void share(SHARE_MEDIA platform, String url) {
        // The card is rebuilt on every share, so it always uses the current title and thumbnail.
        umWeb = new UMWeb(url);
        umWeb.setDescription(shareContent);
        umWeb.setTitle("特品源生鲜");
        UMImage thumb = new UMImage(this, good_img);
        umWeb.setThumb(thumb);
        // The platform's result returns through onActivityResult, which forwards it to UMShareAPI
        // so that this callback can fire.
        new ShareAction(GoodDetailsActivity.this).setPlatform(platform).withMedia(umWeb).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Log.d("umeng---", "成功");
                Toast.makeText(GoodDetailsActivity.this, "成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Log.d("umeng---", platform.getName() + "---" + throwable.getMessage() + throwable.getLocalizedMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(GoodDetailsActivity.this, "取消", Toast.LENGTH_SHORT).show();
            }
        }).share();

    }

    /**
     * Dims to 0.6 rather than the 0.5 the other popups use.
     */
    private void showShareWindow() {
        AppUtils.backgroundAlpha(0.6f, this);
        shareWindow.showAtLocation(mainRl, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Turns on JavaScript so the image-resizing script injected after each page load can run.
     */
    private void initWebview() {
        detailsWebview.getSettings().setJavaScriptEnabled(true);
        //  数据加载
        detailsWebview.setWebViewClient(new WebViewClient() {

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Defines ResizeImages, which caps any image wider than the body's client width at
                // that width, and then calls it on the next line; this runs once the page has
                // finished loading, when the images are in the document.
                view.loadUrl("javascript:function ResizeImages() {var myimg,oldwidth;var maxwidth = document.body.clientWidth;for(i=0;i <document.images.length;i++){myimg = document.images[i];if(myimg.width > maxwidth){oldwidth = myimg.width;myimg.width = maxwidth;}}}");
                view.loadUrl("javascript:ResizeImages();");

            }
        });
    }

    /**
     * Sets up the recommendation strip as horizontal pages with snapping, and a tapped item opens
     * another details page for that item's id.
     */
    private void initRecommentAdapter() {
        recommentInfoAdapter = new RecommentInfoAdapter();
        recommentRc.setAdapter(recommentInfoAdapter);

        recommentRc.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Puts 8 dp on each side of every item, so neighbouring items are 16 dp apart; at
                // a density of 3 this is 24 px per side.
                outRect.left = outRect.right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            }
        });
        // 创建对象
        PagerGridLayoutManager pagerGridLayoutManager =
                new PagerGridLayoutManager(2, 3, PagerGridLayoutManager.HORIZONTAL);
        // The manager is created with 2 rows and 3 columns per page and horizontal paging, and the
        // snap helper attached below makes each swipe stop on a page boundary.
        recommentRc.setLayoutManager(pagerGridLayoutManager);
        PagerGridSnapHelper pagerGridSnapHelper = new PagerGridSnapHelper();
        // 绑定到RecyclerView
        pagerGridSnapHelper.attachToRecyclerView(recommentRc);
        recommentInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The extra is sent as a string because handlerIntent reads "id" with
                // getStringExtra.
                GoodDetailsBean.DataBean.RecommendGoodsBean recommendGoodsBean = recommentInfoAdapter.getData().get(position);
                startActivity(new Intent(GoodDetailsActivity.this, GoodDetailsActivity.class)
                        .putExtra("id", "" + recommendGoodsBean.getId()));
            }
        });

    }

    /**
     * The comment list is laid out vertically; its rows come from the details response.
     */
    private void initCommentAdapter() {
        commentAdapter = new CommentAdapter();
        pingjiaRc.setAdapter(commentAdapter);
        pingjiaRc.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * The parameter list lives inside the parameter popup, so initParameterWindow must run first
     * to set parameter_rc.
     */
    private void initParameterAdapter() {
        parameterAdapter = new ParameterAdapter();
        parameter_rc.setAdapter(parameterAdapter);
        parameter_rc.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }


    /**
     * Builds the service-description popup and keeps its text view for setView; its OK button and
     * outside taps both close it.
     */
    private void initServiceWindow() {
        serviceWindow = new PopupWindow(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(this).inflate(R.layout.service_window_view, null);
        service_content_tv = contentView.findViewById(R.id.service_content_tv);
        contentView.findViewById(R.id.ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                serviceWindow.dismiss();
            }
        });
        serviceWindow.setContentView(contentView);
        serviceWindow.setOutsideTouchable(true);
        serviceWindow.setBackgroundDrawable(new BitmapDrawable());
        serviceWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtils.backgroundAlpha(1f, GoodDetailsActivity.this);
            }
        });
    }

    /**
     * Skipped while the popup has not been built.
     */
    private void showServiceWindow() {
        if (serviceWindow != null) {
            serviceWindow.showAtLocation(mainRl, Gravity.BOTTOM, 0, 0);
            AppUtils.backgroundAlpha(0.5f, this);
        }

    }

    /**
     * Builds the parameter popup and keeps its list view, which initParameterAdapter fills; OK or
     * an outside tap closes it.
     */
    private void initParameterWindow() {
        parameterWindow = new PopupWindow(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(this).inflate(R.layout.parameter_window_view, null);
        parameter_rc = contentView.findViewById(R.id.parameter_rc);
        contentView.findViewById(R.id.ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parameterWindow.dismiss();
            }
        });
        parameterWindow.setContentView(contentView);
        parameterWindow.setOutsideTouchable(true);
        parameterWindow.setBackgroundDrawable(new BitmapDrawable());
        parameterWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtils.backgroundAlpha(1f, GoodDetailsActivity.this);
            }
        });
    }

    /**
     * Same guard and dimming as the service popup.
     */
    private void showParameterWindow() {
        if (parameterWindow != null) {
            parameterWindow.showAtLocation(mainRl, Gravity.BOTTOM, 0, 0);
            AppUtils.backgroundAlpha(0.5f, this);
        }
    }

    // 页面滚动
    private void initScrollView() {
        // The top bar starts fully transparent and is faded in by scrolling.
        functionLi.setAlpha(0);
        // Measuring is delayed 200 ms so the banner and bar have screen positions; height becomes
        // the banner's bottom minus the bar's bottom, for example 800 − 150 = 650 px of scroll
        // over which the bar fades in.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //      获取到控件在屏幕中的位置
                int location1[] = new int[2];
                int location2[] = new int[2];
                goodsBanner.getLocationOnScreen(location1);
                functionLi.getLocationOnScreen(location2);
//                          广告的底部距离-功能栏的底部
                 height = (location1[1] + goodsBanner.getHeight()) - (location2[1] + functionLi.getHeight());
            }
        },200);

//        监听滚动
        goodScrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Until the delayed measurement runs, scroll events change nothing.
                if(height == 0) return;
                // At the very top the bar is hidden completely; within the fade range its alpha is
                // scroll over height, so with height 650 a scrollY of 325 gives 0.5; past the
                // range it is fully opaque.
                if (scrollY == 0) {
                    functionLi.setAlpha(0);
                    functionLi.setVisibility(View.GONE);
                } else if (scrollY <= height) {
                    float fen = ((float) scrollY / (float) height);
                    functionLi.setVisibility(View.VISIBLE);
                    functionLi.setAlpha(fen);

                } else {
                    functionLi.setAlpha(1);
                    functionLi.setVisibility(View.VISIBLE);
                }

                // The screen y of each section is compared with the bar's height: a section whose
                // top has moved above the bar's bottom edge is treated as scrolled past.
                pingjiaRc.getLocationOnScreen(pingjiaLocation);
                recommentRc.getLocationOnScreen(tuijianLocation);
                detailsWebview.getLocationOnScreen(xiangqingLocation);
                functionLiHeight = functionLi.getHeight();

                // Branches in order: the comments are still below the bar, so the product tab is
                // marked; comments passed but recommendations not, so the comment tab;
                // recommendations passed but details not, so the recommendation tab; otherwise the
                // details tab. When a top lands exactly on the bar's height no branch matches and
                // the previous indicator stays.
                if(pingjiaLocation[1]> functionLiHeight){
                    checkFunction(0);
                }else if(pingjiaLocation[1] < functionLiHeight && tuijianLocation[1]>functionLiHeight){
                    checkFunction(1);
                }else if(tuijianLocation[1] < functionLiHeight && xiangqingLocation[1]>functionLiHeight){
                    checkFunction(2);
                }else if(tuijianLocation[1] < functionLiHeight){
                    checkFunction(3);
                }
            }
        });

    }

    //    一键滚动
    @OnClick({R.id.back_iv1, R.id.car_tv, R.id.service_tv, R.id.shangpin_li, R.id.pingjia_li, R.id.tuijian_li, R.id.xiangqing_li, R.id.buy_li, R.id.back_iv2, R.id.share_iv, R.id.service_iv, R.id.info_iv, R.id.spec_iv, R.id.pingjia_chakan,R.id.chakan_tv,R.id.address_iv,R.id.collection_tv, R.id.shouwan_li})
    public void onViewClicked(View view) {

        // Cart, favorites, service, buy and customer-service taps all need a login token; with an
        // empty token they call Utils.logout and stop.
        switch (view.getId()) {
            case R.id.address_iv:
                // Opens the address list with request code 20 and type 1; the chosen address comes
                // back through onActivityResult.
                startActivityForResult(new Intent(GoodDetailsActivity.this, MyAddressActivity.class).putExtra("type",1),20);
                break;
            case R.id.collection_tv:
                if(SharedPreferencesManager.getToken().isEmpty()){
                    Utils.logout(this);
                    return;
                }else {
                    favoritesGood();
                }
                break;
            case R.id.chakan_tv:
                // Passes the whole details object loaded by getGoodDetails.
                startActivity(new Intent(this,RecommendActivity.class)
                        .putExtra("info",data));
                break;
            case R.id.spec_iv:
                showSpecWindow();
                break;
            case R.id.pingjia_chakan:
                // The evaluation screen receives the product id as a string.
                startActivity(new Intent(this, EvaluateActivity.class).putExtra("id", "" + goodId));
                break;
            case R.id.info_iv:
                showParameterWindow();
                break;
            case R.id.car_tv:
                if(SharedPreferencesManager.getToken().isEmpty()){
                    Utils.logout(this);
                    return;
                }else {
                    // Opens the main screen with page 2.
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("page", 2);
                    startActivity(intent);
                }

                break;
            case R.id.share_iv:
                showShareWindow();
                break;
            case R.id.service_iv:
                if(SharedPreferencesManager.getToken().isEmpty()){
                    Utils.logout(this);
                    return;
                }else {
                    showServiceWindow();
                }
                break;
            case R.id.buy_li:
                if(SharedPreferencesManager.getToken().isEmpty()){
                    Utils.logout(this);
                    return;
                }else {
                    showSpecWindow();
                }
                break;
            case R.id.service_tv:
                if(SharedPreferencesManager.getToken().isEmpty()){
                    Utils.logout(this);
                    return;
                }else {
                    showKefuWindow();
                }
                break;
            case R.id.xiangqing_li:
                checkFunction(3);
                location1 = new int[2];
                detailsWebview.getLocationInWindow(location1);
                // Only the on-screen position is used, because this call overwrites the in-window
                // values from the line above.
                detailsWebview.getLocationOnScreen(location1);
                functionLiHeight = functionLi.getHeight();
                // Scrolls by the section's screen y minus the bar height so its top lands just
                // under the bar; for example a top at 1500 with a 120 px bar scrolls by 1380.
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
            case R.id.pingjia_li:
                checkFunction(1);
                location = new int[2];
                pingjiaRc.getLocationInWindow(location);
                pingjiaRc.getLocationOnScreen(location);
                functionLiHeight = functionLi.getHeight();
                goodScrollview.scrollBy(location[0], location[1] - functionLiHeight);
                break;
            case R.id.shangpin_li:
                checkFunction(0);
                location1 = new int[2];
                goodsBanner.getLocationInWindow(location1);
                goodsBanner.getLocationOnScreen(location1);
                // Scrolling by the banner's own screen y brings its top to the screen top, which
                // after scrolling down is a negative amount.
                goodScrollview.scrollBy(location1[0], location1[1]);
                break;
            case R.id.back_iv1:
            case R.id.back_iv2:
                // Before finishing, onBack reopens the main screen when this activity is the task
                // root.
                onBack();
                finish();
                break;
        }
    }

    /**
     * Loads the customer-service and sales-manager numbers into the customer-service popup; it
     * writes into the views made by createServiceWindow, so it must run after that.
     */
    private void getServicePhone() {
        OkGo.<KefuBean>post("https://api.shop.example/api/index/callCenter")
                .params("token", SharedPreferencesManager.getToken())
                .execute(new DialogCallback<KefuBean>(this) {
                    @Override
                    public void onSuccess(Response<KefuBean> response) {
                        if (response.body().getCode().equals("200")) {
                            KefuBean.DataBean data = response.body().getData();
                            // An empty sales-manager number hides its row; the label below is
                            // still written.
                            if (data.getSales_manager_tel().isEmpty()) {
                                xiaoshou_li.setVisibility(View.GONE);
                            }
                            // Stored so the popup's row listeners dial whatever number was last
                            // loaded.
                            service_tel = data.getService_tel();
                            sales_manager_tel = data.getSales_manager_tel();
                            xiaoshou_tv.setText("销售经理电话-" + data.getSales_manager_tel());
                            kefu_tv.setText("客服电话-" + data.getService_tel());
                        }
                    }
                });

    }

    /**
     * Wraps the description HTML in a page with a device-width viewport that cannot be zoomed and
     * CSS that removes all padding and margins and stretches images and videos to full width as
     * blocks.
     */
    public static String getHtmlData(String bodyHTML) {
        String head = "<html>" +
                "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" />" +
                "<style>*{padding:0;margin:0;}img,video{display: block;width:100%}</style>" +
                "</head>" +
                "<body>"
                + bodyHTML +
                "</body>" +
                "</html>";
        return head;

    }

    //    拨打电话
    public void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Builds the customer-service popup. Its rows dial the sales-manager or service number held at
     * tap time or call startMeiQia, and cancel or an outside tap closes it.
     */
    private void createServiceWindow() {
        kefuWindow = new PopupWindow(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(GoodDetailsActivity.this).inflate(R.layout.kefu_window_view, null);
        kefu_tv = contentView.findViewById(R.id.kefu_tv);
        xiaoshou_tv = contentView.findViewById(R.id.xiaoshou_tv);
        xiaoshou_li = contentView.findViewById(R.id.xiaoshou_li);
        LinearLayout zaixian_li = contentView.findViewById(R.id.zaixian_li);
        LinearLayout kefu_li = contentView.findViewById(R.id.kefu_li);
        // The listeners read the fields when tapped, not when built, so numbers loaded later by
        // getServicePhone are still used.
        xiaoshou_li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhone(sales_manager_tel);
            }
        });
        kefu_li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhone(service_tel);
            }
        });
        zaixian_li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMeiQia();
            }
        });
        // The cancel button is looked up after setContentView, but it comes from the same inflated
        // view, so the order does not matter.
        kefuWindow.setContentView(contentView);
        contentView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kefuWindow.dismiss();
            }
        });
        kefuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtils.backgroundAlpha(1f, GoodDetailsActivity.this);
            }
        });
        // Outside taps close the popup, and the dismiss listener restores the page alpha.
        kefuWindow.setOutsideTouchable(true);
        kefuWindow.setBackgroundDrawable(new BitmapDrawable());

    }

    /**
     * Shows first and then dims, the reverse of the spec popup; both end with the page at half
     * opacity.
     */
    private void showKefuWindow() {
        kefuWindow.showAtLocation(mainRl, Gravity.BOTTOM, 0, 0);
        AppUtils.backgroundAlpha(0.5f, GoodDetailsActivity.this);
    }

    /**
     * Satisfies ImageWatcherHelper.Provider and hands out the helper created in onViewCreated.
     */
    @Override
    public ImageWatcherHelper iwHelper() {
        return imageWatcherHelper;
    }

    /**
     * Binds one comment row: avatar, name, time and text, plus a nested three-column grid of its
     * images, where a tapped image opens the full-screen viewer over that comment's images.
     */
    private class CommentAdapter extends BaseQuickAdapter<GoodDetailsBean.DataBean.EvaluteBean, BaseViewHolder> {

        public CommentAdapter() {
            super(R.layout.commtent_item_view);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, GoodDetailsBean.DataBean.EvaluteBean evaluteBean) {
            CircleImageView head_iv = baseViewHolder.getView(R.id.comment_head_iv);
            TextView name_tv = baseViewHolder.getView(R.id.comment_name_tv);
            TextView time_tv = baseViewHolder.getView(R.id.comment_time_tv);
            TextView content_tv = baseViewHolder.getView(R.id.comment_content_tv);
            RecyclerView image_rc = baseViewHolder.getView(R.id.comment_image_rc);
            ImageLoader.defaultWith(GoodDetailsActivity.this, evaluteBean.getAvatar(), head_iv);
            name_tv.setText(evaluteBean.getNickname());
            time_tv.setText(evaluteBean.getCreate_time());
            content_tv.setText(evaluteBean.getContent());
            List<String> imgs = evaluteBean.getImgs();
            // Only the first row logs its image URLs.
            if (baseViewHolder.getAdapterPosition() == 0) {
                for (int i = 0; i < imgs.size(); i++) {
                    Log.d("CommentAdapter", imgs.get(i));
                }
            }
            // Each bind creates a new image adapter and layout manager, so a recycled row never
            // keeps the previous comment's images.
            CommentImgAdapter commentImageAdapter = new CommentImgAdapter();
            image_rc.setAdapter(commentImageAdapter);
            image_rc.setLayoutManager(new GridLayoutManager(GoodDetailsActivity.this, 3));
            commentImageAdapter.setNewData(imgs);

            // 创建点击的图片对象数组
            List<Uri> tmp = new ArrayList<>();
            // The URI list matches the image list one to one, so the tapped position indexes the
            // same image in the viewer.
            if (iwHelper() != null) {
                for (int i = 0; i < imgs.size(); i++) {
                    tmp.add(Uri.parse(imgs.get(i)));
                }
            }
            commentImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Opens the viewer at the tapped image, with the comment's other images
                    // available in the same viewer.
                    iwHelper().show(tmp, position);
                }
            });


        }
    }

    /**
     * Binds one comment thumbnail, loaded with rounded corners into a square container sized from
     * the screen width.
     */
    private class CommentImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public CommentImgAdapter() {
            super(R.layout.comment_img_item);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String string) {
            ConstraintLayout linearLayout = baseViewHolder.getView(R.id.ima_cl);
            ImageView image_iv = baseViewHolder.getView(R.id.comment_iv);
            ImageLoader.cornerWith(GoodDetailsActivity.this,string,image_iv);
            WindowManager windowManager = GoodDetailsActivity.this.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            int width = display.getWidth();
            // Each square is a third of the display width less 65 px; on a 1080 px wide screen
            // that is 360 − 65 = 295 px.
            int xuanzhe1 = width/3 - 65;
            linearLayout.setLayoutParams(new ConstraintLayout.LayoutParams(xuanzhe1,xuanzhe1));
        }
    }

    /**
     * Binds one key-value pair of the parameter popup.
     */
    private class ParameterAdapter extends BaseQuickAdapter<GoodDetailsBean.DataBean.GoodsInfoBean.ParameterBean, BaseViewHolder> {

        public ParameterAdapter() {
            super(R.layout.parameter_item_view);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, GoodDetailsBean.DataBean.GoodsInfoBean.ParameterBean parameterBean) {
            baseViewHolder.setText(R.id.key_tv, parameterBean.getKey());
            baseViewHolder.setText(R.id.value_tv, parameterBean.getValue());
        }
    }

    /**
     * Binds one recommended product: a square image with 6 dp corners, the title, price and sales
     * count, and a label that depends on the item type.
     */
    private class RecommentInfoAdapter extends BaseQuickAdapter<GoodDetailsBean.DataBean.RecommendGoodsBean, BaseViewHolder> {

        public RecommentInfoAdapter() {
            super(R.layout.details_recomment_item);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, GoodDetailsBean.DataBean.RecommendGoodsBean recommendGoodsBean) {
            ImageView goodsIv = baseViewHolder.getView(R.id.goods_iv);
            TextView goodsTv = baseViewHolder.getView(R.id.goods_name_tv);
            TextView priceTv = baseViewHolder.getView(R.id.price_tv);
            TextView yishouNum_tv = baseViewHolder.getView(R.id.yishou_num_tv);
            TextView yishouTv = baseViewHolder.getView(R.id.yishou_tv);
            // Type "0" gets the "sold" label and any other value, null included, gets the
            // "exchanged" label; comparing from the literal avoids a null dereference.
            if ("0".equals(recommendGoodsBean.getType())) {
                yishouTv.setText("已售");
            } else {
                yishouTv.setText("已兑换");
            }
            WindowManager windowManager = GoodDetailsActivity.this.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            int width = display.getWidth();
            int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            // The image side is a third of the screen width minus twice 8 dp, matching the 8 dp
            // margin on each side from the item decoration; at 1080 px and density 3 that is 360 −
            // 48 = 312 px.
            int xuanzhe1 = width / 3 - (dp * 2);
            goodsIv.setLayoutParams(new ConstraintLayout.LayoutParams(xuanzhe1, xuanzhe1));
            ImageLoader.cornerWith(GoodDetailsActivity.this, recommendGoodsBean.getImg(), goodsIv, TypefaceUtil.dip2Px(baseViewHolder.itemView.getContext(), 6));
            goodsTv.setText(recommendGoodsBean.getTitle());
            yishouNum_tv.setText(recommendGoodsBean.getSales_volume());
            priceTv.setText(recommendGoodsBean.getPrice());
        }
    }

    /**
     * Marks exactly one of the four tabs, in the order product 0, comments 1, recommendations 2,
     * details 3; any other value leaves the indicators as they are.
     */
    private void checkFunction(int type) {
        switch (type) {
            case 3:
                shangpinIv.setVisibility(View.GONE);
                pingjiaIv.setVisibility(View.GONE);
                tuijianIv.setVisibility(View.GONE);
                xiangqingIv.setVisibility(View.VISIBLE);
                break;
            case 2:
                shangpinIv.setVisibility(View.GONE);
                pingjiaIv.setVisibility(View.GONE);
                tuijianIv.setVisibility(View.VISIBLE);
                xiangqingIv.setVisibility(View.GONE);
                break;
            case 1:
                shangpinIv.setVisibility(View.GONE);
                pingjiaIv.setVisibility(View.VISIBLE);
                tuijianIv.setVisibility(View.GONE);
                xiangqingIv.setVisibility(View.GONE);
                break;
            case 0:
                shangpinIv.setVisibility(View.VISIBLE);
                pingjiaIv.setVisibility(View.GONE);
                tuijianIv.setVisibility(View.GONE);
                xiangqingIv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Handles both the share platform's result and the address picker's result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding here lets the Umeng share listener in share() receive its result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // An address counts as chosen when result code 50 comes back with data; the request code
        // is not checked, and the "info" extra must hold an address bean.
        if(data!= null && resultCode == 50) {
            MyAddressBean.DataBean bean = (MyAddressBean.DataBean) data.getSerializableExtra("info");
            addressStr = bean.getAddress();
            addressTv.setText(addressStr);

        }
    }
    /**
     * Runs onBack before the normal back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        onBack();
        super.onBackPressed();
    }

    /**
     * When this activity is the root of its task, closing it would leave no app screen underneath,
     * so the main screen is started first.
     */
    private void onBack() {
        if (isTaskRoot()) {
            startActivity(new Intent(this,MainActivity.class));
        }
    }
}
