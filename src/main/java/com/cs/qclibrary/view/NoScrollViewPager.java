/*
 * A ViewPager whose swiping is off unless setScroll(true) is called, since isScroll starts false.
 */
package com.cs.qclibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager
{
	private boolean isScroll;

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{

		// When swiping is off, it never intercepts, so child views keep their touches.
		return isScroll?super.onInterceptTouchEvent(ev):false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{

		// Returning true when swiping is off consumes the touch without turning the page.
		return isScroll?super.onTouchEvent(ev):true;
	}

	public void setScroll(boolean isScroll)
	{
		this.isScroll = isScroll;
	}
}
