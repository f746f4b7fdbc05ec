/*
 * Wraps a non-cancelable AlertDialog that shows the loading layout. show and dismiss each check
 * the dialog's current state, so repeated calls do nothing extra.
 */
package com.cs.tpy.okgo;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.cs.tpy.R;

public class NetLoadingDialog {
    private AlertDialog dialog;

    Activity activity;

    /**
     * The context must be an Activity, or the cast throws.
     */
    public NetLoadingDialog(Context context) {
        activity = (Activity) context;
        dialog = new AlertDialog.Builder(context, R.style.AlertDialogStyle).create();
        dialog.setCancelable(false);
    }

    public void show() {
        // Nothing is shown over an activity that is finishing.
        if (activity.isFinishing()) return;
        if (dialog != null && !dialog.isShowing()) {
//            （必须在setContentView之前）
            dialog.show();
            dialog.setContentView(R.layout.loading_dialog);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
