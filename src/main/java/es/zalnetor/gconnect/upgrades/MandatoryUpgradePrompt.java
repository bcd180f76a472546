/*
 * Upgrade prompt for the mandatory case. Declining and accepting both first navigate to the start
 * screen through the launcher, and accepting then opens the store through the base class.
 */
package es.zalnetor.gconnect.upgrades;

import android.app.Activity;

import es.zalnetor.gconnect.navigation.builders.StartScreenLauncher;

import javax.inject.Inject;

public class MandatoryUpgradePrompt extends UpgradePrompt {

    private final StartScreenLauncher controller;

    @Inject
    public MandatoryUpgradePrompt(Activity activity, UpgradeVersionStore store, StartScreenLauncher controller) {
        super(activity, store);
        this.controller = controller;
    }

    @Override
    protected final void onUpgradeDeclined() {
        controller.navigateToStart();
    }

    @Override
    protected final void openStore(UpgradeVersion version) {
        // The start screen is requested before super opens the store; super also resets the shown
        // flag.
        controller.navigateToStart();
        super.openStore(version);
    }
}
