package es.zalnetor.gconnect.upgrades;

/**
 * Called by UpgradeChecker when a new app version is available. Implementations either force
 * the user to upgrade the app or ask whether to go to the store to upgrade it.
 */


public interface UpgradeAction {
    /**
     * Receives the version to offer, with its store URL and mandatory flag.
     */
    void onUpgradeAvailable(UpgradeVersion upgradeVersion);
}
