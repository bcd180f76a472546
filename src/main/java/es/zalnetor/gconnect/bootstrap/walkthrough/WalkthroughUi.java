/*
 * View contract for the walkthrough. setup hands it the pager adapter, step tracker, activity and
 * profile store, and the presenter drives it through the click listener and showContent.
 */
package es.zalnetor.gconnect.bootstrap.walkthrough;

import android.app.Activity;

import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

public interface WalkthroughUi {

    void setButtonClickListener(ButtonClickListener listener);
    void setup(WalkthroughPagerAdapter adapter, WalkthroughEventTracker eventTracker, Activity activity, UserProfileStore preferences);
    void showContent();

    interface ButtonClickListener {
        void onButtonClick();
    }
}
