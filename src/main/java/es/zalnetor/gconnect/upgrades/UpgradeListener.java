package es.zalnetor.gconnect.upgrades;

/**
 * Upgrade action that prompts the user with a dialog from the current activity.
 */

public interface UpgradeListener extends UpgradeAction {
}
