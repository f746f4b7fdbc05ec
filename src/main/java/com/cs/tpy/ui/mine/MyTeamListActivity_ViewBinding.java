/*
 * Fills MyTeamListActivity's annotated view fields from a view tree and routes taps on xiaoshouLi
 * and kehuLi to its onViewClicked. The constructor looks up every view by id, and unbind later
 * nulls those fields and detaches the two click listeners. The two steps pair one to one, and
 * unbind may run only once.
 */
package com.cs.tpy.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;

public class MyTeamListActivity_ViewBinding implements Unbinder {
  private MyTeamListActivity target;

  /**
   * The two clickable views are kept here, apart from the activity's fields, so unbind can remove
   * their listeners after it has nulled the target's references.
   */
  private View xiaoshouLiView;

  private View kehuLiView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * set.
   */
  public MyTeamListActivity_ViewBinding(MyTeamListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyTeamListActivity_ViewBinding(final MyTeamListActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
    target.xiaoshouNumTv = Utils.findRequiredViewAsType(source, R.id.xiaoshou_num_tv, "field 'xiaoshouNumTv'", TextView.class);
    target.xiaoshouLineView = Utils.findRequiredViewAsType(source, R.id.xiaoshou_line_view, "field 'xiaoshouLineView'", TextView.class);
    // findRequiredView fails instead of returning null; the description string goes into the error
    // message if the id is missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.xiaoshou_li, "field 'xiaoshouLi' and method 'onViewClicked'");
    target.xiaoshouLi = Utils.castView(view, R.id.xiaoshou_li, "field 'xiaoshouLi'", LinearLayout.class);
    xiaoshouLiView = view;
    // DebouncingOnClickListener drops taps on any debounced view until the main thread runs the
    // re-enable it posts after an accepted tap, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.kehuNumTv = Utils.findRequiredViewAsType(source, R.id.kehu_num_tv, "field 'kehuNumTv'", TextView.class);
    target.kehuLineView = Utils.findRequiredViewAsType(source, R.id.kehu_line_view, "field 'kehuLineView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.kehu_li, "field 'kehuLi' and method 'onViewClicked'");
    target.kehuLi = Utils.castView(view, R.id.kehu_li, "field 'kehuLi'", LinearLayout.class);
    kehuLiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.teamRc = Utils.findRequiredViewAsType(source, R.id.team_rc, "field 'teamRc'", RecyclerView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.noData_tv, "field 'noDataTv'", TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
  }

  @Override
  public void unbind() {
    MyTeamListActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.xiaoshouNumTv = null;
    target.xiaoshouLineView = null;
    target.xiaoshouLi = null;
    target.kehuNumTv = null;
    target.kehuLineView = null;
    target.kehuLi = null;
    target.teamRc = null;
    target.noDataTv = null;
    target.text1 = null;
    target.text2 = null;

    xiaoshouLiView.setOnClickListener(null);
    xiaoshouLiView = null;
    kehuLiView.setOnClickListener(null);
    kehuLiView = null;
  }
}
