/*
 * Acts as one page by passing every page call on to five animators (up, down, left, right and
 * logo), in the order they were added to the list.
 */
package es.zalnetor.gconnect.bootstrap.walkthrough.ui.pages;

import android.view.View;

import es.zalnetor.gconnect.bootstrap.walkthrough.ui.animation.BaseWalkthroughAnimator;
import es.zalnetor.gconnect.bootstrap.walkthrough.ui.animation.DownAnimator;
import es.zalnetor.gconnect.bootstrap.walkthrough.ui.animation.LeftAnimator;
import es.zalnetor.gconnect.bootstrap.walkthrough.ui.animation.TugoLogoAnimator;
import es.zalnetor.gconnect.bootstrap.walkthrough.ui.animation.RightAnimator;
import es.zalnetor.gconnect.bootstrap.walkthrough.ui.animation.UpAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Composite walk-through slide running several animators together.
 *
 */
public final class CompositeStep extends AbstractPage {
    /**
     * List order sets the order in which each lifecycle and progress call reaches the animators.
     */
    List<BaseWalkthroughAnimator> steps = new ArrayList<BaseWalkthroughAnimator>();

    public CompositeStep() {
        steps.add(new UpAnimator());
        steps.add(new DownAnimator());
        steps.add(new LeftAnimator());
        steps.add(new RightAnimator());
        steps.add(new TugoLogoAnimator());
    }

    /**
     * width and height come from the page. Every animator gets its size before any of them looks
     * up its views in rootView.
     */
    @Override
    public final void bindViews(final View rootView) {
        // prepare relative sizes on each animation
        for (BaseWalkthroughAnimator animator: steps) {
            animator.setSlide(width, height);
        }

        for (BaseWalkthroughAnimator animator: steps) {
            animator.bindViews(rootView);
        }
    }

    @Override
    public final void prepare() {
        for (BaseWalkthroughAnimator step : steps) {
            step.prepare();
        }
    }

    @Override
    public final void release() {
        for (BaseWalkthroughAnimator step : steps) {
            step.release();
        }
    }

    /**
     * Each animator gets the same progress value and maps it to its own motion.
     */
    @Override
    public final void applyProgress(float value) {
        for (BaseWalkthroughAnimator step : steps) {
            step.applyProgress(value);
        }
    }
}
