/*
 * RelativeLayout that, after each layout that changes its bounds, tells a listener whether its
 * height from the previous layout is greater than the height it was just offered. onMeasure
 * computes the flag, and onLayout, which runs after it, reports the flag. The listener defaults to
 * a no-op, so it never needs a null check.
 */
package es.zalnetor.gconnect.conversation.groups.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class HeightAlarmRelativeLayout extends RelativeLayout {
    private HeightChangeListener listener = HeightChangeListener.NO_OP;
    private boolean heightExceeded = false;

    public HeightAlarmRelativeLayout(Context context) {
        super(context);
    }

    public HeightAlarmRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeightAlarmRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        // getHeight() is the height from the previous layout, not the one just measured. For
        // example, a layout last laid out at 900 px and offered 800 px gives true; offered 1000
        // px, it gives false.
        heightExceeded = getHeight() > measureHeight;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The flag is reported only when the bounds changed, so a layout with the same bounds does
        // not pass on a changed flag.
        if (changed) {
            listener.onHeightChanged(heightExceeded);
        }
    }

    public void setOnHeightChangedListener(HeightChangeListener heightChangeListener) {
        // Null is turned into NO_OP, which keeps onLayout free of null checks.
        if (heightChangeListener == null) {
            heightChangeListener = HeightChangeListener.NO_OP;
        }
        listener = heightChangeListener;
    }

    public interface HeightChangeListener {
        HeightChangeListener NO_OP = new HeightChangeListener() {
            @Override
            public void onHeightChanged(boolean heightExceeded) {
                //No-op
            }
        };

        void onHeightChanged(boolean heightExceeded);
    }
}
