/*
 * Binds MemberCardDetailsActivity's eight view fields by id, wires its two tab containers to
 * onViewClicked, and undoes all of this on unbind. The two tab views are also kept in fields of
 * their own. This lets unbind detach their click listeners after the activity's fields have been
 * nulled.
 */
package com.cs.tpy.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;

public class MemberCardDetailsActivity_ViewBinding implements Unbinder {
  private MemberCardDetailsActivity target;

  /**
   * These are held apart from the target's fields because unbind clears the target first and still
   * needs these views to remove their listeners.
   */
  private View shouruLiViewRef;
  private View zhichuLiViewRef;

  @UiThread
  public MemberCardDetailsActivity_ViewBinding(MemberCardDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberCardDetailsActivity_ViewBinding(final MemberCardDetailsActivity target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.shouruLineView = Utils.findRequiredViewAsType(source, R.id.shouru_line_view, "field 'shouruLineView'", TextView.class);
    View view;
    // One lookup serves both the field and the click listener; the description names both uses so
    // a missing view is reported for each.
    view = Utils.findRequiredView(source, R.id.shouru_li, "field 'shouruLi' and method 'onViewClicked'");
    target.shouruLi = Utils.castView(view, R.id.shouru_li, "field 'shouruLi'", LinearLayout.class);
    shouruLiViewRef = view;
    // The debouncing listener ignores repeated clicks in quick succession and passes the clicked
    // view on, so onViewClicked can tell the tabs apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.zhichuLineView = Utils.findRequiredViewAsType(source, R.id.zhichu_line_view, "field 'zhichuLineView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zhichu_li, "field 'zhichuLi' and method 'onViewClicked'");
    target.zhichuLi = Utils.castView(view, R.id.zhichu_li, "field 'zhichuLi'", LinearLayout.class);
    zhichuLiViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.jifenRc = Utils.findRequiredViewAsType(source, R.id.jifen_rc, "field 'jifenRc'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberCardDetailsActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.text1 = null;
    target.shouruLineView = null;
    target.shouruLi = null;
    target.text2 = null;
    target.zhichuLineView = null;
    target.zhichuLi = null;
    target.jifenRc = null;

    // The listeners are detached so these views no longer hold a route back to the activity
    // through them.
    shouruLiViewRef.setOnClickListener(null);
    shouruLiViewRef = null;
    zhichuLiViewRef.setOnClickListener(null);
    zhichuLiViewRef = null;
  }
}
