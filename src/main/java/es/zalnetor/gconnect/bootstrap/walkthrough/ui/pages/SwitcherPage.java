/*
 * Poses the switcher view from the page's pager position with zero-duration animators. Exactly 0
 * or 1 restores the identity pose and full progress. Left of centre the switcher shrinks, fades
 * and moves right and down. Right of centre its progress counts down and it shrinks, moving left
 * and up. Width and height cached by the base class set the translation amounts.
 */
package es.zalnetor.gconnect.bootstrap.walkthrough.ui.pages;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.bootstrap.walkthrough.ui.WalkthroughSwitcherView;
import es.zalnetor.gconnect.util.AppLog;

public final class SwitcherPage extends AbstractPage
{
    private View wrapper;
    private WalkthroughSwitcherView switcher;
    private float density;

    @Override
    public void bindViews(View view)
    {
        wrapper = view.findViewById(R.id.walkthrough_switcher_wrapper);
        switcher = (WalkthroughSwitcherView)view.findViewById(R.id.walkthrough_switcher);
        // Converts the 130 dp vertical offset used left of centre into pixels.
        density = view.getResources().getDisplayMetrics().density;
    }

    @Override
    public void release()
    {
        // Translation is reset before the reference is dropped, so the view is not left shifted.
        if(null != switcher)
        {
            ViewCompat.setTranslationX(switcher, 0.0f);
            switcher = null;
        }
    }

    @Override
    public void prepare()
    {
        resetPose();
        switcher.setProgress(0);
    }

    @Override
    public void applyProgress(float progress)
    {
        // Exact comparison, so only the settled positions snap back to the identity pose.
        if(0.0f == progress || 1.0f == progress)
        {
            resetPose();
        }
        else if(progress < 0.0f)
        {
            // For example, progress -0.4 at density 2 gives d = 2 * 130 * 0.6 = 156 px, with scale
            // 0.6, alpha 0.4 and x = 0.4 * width.
            final float d = density * 130 * Math.abs(progress * 1.5f);

            animateSwitcher(1.0f * (1.0f + progress), 1.0f * (1.0f + progress * 1.5f), width * Math.abs(progress), d);

            switcher.setProgress(100);
        }
        else
        {
            // The value falls linearly with distance, e.g. progress 0.25 gives 75.
            final int switcherProgress = (int) (100 * (1.0f - Math.abs(progress)));
            switcher.setProgress(switcherProgress);

            // Equals 0.375 * height minus half the space the wrapper leaves free. For example,
            // height 800 and wrapper 400 give 300 - 200 = 100, so at progress 0.5 y is -50, x is
            // -width/2 and scale is 0.825.
            final float d = height * 0.25f + (height * 0.25f) * 0.5f - (height - wrapper.getHeight()) * 0.5f;
            AppLog.logDebug("settings", "d: " + d);
            final float scale = 0.65f + 0.35f * (1.0f - progress);
            final float alpha = 1.0f;

            animateSwitcher(scale, alpha, width * -progress, d * -progress);
        }
    }

    private void resetPose()
    {
        switcher.setProgress(100);
        animateSwitcher(1.0f, 1.0f, 0.0f, 0.0f);
    }

    /**
     * Every value is an absolute target applied with no duration, so repeated calls overwrite the
     * pose rather than adding to it.
     */
    private void animateSwitcher(float scale, float alpha, float x, float y)
    {
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(switcher, "alpha", alpha).setDuration(0);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(switcher, "scaleX", scale).setDuration(0);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(switcher, "scaleY", scale).setDuration(0);
        ObjectAnimator anim4 = ObjectAnimator.ofFloat(switcher, "translationY", y).setDuration(0);
        ObjectAnimator anim5 = ObjectAnimator.ofFloat(switcher, "translationX", x).setDuration(0);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(anim4, anim5, anim2, anim3, anim1);
        set.start();
    }
}
