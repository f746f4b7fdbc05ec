/*
 * Looks up every view the refund order details screen uses inside a given root view and stores
 * each one in the matching field of the activity. It also wires eight text views to the activity's
 * single onViewClicked handler, which must tell the actions apart by the view's id. The
 * one-argument constructor uses the window's decor view as the root and hands off to the
 * two-argument one, which does the work. Binding must therefore happen after the layout is set, or
 * the required lookups fail. unbind reverses all of it: it nulls the activity's fields, detaches
 * the click listeners and throws if it is called a second time.
 */
package com.cs.tpy.ui.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;

public class RefundOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private RefundOrderDetailsActivity target;

  /**
   * Each of these eight fields keeps a clickable view so unbind can still remove its listener
   * after the activity's own field for that view has been cleared.
   */
  private View quxiaoTvView;

  private View fukuanTvView;

  private View wuliuTvView;

  private View shouhuoTvView;

  private View deleteTvView;

  private View kefuTvView;

  private View tuikuanTvView;

  private View tixingTvView;

  public RefundOrderDetailsActivity_ViewBinding(RefundOrderDetailsActivity target) {
    // Binds against the whole window, so any view in the activity's content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public RefundOrderDetailsActivity_ViewBinding(final RefundOrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the field when the id is missing
    // from source or the view has another class. A layout change that drops or retypes a view
    // therefore fails at bind time rather than later as a null field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
    target.stausIv = Utils.findRequiredViewAsType(source, R.id.staus_iv, "field 'stausIv'", ImageView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.addressIv = Utils.findRequiredViewAsType(source, R.id.address_iv, "field 'addressIv'", ImageView.class);
    target.orderNameTv = Utils.findRequiredViewAsType(source, R.id.order_name_tv, "field 'orderNameTv'", TextView.class);
    target.orderPhoneTv = Utils.findRequiredViewAsType(source, R.id.order_phone_tv, "field 'orderPhoneTv'", TextView.class);
    target.orderAddressTv = Utils.findRequiredViewAsType(source, R.id.order_address_tv, "field 'orderAddressTv'", TextView.class);
    target.orderAddressRl = Utils.findRequiredViewAsType(source, R.id.order_address_rl, "field 'orderAddressRl'", RelativeLayout.class);
    target.addressRl = Utils.findRequiredViewAsType(source, R.id.address_rl, "field 'addressRl'", RelativeLayout.class);
    target.topFr = Utils.findRequiredViewAsType(source, R.id.top_fr, "field 'topFr'", FrameLayout.class);
    target.goodRc = Utils.findRequiredViewAsType(source, R.id.good_rc, "field 'goodRc'", RecyclerView.class);
    target.totolPriceTv = Utils.findRequiredViewAsType(source, R.id.totol_price_tv, "field 'totolPriceTv'", TextView.class);
    target.payStatusTv = Utils.findRequiredViewAsType(source, R.id.pay_status_tv, "field 'payStatusTv'", TextView.class);
    target.peisongTv = Utils.findRequiredViewAsType(source, R.id.peisong_tv, "field 'peisongTv'", TextView.class);
    target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'orderNumTv'", TextView.class);
    target.createtimeTv = Utils.findRequiredViewAsType(source, R.id.createtime_tv, "field 'createtimeTv'", TextView.class);
    target.payTimeTv = Utils.findRequiredViewAsType(source, R.id.pay_time_tv, "field 'payTimeTv'", TextView.class);
    target.tuikuanTimeTv = Utils.findRequiredViewAsType(source, R.id.tuikuan_time_tv, "field 'tuikuanTimeTv'", TextView.class);
    target.yuanyinTv = Utils.findRequiredViewAsType(source, R.id.yuanyin_tv, "field 'yuanyinTv'", TextView.class);
    target.miaoshuTv = Utils.findRequiredViewAsType(source, R.id.miaoshu_tv, "field 'miaoshuTv'", TextView.class);
    target.imgRc = Utils.findRequiredViewAsType(source, R.id.img_rc, "field 'imgRc'", RecyclerView.class);
    // Clickable views are first looked up without a type so the same instance can be cast into the
    // field and also kept locally for its listener; the description names the method, so an error
    // for a missing view also mentions the click binding.
    view = Utils.findRequiredView(source, R.id.quxiao_tv, "field 'quxiaoTv' and method 'onViewClicked'");
    target.quxiaoTv = Utils.castView(view, R.id.quxiao_tv, "field 'quxiaoTv'", TextView.class);
    quxiaoTvView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fukuan_tv, "field 'fukuanTv' and method 'onViewClicked'");
    target.fukuanTv = Utils.castView(view, R.id.fukuan_tv, "field 'fukuanTv'", TextView.class);
    fukuanTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wuliu_tv, "field 'wuliuTv' and method 'onViewClicked'");
    target.wuliuTv = Utils.castView(view, R.id.wuliu_tv, "field 'wuliuTv'", TextView.class);
    wuliuTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shouhuo_tv, "field 'shouhuoTv' and method 'onViewClicked'");
    target.shouhuoTv = Utils.castView(view, R.id.shouhuo_tv, "field 'shouhuoTv'", TextView.class);
    shouhuoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_tv, "field 'deleteTv' and method 'onViewClicked'");
    target.deleteTv = Utils.castView(view, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    deleteTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kefu_tv, "field 'kefuTv' and method 'onViewClicked'");
    target.kefuTv = Utils.castView(view, R.id.kefu_tv, "field 'kefuTv'", TextView.class);
    kefuTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuikuan_tv, "field 'tuikuanTv' and method 'onViewClicked'");
    target.tuikuanTv = Utils.castView(view, R.id.tuikuan_tv, "field 'tuikuanTv'", TextView.class);
    tuikuanTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tixing_tv, "field 'tixingTv' and method 'onViewClicked'");
    target.tixingTv = Utils.castView(view, R.id.tixing_tv, "field 'tixingTv'", TextView.class);
    tixingTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two are bound after the buttons; since the first missing view throws, this order only
    // decides which missing view gets reported.
    target.shibaiTv = Utils.findRequiredViewAsType(source, R.id.shibai_tv, "field 'shibaiTv'", TextView.class);
    target.shibaili = Utils.findRequiredViewAsType(source, R.id.shibai_li, "field 'shibaili'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RefundOrderDetailsActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding itself stops referring to the activity.
    this.target = null;

    // Nulling the activity's fields lets the views be released even while the activity object is
    // still reachable.
    target.titleBar = null;
    target.stausIv = null;
    target.statusTv = null;
    target.addressIv = null;
    target.orderNameTv = null;
    target.orderPhoneTv = null;
    target.orderAddressTv = null;
    target.orderAddressRl = null;
    target.addressRl = null;
    target.topFr = null;
    target.goodRc = null;
    target.totolPriceTv = null;
    target.payStatusTv = null;
    target.peisongTv = null;
    target.orderNumTv = null;
    target.createtimeTv = null;
    target.payTimeTv = null;
    target.tuikuanTimeTv = null;
    target.yuanyinTv = null;
    target.miaoshuTv = null;
    target.imgRc = null;
    target.quxiaoTv = null;
    target.fukuanTv = null;
    target.wuliuTv = null;
    target.shouhuoTv = null;
    target.deleteTv = null;
    target.kefuTv = null;
    target.tuikuanTv = null;
    target.tixingTv = null;
    target.shibaiTv = null;
    target.shibaili = null;

    // Each anonymous listener captures target, so a view that lives on elsewhere would otherwise
    // keep the activity alive and still forward clicks to it.
    quxiaoTvView.setOnClickListener(null);
    quxiaoTvView = null;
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
    tuikuanTvView.setOnClickListener(null);
    tuikuanTvView = null;
    tixingTvView.setOnClickListener(null);
    tixingTvView = null;
  }
}
