package es.zalnetor.gconnect.bootstrap.walkthrough.ui.pages;

import android.view.View;

/**
 * Implemented by any object that builds a view in the walkthrough.
 */
public interface PageLifecycle
{
	/**
	 * Called when a new page needs to be initialized.
	 * 
	 * @param pageView the root view for the prepared page
	 */
	void bindViews(View pageView);

	/**
	 * Called when the page needs to cleanup its resources.
	 */
	void release();

	/**
	 * Called right after bindViews() when a page is set up.
	 */
	void prepare();

	/**
	 * Called to apply pose and/or start the intro animation of a page.
	 * 
	 * @param position the page position, between -1.0f and 1.0f, relative to
	 *          the center of the pager. Its absolute value represents the
	 *          view's offset from the center.
	 */
	void applyProgress(float position);
}
