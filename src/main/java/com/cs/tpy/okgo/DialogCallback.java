/*
 * Extends JsonCallback so that each request shows a blocking loading dialog when it starts and
 * dismisses it when it finishes. The dialog is built for the given activity at construction.
 */
package com.cs.tpy.okgo;

import android.app.Activity;

import com.lzy.okgo.request.base.Request;

public abstract class DialogCallback<T> extends JsonCallback<T> {
    private NetLoadingDialog loadingDialog;

    private void initDialogs(Activity activity) {
        loadingDialog = new NetLoadingDialog(activity);
    }

    public DialogCallback(Activity activity) {
        super();
        initDialogs(activity);
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        loadingDialog.show();
    }

    @Override
    public void onFinish() {
        loadingDialog.dismiss();
    }
}
