/*
 * A ViewPager whose swiping can be switched off: while pagingEnabled is false, both touch handlers
 * return false without reaching ViewPager, so no drag or page change starts from touch.
 */
package com.ralraro.collagemaker.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    public boolean pagingEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return this.pagingEnabled ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return this.pagingEnabled ? super.onTouchEvent(ev) : false;
    }

}
