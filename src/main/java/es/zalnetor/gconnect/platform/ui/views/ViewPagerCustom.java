/*
 * View pager whose swipe paging starts disabled. While disabled, it neither handles nor intercepts
 * touches; setPagingEnabled switches this at any time.
 */
package es.zalnetor.gconnect.platform.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerCustom extends ViewPager {
    private boolean pagingEnabled = false;

    public ViewPagerCustom(Context context) {
        super(context);
    }

    public ViewPagerCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return super.onTouchEvent(event);
        }

        // Returning false leaves the event unconsumed, so pages cannot be swiped.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }

        // Never intercepting lets child views keep receiving their touches.
        return false;
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
