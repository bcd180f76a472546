/*
 * Drives a page from ViewPager transform callbacks: while position is within [-1, 1] it caches the
 * page size, calls bindViews and prepare once, then applyProgress on every call; leaving that
 * range releases the page and re-arms setup.
 */
package es.zalnetor.gconnect.bootstrap.walkthrough.ui.pages;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class AbstractPage implements ViewPager.PageTransformer, PageLifecycle
{
	protected int width;
	protected int height;
    protected boolean needsSetup = true;

	@Override
	public void transformPage(View pageView, float position)
    {
		if(position < -1.0f || position > 1.0f)
        {
            // Set before release so the next call inside the range binds views again from
            // whichever page view it is given.
            needsSetup = true;
            release();
        }
        else
        {
            if(needsSetup)
            {
                width = pageView.getWidth();
                height = pageView.getHeight();

                bindViews(pageView);
                prepare();
                needsSetup = false;
            }
            
            applyProgress(position);
        }
	}

    @Override
    public void prepare()
    {
    }
}
