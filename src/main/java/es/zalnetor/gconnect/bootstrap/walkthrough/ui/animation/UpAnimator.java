/*
 * Animates the up page's five dots, avatar and squircle from walkthrough scroll progress;
 * bindViews must run before applyProgress, and release clears the references. Timing matches the
 * left page, with animationStart 3 and a 0.8 squircle factor, plus two extra dots delayed further.
 */
package es.zalnetor.gconnect.bootstrap.walkthrough.ui.animation;

import android.support.v4.view.ViewCompat;
import android.view.View;

import es.zalnetor.gconnect.R;

public final class UpAnimator extends BaseWalkthroughAnimator {

    private View dot1;
    private View dot2;
    private View dot3;
    private View dot4;
    private View dot5;
    private View avatar;
    private View squircle;

    @Override
    public void bindViews(View rootView) {
        dot1 = rootView.findViewById(R.id.dot_up_1);
        dot2 = rootView.findViewById(R.id.dot_up_2);
        dot3 = rootView.findViewById(R.id.dot_up_3);
        dot4 = rootView.findViewById(R.id.dot_up_4);
        dot5 = rootView.findViewById(R.id.dot_up_5);
        avatar = rootView.findViewById(R.id.up_avatar);
        squircle = rootView.findViewById(R.id.up_squircle);
    }

    @Override
    public void applyProgress(float progress) {
        // Every view but the squircle shares this slide; the squircle gets it at the end, combined
        // with its own offset.
        float translation = -slideDistance * progress;
        ViewCompat.setTranslationX(dot1, translation);
        ViewCompat.setTranslationX(dot2, translation);
        ViewCompat.setTranslationX(dot3, translation);
        ViewCompat.setTranslationX(dot4, translation);
        ViewCompat.setTranslationX(dot5, translation);
        ViewCompat.setTranslationX(avatar, translation);

        float animationStart = 3f;
        float eachDotDelay = 0.2f;
        float eachAvatarDelay = 1f;
        float squircleScale = 0.8f;
        float animationFinish = 0.125f;
        // Each dot's alpha is 3 - 8 * progress minus 0.2 per dot index, clamped to 0..1, so
        // higher-numbered dots fade first.
        ViewCompat.setAlpha(dot1, Math.min(
                Math.max(0f, animationStart - progress / animationFinish), 1f));
        ViewCompat.setAlpha(dot2, Math.min(
                Math.max(0f, animationStart - progress / animationFinish - eachDotDelay), 1f));
        ViewCompat.setAlpha(dot3, Math.min(
                Math.max(0f, animationStart - progress / animationFinish - 2 * eachDotDelay), 1f));
        // dot4 fades from progress 0.175 to 0.3 and dot5 from 0.15 to 0.275, both before dot1,
        // which lasts until 0.375.
        ViewCompat.setAlpha(dot4, Math.min(
                Math.max(0f, animationStart - progress / animationFinish - 3 * eachDotDelay), 1f));
        ViewCompat.setAlpha(dot5, Math.min(
                Math.max(0f, animationStart - progress / animationFinish - 4 * eachDotDelay), 1f));
        // Avatar scale is 2 - 8 * progress clamped: 1 up to 0.125, 0 at 0.25.
        ViewCompat.setScaleX(avatar, Math.min(
                Math.max(0f,
                        animationStart - eachAvatarDelay - progress / animationFinish), 1f));
        ViewCompat.setScaleY(avatar, Math.min(
                Math.max(0f,
                        animationStart - eachAvatarDelay - progress / animationFinish), 1f));
        // Squircle scale is 0.8 times the avatar's raw value, so it drops below 1 from 0.09375 and
        // still reaches 0 at 0.25.
        ViewCompat.setScaleX(squircle, Math.min(
                Math.max(0f,
                        (animationStart - eachAvatarDelay - progress / animationFinish) * squircleScale), 1f));
        ViewCompat.setScaleY(squircle, Math.min(
                Math.max(0f,
                        (animationStart - eachAvatarDelay - progress / animationFinish) * squircleScale), 1f));

        // At progress 0.15 the scale is 0.64, so the squircle drops by 0.36 of its height and
        // shifts left by 0.36 of its width.
        ViewCompat.setTranslationY(squircle, squircle.getHeight()
                * (1 - Math.min(
                Math.max(0f,
                        (animationStart - eachAvatarDelay - progress / animationFinish) * squircleScale), 1f)));

        float horizontalTranslation = - (1 - Math.min(
                Math.max(0f,
                        (animationStart - eachAvatarDelay - progress / animationFinish) * squircleScale), 1f)
        ) * squircle.getWidth();

        ViewCompat.setTranslationX(squircle, translation + horizontalTranslation);
    }

    @Override
    public void release() {
        dot1 = null;
        dot2 = null;
        dot3 = null;
        dot4 = null;
        dot5 = null;
        avatar = null;
        squircle = null;
    }
}
