/*
 * Binds the views of the points-goods details screen into IntegralShopDetailsActivity's fields,
 * and routes clicks from fourteen of them to the activity's single onViewClicked(View) handler.
 * Construction does every lookup at once and throws as soon as a listed id is missing or has the
 * wrong type, so the layout and the activity's fields must stay in step. unbind() reverses the
 * work: it clears the activity's fields, then detaches each stored listener. It may be called only
 * once per binding.
 */
package com.cs.tpy.ui.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.qclibrary.view.MyBanner;
import com.cs.tpy.R;

public class IntegralShopDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind() sets it to null and uses it as the marker
     * that the binding is still live, so a second unbind() throws.
     */
    private IntegralShopDetailsActivity target;

    /**
     * Keeps each view that got a click listener so unbind() can detach it. Each must be assigned
     * in the constructor because unbind() dereferences all of them without a null check.
     */
    private View backIv1View, shareIvView, specIvView, infoIvView, addressIvView, serviceIvView, chakanTvView, backIv2View, shangpinLiView, tuijianLiView, lianxikefuTvView, xiangqingIvView, xiangqingLiView, duihuanTvView;

    /**
     * Uses the window's decor view as the search root, so it works only after the layout has been
     * placed in the window; otherwise the required lookups throw.
     */
    public IntegralShopDetailsActivity_ViewBinding(IntegralShopDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * If a lookup throws, the constructor stops part way and leaves earlier fields set and later
     * ones null. No binding object is returned, so nothing can call unbind() to clear them.
     */
    public IntegralShopDetailsActivity_ViewBinding(final IntegralShopDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is absent, and fails likewise when the view is not a MyBanner.
        target.goodsBanner = Utils.findRequiredViewAsType(source, R.id.goods_banner, "field 'goodsBanner'", MyBanner.class);
        // Each clickable view is first found as a plain View, so the same object can be cast into
        // the field and also keep the listener. The quoted text names both the field and the
        // method for the error message.
        view = Utils.findRequiredView(source, R.id.back_iv1, "field 'backIv1' and method 'onViewClicked'");
        target.backIv1 = Utils.castView(view, R.id.back_iv1, "field 'backIv1'", ImageView.class);
        // The View is kept here rather than read back from target.backIv1 later, because unbind()
        // nulls the target fields before it detaches the listeners.
        backIv1View = view;
        // Butter Knife's DebouncingOnClickListener drops any further click, on this or any other
        // debounced view, until its posted re-enable runs on the main thread. A quick double tap
        // therefore reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view calls the same handler and passes itself as v, so the
                // handler can tell them apart only from v, for example by its id. Adding a
                // clickable view means handling it there as well as binding it here.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_iv, "field 'shareIv' and method 'onViewClicked'");
        target.shareIv = Utils.castView(view, R.id.share_iv, "field 'shareIv'", ImageView.class);
        shareIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These text views have no click handling, so only their id and their TextView type are
        // checked.
        target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'goodsNameTv'", TextView.class);
        target.goodPriceTv = Utils.findRequiredViewAsType(source, R.id.good_price_tv, "field 'goodPriceTv'", TextView.class);
        target.yishouTv = Utils.findRequiredViewAsType(source, R.id.yishou_tv, "field 'yishouTv'", TextView.class);
        target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
        target.specInfoTv = Utils.findRequiredViewAsType(source, R.id.spec_info_tv, "field 'specInfoTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.spec_iv, "field 'specIv' and method 'onViewClicked'");
        target.specIv = Utils.castView(view, R.id.spec_iv, "field 'specIv'", ImageView.class);
        specIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.info_iv, "field 'infoIv' and method 'onViewClicked'");
        target.infoIv = Utils.castView(view, R.id.info_iv, "field 'infoIv'", ImageView.class);
        infoIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.address_iv, "field 'addressIv' and method 'onViewClicked'");
        target.addressIv = Utils.castView(view, R.id.address_iv, "field 'addressIv'", ImageView.class);
        addressIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
        target.serviceInfoTv = Utils.findRequiredViewAsType(source, R.id.service_info_tv, "field 'serviceInfoTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.service_iv, "field 'serviceIv' and method 'onViewClicked'");
        target.serviceIv = Utils.castView(view, R.id.service_iv, "field 'serviceIv'", ImageView.class);
        serviceIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound as a RecyclerView only; its adapter and layout manager are left to the activity.
        target.recommentRc = Utils.findRequiredViewAsType(source, R.id.recomment_rc, "field 'recommentRc'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.chakan_tv, "field 'chakanTv' and method 'onViewClicked'");
        target.chakanTv = Utils.castView(view, R.id.chakan_tv, "field 'chakanTv'", TextView.class);
        chakanTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The WebView and the NestedScrollView are only referenced here; loading content and
        // handling scrolling stay in the activity.
        target.detailsWebview = Utils.findRequiredViewAsType(source, R.id.details_webview, "field 'detailsWebview'", WebView.class);
        target.goodScrollview = Utils.findRequiredViewAsType(source, R.id.good_scrollview, "field 'goodScrollview'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.back_iv2, "field 'backIv2' and method 'onViewClicked'");
        target.backIv2 = Utils.castView(view, R.id.back_iv2, "field 'backIv2'", ImageView.class);
        backIv2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // shangpinIv is bound without a listener, while shangpinLi below receives the clicks. The
        // same pairing holds for tuijianIv and tuijianLi.
        target.shangpinIv = Utils.findRequiredViewAsType(source, R.id.shangpin_iv, "field 'shangpinIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.shangpin_li, "field 'shangpinLi' and method 'onViewClicked'");
        target.shangpinLi = Utils.castView(view, R.id.shangpin_li, "field 'shangpinLi'", LinearLayout.class);
        shangpinLiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tuijianIv = Utils.findRequiredViewAsType(source, R.id.tuijian_iv, "field 'tuijianIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tuijian_li, "field 'tuijianLi' and method 'onViewClicked'");
        target.tuijianLi = Utils.castView(view, R.id.tuijian_li, "field 'tuijianLi'", LinearLayout.class);
        tuijianLiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Both xiangqingIv and xiangqingLi get listeners. Each one reaches onViewClicked
        // separately, and only the view passed in tells them apart.
        view = Utils.findRequiredView(source, R.id.xiangqing_iv, "field 'xiangqingIv' and method 'onViewClicked'");
        target.xiangqingIv = Utils.castView(view, R.id.xiangqing_iv, "field 'xiangqingIv'", ImageView.class);
        xiangqingIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.xiangqing_li, "field 'xiangqingLi' and method 'onViewClicked'");
        target.xiangqingLi = Utils.castView(view, R.id.xiangqing_li, "field 'xiangqingLi'", LinearLayout.class);
        xiangqingLiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // functionLi, adminLi and mainRl are containers bound with no listeners, and they have no
        // entry in the stored-view list.
        target.functionLi = Utils.findRequiredViewAsType(source, R.id.function_li, "field 'functionLi'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.lianxikefu_tv, "field 'lianxikefuTv' and method 'onViewClicked'");
        target.lianxikefuTv = Utils.castView(view, R.id.lianxikefu_tv, "field 'lianxikefuTv'", TextView.class);
        lianxikefuTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.duihuan_tv, "field 'duihuanTv' and method 'onViewClicked'");
        target.duihuanTv = Utils.castView(view, R.id.duihuan_tv, "field 'duihuanTv'", TextView.class);
        duihuanTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.adminLi = Utils.findRequiredViewAsType(source, R.id.admin_li, "field 'adminLi'", LinearLayout.class);
        target.mainRl = Utils.findRequiredViewAsType(source, R.id.main_rl, "field 'mainRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local and clearing the field first makes the binding one-shot. A
        // second call sees null and throws IllegalStateException instead of touching views that
        // were already cleared.
        IntegralShopDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All 32 view fields of the activity are set to null, so the activity no longer holds
        // these views. Any later use of them in the activity gives a NullPointerException.
        target.goodsBanner = null;
        target.backIv1 = null;
        target.shareIv = null;
        target.goodsNameTv = null;
        target.goodPriceTv = null;
        target.yishouTv = null;
        target.text1 = null;
        target.specInfoTv = null;
        target.specIv = null;
        target.infoIv = null;
        target.text2 = null;
        target.addressTv = null;
        target.addressIv = null;
        target.text3 = null;
        target.serviceInfoTv = null;
        target.serviceIv = null;
        target.recommentRc = null;
        target.chakanTv = null;
        target.detailsWebview = null;
        target.goodScrollview = null;
        target.backIv2 = null;
        target.shangpinIv = null;
        target.shangpinLi = null;
        target.tuijianIv = null;
        target.tuijianLi = null;
        target.xiangqingIv = null;
        target.xiangqingLi = null;
        target.functionLi = null;
        target.lianxikefuTv = null;
        target.duihuanTv = null;
        target.adminLi = null;
        target.mainRl = null;

        // The listeners are removed as well, because each anonymous listener holds the activity
        // through the captured target parameter. The stored view is then dropped. These calls
        // would throw on a null stored view, which the constructor rules out by assigning all
        // fourteen.
        backIv1View.setOnClickListener(null);
        backIv1View = null;
        shareIvView.setOnClickListener(null);
        shareIvView = null;
        specIvView.setOnClickListener(null);
        specIvView = null;
        infoIvView.setOnClickListener(null);
        infoIvView = null;
        addressIvView.setOnClickListener(null);
        addressIvView = null;
        serviceIvView.setOnClickListener(null);
        serviceIvView = null;
        chakanTvView.setOnClickListener(null);
        chakanTvView = null;
        backIv2View.setOnClickListener(null);
        backIv2View = null;
        shangpinLiView.setOnClickListener(null);
        shangpinLiView = null;
        tuijianLiView.setOnClickListener(null);
        tuijianLiView = null;
        xiangqingIvView.setOnClickListener(null);
        xiangqingIvView = null;
        xiangqingLiView.setOnClickListener(null);
        xiangqingLiView = null;
        lianxikefuTvView.setOnClickListener(null);
        lianxikefuTvView = null;
        duihuanTvView.setOnClickListener(null);
        duihuanTvView = null;
    }
}
