/*
 * Base for walkthrough page animators: stores the slide distance and height given to setSlide and
 * gives each PageLifecycle callback an empty body, so subclasses override only what they need.
 */
package es.zalnetor.gconnect.bootstrap.walkthrough.ui.animation;

import android.view.View;

import es.zalnetor.gconnect.bootstrap.walkthrough.ui.pages.PageLifecycle;

public abstract class BaseWalkthroughAnimator implements PageLifecycle {

    protected int slideDistance;
    protected int slideHeight;

    /**
     * Both values stay 0 until this is called.
     */
    public void setSlide(int distance, int height) {
        slideDistance = distance;
        slideHeight = height;
    }

    @Override
    public void bindViews(View rootView) {
        // no-op
    }

    @Override
    public void applyProgress(float progress) {
        // no-op
    }

    @Override
    public void prepare() {
        // no-op
    }

    @Override
    public void release() {
        // no-op
    }
}
