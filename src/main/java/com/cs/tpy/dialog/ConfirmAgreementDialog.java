package com.cs.tpy.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.cs.tpy.R;

/**
 * The first-launch dialog asking the user to accept the user agreement and the privacy policy.
 * It can't be dismissed without an answer: agree reports BUTTON_POSITIVE, decline BUTTON_NEGATIVE.
 */
public class ConfirmAgreementDialog extends AlertDialog {

    public ConfirmAgreementDialog(Context context) {
        super(context);
        setTitle(R.string.agreement_title);
        setMessage(context.getString(R.string.agreement_message));
        setCancelable(false);
    }

    /** Gets both answers; the dialog closes first. */
    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        setButton(BUTTON_POSITIVE, getContext().getString(R.string.agreement_agree), listener);
        setButton(BUTTON_NEGATIVE, getContext().getString(R.string.agreement_decline), listener);
    }
}
