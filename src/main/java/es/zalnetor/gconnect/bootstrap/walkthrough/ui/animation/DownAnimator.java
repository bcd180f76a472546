/*
 * Animates the down page's three dots and avatar from walkthrough scroll progress: bindViews looks
 * them up, applyProgress slides and fades them, and release drops the references. applyProgress
 * needs bindViews first, since it dereferences the views.
 */
package es.zalnetor.gconnect.bootstrap.walkthrough.ui.animation;

import android.support.v4.view.ViewCompat;
import android.view.View;

import es.zalnetor.gconnect.R;

public final class DownAnimator extends BaseWalkthroughAnimator {

    private View dot1;
    private View dot2;
    private View dot3;
    private View avatar;

    @Override
    public void bindViews(View rootView) {
        dot1 = rootView.findViewById(R.id.dot_down_1);
        dot2 = rootView.findViewById(R.id.dot_down_2);
        dot3 = rootView.findViewById(R.id.dot_down_3);
        avatar = rootView.findViewById(R.id.down_avatar);
    }

    @Override
    public void applyProgress(float progress) {
        // At progress 1 every view sits one slideDistance to the left; negative progress moves
        // them right.
        float translation = -slideDistance * progress;
        ViewCompat.setTranslationX(dot1, translation);
        ViewCompat.setTranslationX(dot2, translation);
        ViewCompat.setTranslationX(dot3, translation);
        ViewCompat.setTranslationX(avatar, translation);

        float animationStart = 4f;
        float eachDotDelay = 0.2f;
        float eachAvatarDelay = 1f;
        float animationFinish = 0.125f;
        // Each value is 4 - 8 * progress clamped to 0..1; dot1 stays opaque up to 0.375 and is
        // gone at 0.5, and each later dot starts 0.025 earlier.
        ViewCompat.setAlpha(dot1, Math.min(
                Math.max(0f, animationStart - progress / animationFinish), 1f));
        ViewCompat.setAlpha(dot2, Math.min(
                Math.max(0f, animationStart - progress / animationFinish - eachDotDelay), 1f));
        ViewCompat.setAlpha(dot3, Math.min(
                Math.max(0f, animationStart - progress / animationFinish - 2 * eachDotDelay), 1f));
        // Avatar scale is 3 - 8 * progress clamped: full up to 0.25, zero at 0.375.
        ViewCompat.setScaleX(avatar, Math.min(
                Math.max(0f,
                        animationStart - eachAvatarDelay - progress / animationFinish), 1f));
        ViewCompat.setScaleY(avatar, Math.min(
                Math.max(0f,
                        animationStart - eachAvatarDelay - progress / animationFinish), 1f));
    }

    @Override
    public void release() {
        dot1 = null;
        dot2 = null;
        dot3 = null;
        avatar = null;
    }
}
