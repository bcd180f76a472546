/*
 * Image view that spins while visible. The rotation animation is loaded once at construction, then
 * started or cleared each time visibility is set.
 */
package es.zalnetor.gconnect.platform.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import es.zalnetor.gconnect.R;

/**
 * A {@link ImageView} which runs a rotation animation while it is visible.
 */
public class ProgressView extends ImageView {

    private Animation rotationAnimation;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rotationAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.linear_rotation);
    }

    /**
     * Only calls made through here drive the animation. A view that is visible straight from
     * inflation does not spin until setVisibility(VISIBLE) is called, and INVISIBLE and GONE both
     * clear the animation.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            startAnimation(rotationAnimation);
        } else {
            clearAnimation();
        }
    }
}
