/*
 * Builds the pay-password sheet each time its view is made: fills in the "extra_content" text if
 * one was passed, wires the close item, then inflates one key cell per KEYS entry into the grid
 * and routes taps to the PayPwdView, which collects the digits and calls the callback. The
 * callback is read only while the view is being created, so setPaySuccessCallBack has to run
 * before the sheet is shown.
 */
package com.cs.qclibrary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cs.qclibrary.R;
import com.cs.qclibrary.view.PayPwdView;

/**
 * The pay-password sheet: what is being paid ("extra_content"), the password boxes and a number
 * keypad. The typed password goes to the callback set with setPaySuccessCallBack.
 */
public class PayFragment extends DialogFragment {
    /**
     * Twelve cells in grid order: 1 to 9, an empty cell, 0 and 删除 (delete). The empty string gets
     * no listener and stays a blank cell that does nothing.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
    private PayPwdView.InputCallBack callBack;

    public void setPaySuccessCallBack(PayPwdView.InputCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay, container, false);
        if (getArguments() != null && getArguments().getString("extra_content") != null) {
            ((TextView) view.findViewById(R.id.pay_content_tv)).setText(getArguments().getString("extra_content"));
        }
        view.findViewById(R.id.pay_close_tv).setOnClickListener(v -> dismiss());
        PayPwdView pwdView = view.findViewById(R.id.pay_pwd_view);
        // Handed over once, here; a callback set after the view exists never reaches the password
        // view.
        pwdView.setInputCallBack(callBack);
        GridLayout keyboard = view.findViewById(R.id.pay_keyboard);
        for (String key : KEYS) {
            TextView button = (TextView) inflater.inflate(R.layout.item_pay_key, keyboard, false);
            button.setText(key);
            if (key.equals("删除")) {
                button.setOnClickListener(v -> pwdView.deleteDigit());
            } else if (!key.isEmpty()) {
                button.setOnClickListener(v -> pwdView.addDigit(key));
            }
            keyboard.addView(button);
        }
        return view;
    }
}
