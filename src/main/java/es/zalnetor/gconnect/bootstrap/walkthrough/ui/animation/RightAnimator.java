/*
 * Animates the right page's three dots, avatar and squircle from walkthrough scroll progress,
 * after bindViews has found them and until release clears them. With animationStart 2 it runs
 * earliest of the dot pages, and the squircle shrinks in lockstep with the avatar.
 */
package es.zalnetor.gconnect.bootstrap.walkthrough.ui.animation;

import android.support.v4.view.ViewCompat;
import android.view.View;

import es.zalnetor.gconnect.R;

public final class RightAnimator extends BaseWalkthroughAnimator {

    private View dot1;
    private View dot2;
    private View dot3;
    private View avatar;
    private View squircle;

    @Override
    public void bindViews(View rootView) {
        dot1 = rootView.findViewById(R.id.dot_right_1);
        dot2 = rootView.findViewById(R.id.dot_right_2);
        dot3 = rootView.findViewById(R.id.dot_right_3);
        avatar = rootView.findViewById(R.id.right_avatar);
        squircle = rootView.findViewById(R.id.right_squircle);
    }

    @Override
    public void applyProgress(float progress) {
        float translation = -slideDistance * progress;
        ViewCompat.setTranslationX(dot1, translation);
        ViewCompat.setTranslationX(dot2, translation);
        ViewCompat.setTranslationX(dot3, translation);
        ViewCompat.setTranslationX(avatar, translation);

        // Dots fade between progress 0.075 and 0.25, dot3 first; the avatar shrinks from the first
        // positive progress and reaches 0 at 0.125.
        float animationStart = 2f;
        float eachDotDelay = 0.2f;
        float eachAvatarDelay = 1f;
        float eachSquircleDelay = 1f;
        float animationFinish = 0.125f;
        ViewCompat.setAlpha(dot1, Math.min(
                Math.max(0f, animationStart - progress / animationFinish), 1f));
        ViewCompat.setAlpha(dot2, Math.min(
                Math.max(0f, animationStart - progress / animationFinish - eachDotDelay), 1f));
        ViewCompat.setAlpha(dot3, Math.min(
                Math.max(0f, animationStart - progress / animationFinish - 2 * eachDotDelay), 1f));
        ViewCompat.setScaleX(avatar, Math.min(
                Math.max(0f,
                        animationStart - eachAvatarDelay - progress / animationFinish), 1f));
        ViewCompat.setScaleY(avatar, Math.min(
                Math.max(0f,
                        animationStart - eachAvatarDelay - progress / animationFinish), 1f));
        // The squircle uses its own delay, equal to the avatar's and without the 0.8 factor of the
        // left and up pages, so both scale identically.
        ViewCompat.setScaleX(squircle, Math.min(
                Math.max(0f,
                        animationStart - eachSquircleDelay - progress / animationFinish), 1f));
        ViewCompat.setScaleY(squircle, Math.min(
                Math.max(0f,
                        animationStart - eachSquircleDelay - progress / animationFinish), 1f));

        // At progress 0.05 the scale is 1 - 0.4 = 0.6, so the squircle drops by 0.4 of its height
        // and moves 0.4 of its width to the left.
        ViewCompat.setTranslationY(squircle, squircle.getHeight()
                * (1 - Math.min(
                        Math.max(0f,
                                animationStart - eachSquircleDelay - progress / animationFinish), 1f)));

        float horizontalTranslation = - (1 - Math.min(
                Math.max(0f,
                        animationStart - eachSquircleDelay - progress / animationFinish), 1f)
        ) * squircle.getWidth();

        // Combines the page slide with the squircle's own left shift, since the squircle is
        // excluded from the shared slide.
        ViewCompat.setTranslationX(squircle, translation + horizontalTranslation);
    }

    @Override
    public void release() {
        dot1 = null;
        dot2 = null;
        dot3 = null;
        avatar = null;
        squircle = null;
    }
}
