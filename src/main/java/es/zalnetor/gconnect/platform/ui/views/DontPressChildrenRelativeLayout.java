package es.zalnetor.gconnect.platform.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * DontPressChildrenRelativeLayout is a {@link RelativeLayout} that passes its pressed state only
 * to the children that duplicate the parent state.
 */
public class DontPressChildrenRelativeLayout extends RelativeLayout {
    public DontPressChildrenRelativeLayout(Context context) {
        this(context, null);
    }

    public DontPressChildrenRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DontPressChildrenRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces the default dispatch. Only children with duplicateParentState enabled receive the
     * pressed state, and that includes being released. All other children are never pressed
     * through the parent.
     */
    @Override
    protected void dispatchSetPressed(boolean pressed) {
        for (int idx = 0; idx < getChildCount(); idx++) {
            if (getChildAt(idx).isDuplicateParentStateEnabled()) {
                getChildAt(idx).setPressed(pressed);
            }
        }
    }
}
