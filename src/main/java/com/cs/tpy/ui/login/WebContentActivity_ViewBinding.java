/*
 * Finds the title bar and WebView of WebContentActivity by id under a root view and assigns them
 * to its fields; unbind clears both fields and the stored target. The one-argument constructor
 * searches the activity window's decor view.
 */
package com.cs.tpy.ui.login;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;

public class WebContentActivity_ViewBinding implements Unbinder {
    private WebContentActivity target;

    public WebContentActivity_ViewBinding(WebContentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WebContentActivity_ViewBinding(WebContentActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    }

    @Override
    public void unbind() {
        WebContentActivity target = this.target;
        // The target is nulled on the first unbind, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.webview = null;
    }
}
