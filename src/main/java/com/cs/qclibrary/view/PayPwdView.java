/*
 * Keeps the typed digits in a StringBuilder that addDigit and deleteDigit edit, and each change
 * asks for a redraw. onDraw draws LENGTH boxes across the width and puts a dot in as many leading
 * boxes as there are digits.
 */
package com.cs.qclibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Six boxes for the pay password, a dot for each digit typed. Digits come from PayFragment's
 * keypad; the sixth one hands the password to the InputCallBack.
 */
public class PayPwdView extends View {
    public static final int LENGTH = 6;

    public interface InputCallBack {
        void onInputFinish(String password);
    }

    private final StringBuilder password = new StringBuilder();
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private InputCallBack inputCallBack;

    public PayPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2);
        boxPaint.setColor(Color.parseColor("#FF999999"));
        dotPaint.setColor(Color.parseColor("#FF333333"));
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    public void addDigit(String digit) {
        // Digits beyond six are ignored, so the callback fires once, when the length reaches
        // exactly six; deleting a digit and typing again fires it anew.
        if (password.length() >= LENGTH) return;
        password.append(digit);
        invalidate();
        if (password.length() == LENGTH && inputCallBack != null) {
            // The password stays in the view after this; nothing here clears it.
            inputCallBack.onInputFinish(password.toString());
        }
    }

    public void deleteDigit() {
        if (password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each box takes a sixth of the width: at 600 px a box is 100 px, and the dots sit at x =
        // 50, 150 and so on, with radius 12.5.
        float box = (float) getWidth() / LENGTH;
        for (int i = 0; i < LENGTH; i++) {
            // The 1 px inset on each side leaves a 2 px gap between neighbouring boxes and keeps
            // the outline inside the view.
            canvas.drawRect(i * box + 1, 1, (i + 1) * box - 1, getHeight() - 1, boxPaint);
            if (i < password.length()) {
                canvas.drawCircle(i * box + box / 2, getHeight() / 2f, box / 8, dotPaint);
            }
        }
    }
}
