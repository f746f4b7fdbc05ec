/*
 * Fills OrderDetailsActivity's view fields from a view tree by id and sends taps on nine of them,
 * including back_iv, quxiao_tv and tuikuan_tv, to the activity's single onViewClicked method,
 * which has to tell them apart by view id. The constructor does all lookups in one pass. unbind
 * reverses it by nulling every target field and detaching each of the nine listeners. A required
 * id missing from the layout, or a view of the wrong class, stops the constructor with an
 * exception, so the layout and the field types must change together.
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

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  private OrderDetailsActivity target;

  /**
   * Each clickable view is also held here so unbind can clear its listener; these nine fields and
   * the nine setOnClickListener(null) calls in unbind must stay in step with the click wiring
   * below.
   */
  private View backIvView;

  private View quxiaoTvView;

  private View tixingTvView;

  private View fukuanTvView;

  private View wuliuTvView;

  private View shouhuoTvView;

  private View deleteTvView;

  private View kefuTvView;

  private View tuikuanTvView;

  /**
   * The single-argument form searches from the activity's window decor view, which only holds the
   * order layout once the activity's content view is set.
   */
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    // view is reused as a temporary for each clickable id: findRequiredView fetches it, castView
    // checks it against the field type, and the same object gets the listener and is saved for
    // unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // All nine listeners are debounced, so taps on any of them are ignored until the main thread
    // runs the re-enable posted after the last accepted tap; this keeps, say, a double tap on
    // fukuan_tv from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without clicks go through findRequiredViewAsType, which combines the lookup and the
    // type check; the quoted field name appears only in the exception text.
    target.daifukuanBgIv = Utils.findRequiredViewAsType(source, R.id.daifukuan_bg_iv, "field 'daifukuanBgIv'", ImageView.class);
    target.daifukuanTextTv = Utils.findRequiredViewAsType(source, R.id.daifukuan_text_tv, "field 'daifukuanTextTv'", TextView.class);
    // Declared types are part of the contract: topFr must be a FrameLayout and the address rows
    // must be RelativeLayouts, or the cast check throws.
    target.topFr = Utils.findRequiredViewAsType(source, R.id.top_fr, "field 'topFr'", FrameLayout.class);
    target.addressIv = Utils.findRequiredViewAsType(source, R.id.address_iv, "field 'addressIv'", ImageView.class);
    target.orderNameTv = Utils.findRequiredViewAsType(source, R.id.order_name_tv, "field 'orderNameTv'", TextView.class);
    target.orderPhoneTv = Utils.findRequiredViewAsType(source, R.id.order_phone_tv, "field 'orderPhoneTv'", TextView.class);
    target.orderAddressTv = Utils.findRequiredViewAsType(source, R.id.order_address_tv, "field 'orderAddressTv'", TextView.class);
    target.orderAddressRl = Utils.findRequiredViewAsType(source, R.id.order_address_rl, "field 'orderAddressRl'", RelativeLayout.class);
    target.addressRl = Utils.findRequiredViewAsType(source, R.id.address_rl, "field 'addressRl'", RelativeLayout.class);
    // goodRc is only found here; its adapter and layout manager are left to the activity.
    target.goodRc = Utils.findRequiredViewAsType(source, R.id.good_rc, "field 'goodRc'", RecyclerView.class);
    target.totolPriceTv = Utils.findRequiredViewAsType(source, R.id.totol_price_tv, "field 'totolPriceTv'", TextView.class);
    target.payStatusTv = Utils.findRequiredViewAsType(source, R.id.pay_status_tv, "field 'payStatusTv'", TextView.class);
    target.peisongTv = Utils.findRequiredViewAsType(source, R.id.peisong_tv, "field 'peisongTv'", TextView.class);
    target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'orderNumTv'", TextView.class);
    target.createtimeTv = Utils.findRequiredViewAsType(source, R.id.createtime_tv, "field 'createtimeTv'", TextView.class);
    target.payTimeTv = Utils.findRequiredViewAsType(source, R.id.pay_time_tv, "field 'payTimeTv'", TextView.class);
    // quxiaoTv and the quxiao_bg_iv and quxiao_text_tv views bound further down are separate
    // fields with separate ids; only quxiao_tv gets a click listener.
    view = Utils.findRequiredView(source, R.id.quxiao_tv, "field 'quxiaoTv' and method 'onViewClicked'");
    target.quxiaoTv = Utils.castView(view, R.id.quxiao_tv, "field 'quxiaoTv'", TextView.class);
    quxiaoTvView = view;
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
    // These four image/text pairs, like the daifukuan pair above, get no listener, so tapping them
    // does nothing unless the activity adds its own handlers.
    target.daifahuoBgIv = Utils.findRequiredViewAsType(source, R.id.daifahuo_bg_iv, "field 'daifahuoBgIv'", ImageView.class);
    target.daifahuoTextTv = Utils.findRequiredViewAsType(source, R.id.daifahuo_text_tv, "field 'daifahuoTextTv'", TextView.class);
    target.daipingjiaBgIv = Utils.findRequiredViewAsType(source, R.id.daipingjia_bg_iv, "field 'daipingjiaBgIv'", ImageView.class);
    target.daipingjiaTextTv = Utils.findRequiredViewAsType(source, R.id.daipingjia_text_tv, "field 'daipingjiaTextTv'", TextView.class);
    target.wanchengBgIv = Utils.findRequiredViewAsType(source, R.id.wancheng_bg_iv, "field 'wanchengBgIv'", ImageView.class);
    target.wanchengTextTv = Utils.findRequiredViewAsType(source, R.id.wancheng_text_tv, "field 'wanchengTextTv'", TextView.class);
    target.quxiaoBgIv = Utils.findRequiredViewAsType(source, R.id.quxiao_bg_iv, "field 'quxiaoBgIv'", ImageView.class);
    target.quxiaoTextTv = Utils.findRequiredViewAsType(source, R.id.quxiao_text_tv, "field 'quxiaoTextTv'", TextView.class);
    // kefu_tv and tuikuan_tv are wired the same way as the earlier clickable views and share the
    // same onViewClicked entry point.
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
    // mainRl is bound last; nothing here depends on lookup order, since each lookup searches
    // source on its own.
    target.mainRl = Utils.findRequiredViewAsType(source, R.id.main_rl, "field 'mainRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // target is read into a local and the field is nulled first, so a second unbind fails at once
    // with IllegalStateException instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view tree; after this, any code
    // in the activity that touches these fields would meet null.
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
    target.tuikuanTv = null;
    target.mainRl = null;

    // Listeners are removed through the saved views, not through the target fields already nulled
    // above, which is why the nine view fields exist; each removal also releases the anonymous
    // listener's hold on target.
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
    tuikuanTvView.setOnClickListener(null);
    tuikuanTvView = null;
  }
}
