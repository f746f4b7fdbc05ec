/*
 * Single-method callback that hands the finished password input text to a listener.
 */
package com.cs.qclibrary.view.pay;

public interface OnPasswordInputFinish {
    void inputFinish(String text);
}
