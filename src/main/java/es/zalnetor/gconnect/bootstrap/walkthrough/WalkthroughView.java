/*
 * View contract for a pager-based walkthrough: a button listener, a ViewPager, reset, and a
 * page-change hook that reports to WalkthroughEventTracker.
 */
package es.zalnetor.gconnect.bootstrap.walkthrough;

import android.support.v4.view.ViewPager;

public interface WalkthroughView {

    void setButtonClickListener(ButtonClickListener listener);
    void setViewPager(ViewPager viewPager);
    void reset();
    void setOnChangeListener(WalkthroughEventTracker eventTracker);

    interface ButtonClickListener {
        void onButtonClick();
    }
}
