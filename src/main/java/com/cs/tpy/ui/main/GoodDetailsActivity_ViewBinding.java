/*
 * Connects GoodDetailsActivity's view fields to the views in its window and routes taps on
 * eighteen of them to the activity's single onViewClicked(View) handler. The constructor finds
 * each view by id and casts it into a field. For clickable views it also keeps the view in a
 * private ...ClickView field and sets a debouncing listener. unbind undoes both steps: it clears
 * the activity's fields, then removes each listener through the kept views. The object holds the
 * activity until unbind, which can run only once.
 */
package com.cs.tpy.ui.main;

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

public class GoodDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second call is detected.
   */
  private GoodDetailsActivity target;

  /**
   * Clickable views are kept here as well as on the activity, because unbind clears the activity's
   * fields before it uses these views to remove the listeners.
   */
  private View backIv2ClickView;
  private View backIv1ClickView;
  private View shareIvClickView;
  private View specIvClickView;
  private View infoIvClickView;
  private View addressIvClickView;
  private View serviceIvClickView;
  private View chakanTvClickView;
  private View collectionTvClickView;
  private View serviceTvClickView;
  private View carTvClickView;
  private View buyLiClickView;
  private View shouwanLiClickView;
  private View shangpinLiClickView;
  private View pingjiaLiClickView;
  private View tuijianLiClickView;
  private View xiangqingLiClickView;
  /**
   * pingjia_chakan has no field on the activity, so this is the only reference kept to its view.
   */
  private View pingjiaChakanClickView;

  /**
   * Binds against the decor view, so any id in the activity's window can be found.
   */
  public GoodDetailsActivity_ViewBinding(GoodDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it and calls back into it.
   */
  public GoodDetailsActivity_ViewBinding(final GoodDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View first, so it can be both cast
    // into its field and given a listener.
    View view;
    // The description string only feeds the error raised when the id is missing; it names both the
    // field and the method that depend on the view.
    view = Utils.findRequiredView(source, R.id.back_iv2, "field 'backIv2' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView; a layout where back_iv2 has another
    // type fails here instead of at first use.
    target.backIv2 = Utils.castView(view, R.id.back_iv2, "field 'backIv2'", ImageView.class);
    backIv2ClickView = view;
    // DebouncingOnClickListener filters rapid repeat taps before doClick runs. p0 is the tapped
    // view, and onViewClicked must use its id to tell the eighteen sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler only need a typed lookup and a field assignment.
    target.functionLi = Utils.findRequiredViewAsType(source, R.id.function_li, "field 'functionLi'", LinearLayout.class);
    target.goodsBanner = Utils.findRequiredViewAsType(source, R.id.goods_banner, "field 'goodsBanner'", MyBanner.class);
    // Same pattern as back_iv2: find, cast, keep, listen.
    view = Utils.findRequiredView(source, R.id.back_iv1, "field 'backIv1' and method 'onViewClicked'");
    target.backIv1 = Utils.castView(view, R.id.back_iv1, "field 'backIv1'", ImageView.class);
    backIv1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_iv, "field 'shareIv' and method 'onViewClicked'");
    target.shareIv = Utils.castView(view, R.id.share_iv, "field 'shareIv'", ImageView.class);
    shareIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // goods_name_tv and the text views that follow are plain fields with no listener.
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'goodsNameTv'", TextView.class);
    target.goodPriceTv = Utils.findRequiredViewAsType(source, R.id.good_price_tv, "field 'goodPriceTv'", TextView.class);
    target.yishouTv = Utils.findRequiredViewAsType(source, R.id.yishou_tv, "field 'yishouTv'", TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.specInfoTv = Utils.findRequiredViewAsType(source, R.id.spec_info_tv, "field 'specInfoTv'", TextView.class);
    // spec_iv and info_iv share the same handler as the back and share buttons.
    view = Utils.findRequiredView(source, R.id.spec_iv, "field 'specIv' and method 'onViewClicked'");
    target.specIv = Utils.castView(view, R.id.spec_iv, "field 'specIv'", ImageView.class);
    specIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_iv, "field 'infoIv' and method 'onViewClicked'");
    target.infoIv = Utils.castView(view, R.id.info_iv, "field 'infoIv'", ImageView.class);
    infoIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_iv, "field 'addressIv' and method 'onViewClicked'");
    target.addressIv = Utils.castView(view, R.id.address_iv, "field 'addressIv'", ImageView.class);
    addressIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    target.serviceInfoTv = Utils.findRequiredViewAsType(source, R.id.service_info_tv, "field 'serviceInfoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.service_iv, "field 'serviceIv' and method 'onViewClicked'");
    target.serviceIv = Utils.castView(view, R.id.service_iv, "field 'serviceIv'", ImageView.class);
    serviceIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the two RecyclerView fields are assigned; no adapter or layout manager is set here.
    target.pingjianumTv = Utils.findRequiredViewAsType(source, R.id.pingjianum_tv, "field 'pingjianumTv'", TextView.class);
    target.pingjiaRc = Utils.findRequiredViewAsType(source, R.id.pingjia_rc, "field 'pingjiaRc'", RecyclerView.class);
    target.recommentRc = Utils.findRequiredViewAsType(source, R.id.recomment_rc, "field 'recommentRc'", RecyclerView.class);
    // chakan_tv is a TextView wired to the same onViewClicked as the image buttons, so the handler
    // cannot rely on the view's type.
    view = Utils.findRequiredView(source, R.id.chakan_tv, "field 'chakanTv' and method 'onViewClicked'");
    target.chakanTv = Utils.castView(view, R.id.chakan_tv, "field 'chakanTv'", TextView.class);
    chakanTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The WebView and NestedScrollView are only looked up; nothing here loads content or listens
    // for scrolling.
    target.detailsWebview = Utils.findRequiredViewAsType(source, R.id.details_webview, "field 'detailsWebview'", WebView.class);
    target.goodScrollview = Utils.findRequiredViewAsType(source, R.id.good_scrollview, "field 'goodScrollview'", NestedScrollView.class);
    // collection_tv, service_tv and car_tv are TextViews, each with its own debouncing listener
    // leading to the same handler.
    view = Utils.findRequiredView(source, R.id.collection_tv, "field 'collectionTv' and method 'onViewClicked'");
    target.collectionTv = Utils.castView(view, R.id.collection_tv, "field 'collectionTv'", TextView.class);
    collectionTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_tv, "field 'serviceTv' and method 'onViewClicked'");
    target.serviceTv = Utils.castView(view, R.id.service_tv, "field 'serviceTv'", TextView.class);
    serviceTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_tv, "field 'carTv' and method 'onViewClicked'");
    target.carTv = Utils.castView(view, R.id.car_tv, "field 'carTv'", TextView.class);
    carTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The listener is set on the LinearLayout itself, so p0 arrives as the layout and not as one
    // of its children.
    view = Utils.findRequiredView(source, R.id.buy_li, "field 'buyLi' and method 'onViewClicked'");
    target.buyLi = Utils.castView(view, R.id.buy_li, "field 'buyLi'", LinearLayout.class);
    buyLiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shouwan_li, "field 'shouwanLi' and method 'onViewClicked'");
    target.shouwanLi = Utils.castView(view, R.id.shouwan_li, "field 'shouwanLi'", LinearLayout.class);
    shouwanLiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four ImageViews are stored without listeners; the matching _li layouts below are the
    // click targets.
    target.shangpinIv = Utils.findRequiredViewAsType(source, R.id.shangpin_iv, "field 'shangpinIv'", ImageView.class);
    target.pingjiaIv = Utils.findRequiredViewAsType(source, R.id.pingjia_iv, "field 'pingjiaIv'", ImageView.class);
    target.tuijianIv = Utils.findRequiredViewAsType(source, R.id.tuijian_iv, "field 'tuijianIv'", ImageView.class);
    target.xiangqingIv = Utils.findRequiredViewAsType(source, R.id.xiangqing_iv, "field 'xiangqingIv'", ImageView.class);
    // Each of the four _li layouts gets its own listener, all ending in onViewClicked.
    view = Utils.findRequiredView(source, R.id.shangpin_li, "field 'shangpinLi' and method 'onViewClicked'");
    target.shangpinLi = Utils.castView(view, R.id.shangpin_li, "field 'shangpinLi'", LinearLayout.class);
    shangpinLiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pingjia_li, "field 'pingjiaLi' and method 'onViewClicked'");
    target.pingjiaLi = Utils.castView(view, R.id.pingjia_li, "field 'pingjiaLi'", LinearLayout.class);
    pingjiaLiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuijian_li, "field 'tuijianLi' and method 'onViewClicked'");
    target.tuijianLi = Utils.castView(view, R.id.tuijian_li, "field 'tuijianLi'", LinearLayout.class);
    tuijianLiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiangqing_li, "field 'xiangqingLi' and method 'onViewClicked'");
    target.xiangqingLi = Utils.castView(view, R.id.xiangqing_li, "field 'xiangqingLi'", LinearLayout.class);
    xiangqingLiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // main_rl is the last field assigned; what follows only sets a listener.
    target.mainRl = Utils.findRequiredViewAsType(source, R.id.main_rl, "field 'mainRl'", RelativeLayout.class);
    // Unlike the other lookups, this one asks only for the method: the view must exist, but it is
    // not cast or stored on the activity.
    view = Utils.findRequiredView(source, R.id.pingjia_chakan, "method 'onViewClicked'");
    pingjiaChakanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * May be called at most once. Afterwards the activity's fields are all null, and none of the
   * eighteen views calls back into it.
   */
  @Override
  public void unbind() {
    GoodDetailsActivity target = this.target;
    // target is checked and nulled first, so a repeated call throws instead of running the
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 38 view fields, so the activity no longer holds the views through them.
    target.backIv2 = null;
    target.functionLi = null;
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
    target.pingjianumTv = null;
    target.pingjiaRc = null;
    target.recommentRc = null;
    target.chakanTv = null;
    target.detailsWebview = null;
    target.goodScrollview = null;
    target.collectionTv = null;
    target.serviceTv = null;
    target.carTv = null;
    target.buyLi = null;
    target.shouwanLi = null;
    target.shangpinIv = null;
    target.pingjiaIv = null;
    target.tuijianIv = null;
    target.xiangqingIv = null;
    target.shangpinLi = null;
    target.pingjiaLi = null;
    target.tuijianLi = null;
    target.xiangqingLi = null;
    target.mainRl = null;

    // Removing each listener breaks the chain from view to listener to activity, since every
    // listener captured target; the kept view is then dropped too.
    backIv2ClickView.setOnClickListener(null);
    backIv2ClickView = null;
    backIv1ClickView.setOnClickListener(null);
    backIv1ClickView = null;
    shareIvClickView.setOnClickListener(null);
    shareIvClickView = null;
    specIvClickView.setOnClickListener(null);
    specIvClickView = null;
    infoIvClickView.setOnClickListener(null);
    infoIvClickView = null;
    addressIvClickView.setOnClickListener(null);
    addressIvClickView = null;
    serviceIvClickView.setOnClickListener(null);
    serviceIvClickView = null;
    chakanTvClickView.setOnClickListener(null);
    chakanTvClickView = null;
    collectionTvClickView.setOnClickListener(null);
    collectionTvClickView = null;
    serviceTvClickView.setOnClickListener(null);
    serviceTvClickView = null;
    carTvClickView.setOnClickListener(null);
    carTvClickView = null;
    buyLiClickView.setOnClickListener(null);
    buyLiClickView = null;
    shouwanLiClickView.setOnClickListener(null);
    shouwanLiClickView = null;
    shangpinLiClickView.setOnClickListener(null);
    shangpinLiClickView = null;
    pingjiaLiClickView.setOnClickListener(null);
    pingjiaLiClickView = null;
    tuijianLiClickView.setOnClickListener(null);
    tuijianLiClickView = null;
    xiangqingLiClickView.setOnClickListener(null);
    xiangqingLiClickView = null;
    // pingjia_chakan is cleared here even though it has no activity field, because its listener
    // was set the same way as the others.
    pingjiaChakanClickView.setOnClickListener(null);
    pingjiaChakanClickView = null;
  }
}
