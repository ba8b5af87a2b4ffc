/*
 * A ViewPager that can be locked against swiping. It also swallows an IllegalArgumentException
 * thrown while intercepting touches and treats that event as not intercepted.
 */
package com.ralraro.collagemaker.saleenalib.mylib.scrollgalleryview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class HackyViewPager extends ViewPager {

    public boolean locked;

    public HackyViewPager(Context context) {
        super(context);
        locked = false;
    }

    public HackyViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
        locked = false;
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(!locked) {
            try {
                return super.onInterceptTouchEvent(event);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The short-circuit means a locked pager never passes the event on to ViewPager.
        return !locked && super.onTouchEvent(event);

    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
