/*
 * Animates the left page's three dots, avatar and squircle from walkthrough scroll progress, using
 * the same bind, apply and release order as the other page animators. Dots fade and the avatar
 * shrinks in sequence, while the squircle shrinks alongside, drifting down and to the left.
 */
package es.zalnetor.gconnect.bootstrap.walkthrough.ui.animation;

import android.support.v4.view.ViewCompat;
import android.view.View;

import es.zalnetor.gconnect.R;

public final class LeftAnimator extends BaseWalkthroughAnimator {

    private View dot1;
    private View dot2;
    private View dot3;
    private View avatar;
    private View squircle;

    @Override
    public void bindViews(View rootView) {
        dot1 = rootView.findViewById(R.id.dot_left_1);
        dot2 = rootView.findViewById(R.id.dot_left_2);
        dot3 = rootView.findViewById(R.id.dot_left_3);
        avatar = rootView.findViewById(R.id.left_avatar);
        squircle = rootView.findViewById(R.id.left_squircle);
    }

    @Override
    public void applyProgress(float progress) {
        float translation = -slideDistance * progress;
        ViewCompat.setTranslationX(dot1, translation);
        ViewCompat.setTranslationX(dot2, translation);
        ViewCompat.setTranslationX(dot3, translation);
        ViewCompat.setTranslationX(avatar, translation);

        // With animationStart 3 the dots fade between 0.2 and 0.375, and the avatar scales from 1
        // at 0.125 down to 0 at 0.25.
        float animationStart = 3f;
        float eachDotDelay = 0.2f;
        float eachAvatarDelay = 1f;
        float squircleScale = 0.8f;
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
        // Squircle scale is (2 - 8 * progress) * 0.8 clamped, so it starts shrinking earlier, at
        // 0.09375, yet reaches 0 with the avatar at 0.25.
        ViewCompat.setScaleX(squircle, Math.min(
                Math.max(0f,
                        (animationStart - eachAvatarDelay - progress / animationFinish) * squircleScale), 1f));
        ViewCompat.setScaleY(squircle, Math.min(
                Math.max(0f,
                        (animationStart - eachAvatarDelay - progress / animationFinish) * squircleScale), 1f));

        // Offsets grow with the missing scale fraction: at progress 0.15 the scale is 0.64, so the
        // squircle moves down 0.36 of its height and left 0.36 of its width.
        ViewCompat.setTranslationY(squircle, squircle.getHeight()
                * (1 - Math.min(
                Math.max(0f,
                        (animationStart - eachAvatarDelay - progress / animationFinish) * squircleScale), 1f)));

        float horizontalTranslation = - (1 - Math.min(
                Math.max(0f,
                        (animationStart - eachAvatarDelay - progress / animationFinish) * squircleScale), 1f)
        ) * squircle.getWidth();

        // The squircle is left out of the shared slide above, so its slide and its own left shift
        // are summed here.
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
