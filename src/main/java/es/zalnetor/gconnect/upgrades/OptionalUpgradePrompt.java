/*
 * Upgrade prompt for the optional case, where declining leaves the user on the current screen with
 * no further action.
 */
package es.zalnetor.gconnect.upgrades;

import android.app.Activity;

import javax.inject.Inject;

public class OptionalUpgradePrompt extends UpgradePrompt {
    @Inject
    public OptionalUpgradePrompt(Activity activity, UpgradeVersionStore store) {
        super(activity, store);
    }

    @Override
    protected final void onUpgradeDeclined() {
        // Do nothing
    }

}
