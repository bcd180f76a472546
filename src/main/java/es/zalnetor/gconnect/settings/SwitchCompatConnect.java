/*
 * SwitchCompat subclass that keeps normal measuring, except that on devices older than Jelly Bean
 * it forces the measured height to a fixed dimension resource.
 */
package es.zalnetor.gconnect.settings;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

import es.zalnetor.gconnect.R;

public class SwitchCompatConnect extends SwitchCompat {
    public SwitchCompatConnect(Context context) {
        super(context);
    }

    public SwitchCompatConnect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchCompatConnect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so that the measured width and state exist before the height is
        // replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Before Jelly Bean the switch gets a fixed height from resources
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // getDimension returns pixels as a float, and the cast truncates it. For example, 31.5
            // px becomes 31.
            int height = (int) getContext().getResources().getDimension(R.dimen.switchcompat_gingerbread_height);
            // The width and its state bits are kept as super measured them. Only the height is
            // replaced, with no state flags.
            setMeasuredDimension(ViewCompat.getMeasuredWidthAndState(this), height);
        }

    }
}
