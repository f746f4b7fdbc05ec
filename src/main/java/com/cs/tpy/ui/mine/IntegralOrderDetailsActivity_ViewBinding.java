/*
 * Connects an order-details screen to its layout and clears that connection again. The constructor
 * looks up every widget by resource id under a root view and stores it in the activity's fields.
 * Eight of those widgets also get a click listener that sends the tapped view to the activity's
 * single onViewClicked method. unbind nulls the activity's fields and removes those listeners. The
 * constructor must run after the layout is in place, and unbind may run only once per binding.
 */
package com.cs.tpy.ui.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.tpy.R;

public class IntegralOrderDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, so a null value here means the binding has
     * already been released.
     */
    private IntegralOrderDetailsActivity target;

    /**
     * The eight clickable views are kept separately from the activity's fields so that unbind can
     * still reach them to remove their listeners after those fields are nulled.
     */
    private View backIvView;
    private View quxiaoTvView;
    private View tixingTvView;
    private View fukuanTvView;
    private View wuliuTvView;
    private View shouhuoTvView;
    private View deleteTvView;
    private View kefuTvView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or every lookup below fails.
     */
    public IntegralOrderDetailsActivity_ViewBinding(IntegralOrderDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required: a missing id or a view of the wrong class throws at once, with the
     * quoted field description in the error, rather than leaving a null field.
     */
    public IntegralOrderDetailsActivity_ViewBinding(final IntegralOrderDetailsActivity target, View source) {
        this.target = target;

        // One local is reused for each clickable widget, because the uncast view is needed both
        // for the listener and for the stored field.
        View view;
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
        backIvView = view;
        // The debouncing listener drops taps that come in too quickly after one another, so a
        // double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All clickable widgets share this one callback, so onViewClicked has to tell them
                // apart by the view it is passed.
                target.onViewClicked(p0);
            }
        });
        // Views with no click handling use a single call that does the lookup and the cast
        // together, so nothing else is kept for them.
        target.daifukuanBgIv = Utils.findRequiredViewAsType(source, R.id.daifukuan_bg_iv, "field 'daifukuanBgIv'", ImageView.class);
        target.daifukuanTextTv = Utils.findRequiredViewAsType(source, R.id.daifukuan_text_tv, "field 'daifukuanTextTv'", TextView.class);
        target.topFr = Utils.findRequiredViewAsType(source, R.id.top_fr, "field 'topFr'", FrameLayout.class);
        target.addressIv = Utils.findRequiredViewAsType(source, R.id.address_iv, "field 'addressIv'", ImageView.class);
        target.orderNameTv = Utils.findRequiredViewAsType(source, R.id.order_name_tv, "field 'orderNameTv'", TextView.class);
        target.orderPhoneTv = Utils.findRequiredViewAsType(source, R.id.order_phone_tv, "field 'orderPhoneTv'", TextView.class);
        target.orderAddressTv = Utils.findRequiredViewAsType(source, R.id.order_address_tv, "field 'orderAddressTv'", TextView.class);
        target.orderAddressRl = Utils.findRequiredViewAsType(source, R.id.order_address_rl, "field 'orderAddressRl'", RelativeLayout.class);
        target.addressRl = Utils.findRequiredViewAsType(source, R.id.address_rl, "field 'addressRl'", RelativeLayout.class);
        target.goodRc = Utils.findRequiredViewAsType(source, R.id.good_rc, "field 'goodRc'", RecyclerView.class);
        target.totolPriceTv = Utils.findRequiredViewAsType(source, R.id.totol_price_tv, "field 'totolPriceTv'", TextView.class);
        target.payStatusTv = Utils.findRequiredViewAsType(source, R.id.pay_status_tv, "field 'payStatusTv'", TextView.class);
        target.peisongTv = Utils.findRequiredViewAsType(source, R.id.peisong_tv, "field 'peisongTv'", TextView.class);
        target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'orderNumTv'", TextView.class);
        target.createtimeTv = Utils.findRequiredViewAsType(source, R.id.createtime_tv, "field 'createtimeTv'", TextView.class);
        target.payTimeTv = Utils.findRequiredViewAsType(source, R.id.pay_time_tv, "field 'payTimeTv'", TextView.class);
        // Same pattern as the back button: lookup, cast into the field, keep the raw view, attach
        // a click listener.
        view = Utils.findRequiredView(source, R.id.quxiao_tv, "field 'quxiaoTv' and method 'onViewClicked'");
        target.quxiaoTv = Utils.castView(view, R.id.quxiao_tv, "field 'quxiaoTv'", TextView.class);
        quxiaoTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tixing_tv, "field 'tixingTv' and method 'onViewClicked'");
        target.tixingTv = Utils.castView(view, R.id.tixing_tv, "field 'tixingTv'", TextView.class);
        tixingTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fukuan_tv, "field 'fukuanTv' and method 'onViewClicked'");
        target.fukuanTv = Utils.castView(view, R.id.fukuan_tv, "field 'fukuanTv'", TextView.class);
        fukuanTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wuliu_tv, "field 'wuliuTv' and method 'onViewClicked'");
        target.wuliuTv = Utils.castView(view, R.id.wuliu_tv, "field 'wuliuTv'", TextView.class);
        wuliuTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.shouhuo_tv, "field 'shouhuoTv' and method 'onViewClicked'");
        target.shouhuoTv = Utils.castView(view, R.id.shouhuo_tv, "field 'shouhuoTv'", TextView.class);
        shouhuoTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_tv, "field 'deleteTv' and method 'onViewClicked'");
        target.deleteTv = Utils.castView(view, R.id.delete_tv, "field 'deleteTv'", TextView.class);
        deleteTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The image and text pairs for the other order stages are bound in the same way as the
        // first pair near the top.
        target.daifahuoBgIv = Utils.findRequiredViewAsType(source, R.id.daifahuo_bg_iv, "field 'daifahuoBgIv'", ImageView.class);
        target.daifahuoTextTv = Utils.findRequiredViewAsType(source, R.id.daifahuo_text_tv, "field 'daifahuoTextTv'", TextView.class);
        target.daipingjiaBgIv = Utils.findRequiredViewAsType(source, R.id.daipingjia_bg_iv, "field 'daipingjiaBgIv'", ImageView.class);
        target.daipingjiaTextTv = Utils.findRequiredViewAsType(source, R.id.daipingjia_text_tv, "field 'daipingjiaTextTv'", TextView.class);
        target.wanchengBgIv = Utils.findRequiredViewAsType(source, R.id.wancheng_bg_iv, "field 'wanchengBgIv'", ImageView.class);
        target.wanchengTextTv = Utils.findRequiredViewAsType(source, R.id.wancheng_text_tv, "field 'wanchengTextTv'", TextView.class);
        target.quxiaoBgIv = Utils.findRequiredViewAsType(source, R.id.quxiao_bg_iv, "field 'quxiaoBgIv'", ImageView.class);
        target.quxiaoTextTv = Utils.findRequiredViewAsType(source, R.id.quxiao_text_tv, "field 'quxiaoTextTv'", TextView.class);
        // The last clickable widget; like the others, its listener is removed in unbind.
        view = Utils.findRequiredView(source, R.id.kefu_tv, "field 'kefuTv' and method 'onViewClicked'");
        target.kefuTv = Utils.castView(view, R.id.kefu_tv, "field 'kefuTv'", TextView.class);
        kefuTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The root layout is bound last; lookup order has no effect, because every view is
        // searched under the same source.
        target.mainRl = Utils.findRequiredViewAsType(source, R.id.main_rl, "field 'mainRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field cleared before any other work, so a second
        // call to unbind throws instead of running on a released activity.
        IntegralOrderDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field stops the activity from holding on to views after unbind, and any
        // later use of these fields fails with a NullPointerException.
        target.backIv = null;
        target.daifukuanBgIv = null;
        target.daifukuanTextTv = null;
        target.topFr = null;
        target.addressIv = null;
        target.orderNameTv = null;
        target.orderPhoneTv = null;
        target.orderAddressTv = null;
        target.orderAddressRl = null;
        target.addressRl = null;
        target.goodRc = null;
        target.totolPriceTv = null;
        target.payStatusTv = null;
        target.peisongTv = null;
        target.orderNumTv = null;
        target.createtimeTv = null;
        target.payTimeTv = null;
        target.quxiaoTv = null;
        target.tixingTv = null;
        target.fukuanTv = null;
        target.wuliuTv = null;
        target.shouhuoTv = null;
        target.deleteTv = null;
        target.daifahuoBgIv = null;
        target.daifahuoTextTv = null;
        target.daipingjiaBgIv = null;
        target.daipingjiaTextTv = null;
        target.wanchengBgIv = null;
        target.wanchengTextTv = null;
        target.quxiaoBgIv = null;
        target.quxiaoTextTv = null;
        target.kefuTv = null;
        target.mainRl = null;

        // Each listener holds the final target, so removing it breaks the link from the view back
        // to the activity; the stored view reference is then dropped as well.
        backIvView.setOnClickListener(null);
        backIvView = null;
        quxiaoTvView.setOnClickListener(null);
        quxiaoTvView = null;
        tixingTvView.setOnClickListener(null);
        tixingTvView = null;
        fukuanTvView.setOnClickListener(null);
        fukuanTvView = null;
        wuliuTvView.setOnClickListener(null);
        wuliuTvView = null;
        shouhuoTvView.setOnClickListener(null);
        shouhuoTvView = null;
        deleteTvView.setOnClickListener(null);
        deleteTvView = null;
        kefuTvView.setOnClickListener(null);
        kefuTvView = null;
    }
}
