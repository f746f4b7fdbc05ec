/*
 * Binds the phone-binding screen's views to its fields and routes taps on the get-code button,
 * counting label and submit button to onViewClicked. The constructor must run before those fields
 * are used, and unbind undoes every step once.
 */
package com.cs.tpy.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;

public class BindPhoneActivity_ViewBinding
  implements Unbinder
{
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private BindPhoneActivity target;
  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View getcodeView;
  private View countView;
  private View loginView;
  
  public BindPhoneActivity_ViewBinding(BindPhoneActivity

    activity)
  {
    // Searches from the window's decor view, so every lookup needs the content view to be in place
    // already.
    this(activity, activity.getWindow().getDecorView());
  }
  
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source)
  {
    this.target = target;
    
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
    target.phoneEd = Utils.findRequiredViewAsType(source, R.id.phone_ed, "field 'phoneEd'", EditText.class);
    target.codeEd = Utils.findRequiredViewAsType(source, R.id.code_ed, "field 'codeEd'", EditText.class);
    // The required lookups throw if the id is absent or has the wrong type, quoting the field and
    // method name in the message.
    View view = Utils.findRequiredView(source, R.id.getcode_tv, "field 'getcodeTv' and method 'onViewClicked'");
    target.getcodeTv = Utils.castView(view, R.id.getcode_tv, "field 'getcodeTv'", TextView.class);
    getcodeView = view;
    // The debouncing listener drops a second click that lands before the first one is released, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.count_tv, "field 'countTv' and method 'onViewClicked'");
    target.countTv = Utils.castView(view, R.id.count_tv, "field 'countTv'", TextView.class);
    countView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onViewClicked'");
    target.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
  }
  
  public void unbind()
  {
    BindPhoneActivity target = this.target;
    // A second unbind throws instead of running again on already-cleared fields.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    
    target.titleBar = null;
    target.phoneEd = null;
    target.codeEd = null;
    target.getcodeTv = null;
    target.countTv = null;
    target.loginTv = null;
    
    // Removing the listeners drops the anonymous classes' reference to the activity.
    getcodeView.setOnClickListener(null);
    getcodeView = null;
    countView.setOnClickListener(null);
    countView = null;
    loginView.setOnClickListener(null);
    loginView = null;

    
  }
}
