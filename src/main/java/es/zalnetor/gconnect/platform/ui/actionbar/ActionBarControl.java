package es.zalnetor.gconnect.platform.ui.actionbar;

import android.support.v7.widget.Toolbar;

/**
 * Configure activity action bar.
 */
public interface ActionBarControl {

    /**
     * Set a toolbar as the ActionBar and enable navigation on it.
     *
     * @param toolbar view
     */
    void attachToolbar(Toolbar toolbar);

    /**
     * Enable navigation on the support action bar, if there is one.
     */
    void enableNavigation();

    /**
     * Set action bar title.
     * @param title text
     */
    void setTitle(String title);

    /**
     * Set action bar title by resource ID.
     * @param titleRes title text resource ID
     */
    void setTitleRes(int titleRes);

    /**
     * Set action bar subtitle.
     * @param subtitle text
     */
    void setSubtitle(String subtitle);

}
