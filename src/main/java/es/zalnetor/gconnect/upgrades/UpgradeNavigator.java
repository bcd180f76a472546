/*
 * Mandatory upgrade action: it navigates to the mandatory upgrade screen, passing the version's
 * store address, unless its activity is finishing.
 */
package es.zalnetor.gconnect.upgrades;

import android.app.Activity;

import es.zalnetor.gconnect.navigation.builders.MandatoryUpgradeDestinationImpl;
import es.zalnetor.gconnect.navigation.core.NavigationManager;

import javax.inject.Inject;

public class UpgradeNavigator implements UpgradeAction {

    private final Activity activity;
    private final NavigationManager navigator;

    @Inject
    public UpgradeNavigator(Activity activity, NavigationManager navigator) {
        this.activity = activity;
        this.navigator = navigator;
    }

    @Override
    public void onUpgradeAvailable(UpgradeVersion upgradeVersion) {
        // A finishing activity is skipped. The version is not saved as last here, so a later check
        // repeats the action.
        if (!activity.isFinishing()) {
            navigator.navigate(new MandatoryUpgradeDestinationImpl()
                    .withStoreUrl(upgradeVersion.getStoreUrl())
                    .getOptions()).execute();
        }
    }
}
