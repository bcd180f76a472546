/*
 * Slides the logo with the page and, in the second half of a scroll either way, lowers it by up to
 * a quarter of the onnet wrapper's height plus half its own.
 */
package es.zalnetor.gconnect.bootstrap.walkthrough.ui.animation;

import android.support.v4.view.ViewCompat;
import android.view.View;

import es.zalnetor.gconnect.R;

public final class TugoLogoAnimator extends BaseWalkthroughAnimator {

    private View tugoLogo;
    private View onnetWrapper;

    @Override
    public void bindViews(View rootView) {
        tugoLogo = rootView.findViewById(R.id.tugo_logo);
        onnetWrapper = rootView.findViewById(R.id.onnet_wrapper);
    }

    @Override
    public void applyProgress(float progress) {
        float translation = -slideDistance * progress;
        float actualProgress = Math.abs(progress);
        float animationFinish = 0.5f;
        // Zero until |progress| reaches 0.5, then linear: 0.75 gives 0.5 and 1 gives 1.
        float scaleProgress = Math.min(actualProgress / animationFinish - 1f, 1f);
        if (scaleProgress <= 0) {
            scaleProgress = 0f;
        }
        // Hidden only at exactly full progress, in either direction.
        tugoLogo.setVisibility(actualProgress == 1 ? View.INVISIBLE : View.VISIBLE);
        ViewCompat.setTranslationX(tugoLogo, translation);
        ViewCompat.setTranslationY(tugoLogo,
                scaleProgress * (onnetWrapper.getHeight() * 0.25f + tugoLogo.getHeight() * 0.5f));
    }

    @Override
    public void release() {
        // The null check lets release run before bindViews.
        if (tugoLogo != null) {
            tugoLogo.setVisibility(View.INVISIBLE);
        }
        tugoLogo = null;
    }
}
