/*
 * Poses a layered city scene from the page's pager position. The first call in range hides the
 * scene and collapses the bubbles and phones, and later calls show it again. At or to the right of
 * centre the layers shift right by different amounts, and the bubbles and phones grow in with
 * staggered delays once the page sits exactly at 0. Left of centre the scene is scaled up and
 * faded out instead. The bubblesReady flag and the shared bubbleSet coordinate growing and hiding
 * across calls.
 */
package es.zalnetor.gconnect.bootstrap.walkthrough.ui.pages;

import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import es.zalnetor.gconnect.R;

public final class CityscapePage extends AbstractPage
{
    private ImageView sun;
    private ImageView cityscape;
    private ImageView landmarks;
    private ImageView foreground;
    private ImageView speechBubble1;
    private ImageView speechBubble2;
    private ImageView phone1;
    private ImageView phone2;
    /**
     * True once the scene has been made visible again after prepare hid it, so the four
     * setVisibility calls run only once per setup.
     */
    private boolean sceneShown;
    /**
     * When true, the next call at progress 0 starts the grow animation. It is cleared when that
     * animation starts and whenever the page is left of centre, and it is set again only after the
     * bubbles are hidden at progress >= 0.5.
     */
    private boolean bubblesReady = true;

    /**
     * Kept in a field so the progress >= 0.5 branch can cancel a grow animation that is still
     * running.
     */
    private AnimatorSet bubbleSet = new AnimatorSet();

    @Override
    public void bindViews(View view)
    {
        sun = (ImageView)view.findViewById(R.id.sun);
        cityscape = (ImageView)view.findViewById(R.id.cityscape);
        landmarks = (ImageView)view.findViewById(R.id.landmarks);
        foreground = (ImageView)view.findViewById(R.id.foreground);
        speechBubble1 = (ImageView)view.findViewById(R.id.speech_bubble_1);
        speechBubble2 = (ImageView)view.findViewById(R.id.speech_bubble_2);
        phone1 = (ImageView)view.findViewById(R.id.phone_1);
        phone2 = (ImageView)view.findViewById(R.id.phone_2);
    }

    @Override
    public void prepare()
    {
        sun.setVisibility(View.GONE);
        cityscape.setVisibility(View.GONE);
        foreground.setVisibility(View.GONE);
        landmarks.setVisibility(View.GONE);

        sceneShown = false;

        // A zero duration collapses bubbles and phones to scale 0 at once, so they can later grow
        // from nothing.
        hideBubbles(0);
    }

    @Override
    public void release()
    {
        sun = null;
        cityscape = null;
        landmarks = null;
        foreground = null;
        speechBubble1 = null;
        speechBubble2 = null;
        phone1 = null;
        phone2 = null;
    }

    @Override
    public void applyProgress(float progress)
    {
        // At 0.75 or more nothing is updated, so the views keep the pose they were last given.
        if(!(progress >= 0.75f))
        {
            if(!sceneShown)
            {
                sun.setVisibility(View.VISIBLE);
                cityscape.setVisibility(View.VISIBLE);
                foreground.setVisibility(View.VISIBLE);
                landmarks.setVisibility(View.VISIBLE);

                sceneShown = true;
            }

            // offset reaches 1 at |progress| = 0.75, e.g. progress 0.3 gives offset 0.4.
            animateScene(progress, Math.abs(progress) / 0.75f);
        }
    }

    private void animateScene(float progress, float offset)
    {
        ObjectAnimator anim;
        AnimatorSet set;

        if(progress >= 0.0f)
        {
            // show if hidden
            sun.setVisibility(View.VISIBLE);            

            // anim sun
            float p = Math.abs(offset);
            // The sun moves diagonally down and right, e.g. offset 0.4 gives 80 px on each axis.
            p = 200 * p;
            anim = ObjectAnimator.ofFloat(sun, "translationX", p).setDuration(0);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(sun, "translationY", p).setDuration(0);
            set = new AnimatorSet();
            set.playTogether(anim, anim2);

            set.start();

            // anim cityscape
            p = Math.abs(offset);
            // Each layer gets its own multiplier (600, 400, 300, 200), so layers separate into
            // parallax as the page moves.
            p = 600 * p;
            anim = ObjectAnimator.ofFloat(cityscape, "translationX", p).setDuration(0);
            anim.start();

            // anim foreground
            p = Math.abs(offset);
            p = 400 * p;
            anim = ObjectAnimator.ofFloat(foreground, "translationX", p).setDuration(0);
            anim.start();

            // anim landmarks & group
            p = Math.abs(offset);
            // Landmarks, both bubbles and both phones share one shift so the group stays aligned.
            p = 300 * p;

            ObjectAnimator anim3 = ObjectAnimator.ofFloat(landmarks, "translationX", p);
            ObjectAnimator anim4 = ObjectAnimator.ofFloat(speechBubble1, "translationX", p);
            ObjectAnimator anim5 = ObjectAnimator.ofFloat(phone1, "translationX", p);
            ObjectAnimator anim6 = ObjectAnimator.ofFloat(speechBubble2, "translationX", p);
            ObjectAnimator anim7 = ObjectAnimator.ofFloat(phone2, "translationX", p);

            set = new AnimatorSet();
            set.playTogether(anim3, anim4, anim5, anim6, anim7);
            set.setDuration(0);

            set.start();

            // Only an exact 0, where the page has settled, starts the grow animation, and clearing
            // bubblesReady stops later calls at 0 from restarting it. The delays 50, 200, 350 and
            // 500 ms make each view pop in after the previous one.
            if(progress == 0.0f && bubblesReady)
            {
                bubblesReady = false;
                bubbleSet = new AnimatorSet();
                bubbleSet.playTogether(
                    growViewAfter(speechBubble1, 50), growViewAfter(phone1, 200),
                    growViewAfter(speechBubble2, 350), growViewAfter(phone2, 500)
                    );

                bubbleSet.start();
            }

            // Once the page is halfway out to the right, any grow still running is cancelled and
            // the views shrink over 200 ms, so they can grow again on the next return to 0.
            if(progress >= 0.5 && !bubblesReady)
            {
                bubbleSet.cancel();
                hideBubbles(200);

                bubblesReady = true;
            }
        }
        else
        {
            // hide sun, if shown
            sun.setVisibility(View.INVISIBLE);

            // moving away: scale up and fade out the scene
            float p = Math.abs(offset) * 1.25f;

            scaleAndFade(cityscape, p).start();
            scaleAndFade(foreground, p).start();
            scaleAndFade(landmarks, p).start();
            scaleAndFade(speechBubble1, p).start();
            scaleAndFade(speechBubble2, p).start();
            scaleAndFade(phone1, p).start();
            scaleAndFade(phone2, p).start();

            // After moving left, the grow animation is armed again only by the progress >= 0.5
            // branch.
            bubblesReady = false;
        }
    }

    private void hideBubbles(int duration)
    {
        shrinkView(speechBubble1, duration);
        shrinkView(phone1, duration);
        shrinkView(speechBubble2, duration);
        shrinkView(phone2, duration);
    }

    /**
     * Always runs from full size to zero. A duration of 0 applies the result immediately.
     */
    private static void shrinkView(View v, int duration)
    {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
            ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 0.0f),
            ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 0.0f)
            );

        set.setDuration(duration);
        set.start();
    }

    /**
     * Returned without starting, so the caller can play all four together. Each view grows over
     * 300 ms after its own delay.
     */
    private static Animator growViewAfter(View v, int delay)
    {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
            ObjectAnimator.ofFloat(v, "scaleX", 0.0f, 1.0f).setDuration(300),
            ObjectAnimator.ofFloat(v, "scaleY", 0.0f, 1.0f).setDuration(300)
            );

        set.setStartDelay(delay);
        return set;
    }

    /**
     * Returned without starting. It sets scale to 1 + offset and alpha to 1 - offset at once.
     */
    private static Animator scaleAndFade(View v, float offset)
    {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
            ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 1.0f + offset).setDuration(0),
            ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 1.0f + offset).setDuration(0),
            ObjectAnimator.ofFloat(v, "alpha", 1.0f, 1.0f - offset).setDuration(0)                
            );

        return set;
    }
}
