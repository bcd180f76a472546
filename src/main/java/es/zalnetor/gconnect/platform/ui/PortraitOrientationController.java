package es.zalnetor.gconnect.platform.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import javax.inject.Inject;

/**
 * This class implements {@link OrientationPolicy} forcing the current application Activity
 * to portrait format.
 */
public class PortraitOrientationController implements OrientationPolicy {

    @Inject
    private Activity activity;

    @Override
    public void applyOrientation() {
        // Applied from BaseActivity.onCreate, so every activity using this policy is locked to
        // portrait.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

}
