/*
 * Compares the version last acted on with the newest version reported, and asks the context's
 * UpgradeAction to handle it when they differ. A check runs when it is called directly or when the
 * receiver gets the version-upgrade broadcast, which UpgradeInfoHandler sends after storing a new
 * current version. register and unregister work as a pair, since the same receiver object is
 * passed to the registry in both.
 */
package es.zalnetor.gconnect.upgrades;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import es.zalnetor.gconnect.platform.ReceiverRegistry;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.StringHelper;

import javax.inject.Inject;

/**
 * Listens for version upgrade broadcasts and checks whether a new app version is available
 *
 */

public class UpgradeChecker {

    private static final String TAG = UpgradeChecker.class.getSimpleName();

    private final ReceiverRegistry registry;
    private final UpgradeVersionStore store;
    private final UpgradeActionProvider provider;
    private final StringHelper comparator;
    /**
     * Kept as a field so that unregister passes the same instance that register added.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            checkForUpgrade();
        }
    };
    @Inject
    public UpgradeChecker(ReceiverRegistry registry, UpgradeVersionStore store,
                          UpgradeActionProvider upgradeActionProvider) {
        this.registry = registry;
        this.store = store;
        this.provider = upgradeActionProvider;
        comparator = new StringHelper();
    }

    public void register() {
        registry.registerReceiver(receiver, new IntentFilter("es.zalnetor.connect.action.VERSION_UPGRADE"));
    }

    public void unregister() {
        registry.unregisterReceiver(receiver);
    }

    public boolean checkForUpgrade() {
        boolean upgrade = false;
        UpgradeVersion lastVersion = store.getLastVersion();
        UpgradeVersion currentVersion = store.getCurrentVersion();
        AppLog.logVerbose(TAG, String.format("upgrades-> last: %s, current: %s", lastVersion
                .getVersion(), currentVersion.getVersion()));
        // The check uses only StringHelper.areEqual on the two version strings, not which one is
        // newer, so a reported version lower than the last one also triggers the action.
        if (!comparator.areEqual(currentVersion.getVersion(), lastVersion.getVersion())) {
            // The action is resolved when the check runs, through the context-scoped provider. The
            // last version changes only when a prompt saves it, so each broadcast before that
            // repeats the action.
            provider.getAction().onUpgradeAvailable(currentVersion);
            upgrade = true;
        }
        return upgrade;
    }
}
