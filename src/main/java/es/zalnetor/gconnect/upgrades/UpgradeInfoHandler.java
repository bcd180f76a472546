/*
 * Receives the app version info from the user info, stores it as the current version and
 * broadcasts the version-upgrade action so that a registered UpgradeChecker runs its comparison. A
 * null info is ignored, with no store update and no broadcast.
 */
package es.zalnetor.gconnect.upgrades;

import android.content.Context;
import android.content.Intent;

import es.zalnetor.gconnect.api.models.UserInfo;

import javax.inject.Inject;

public final class UpgradeInfoHandler {

    private final UpgradeVersionStore store;
    private final AppVersionInfoMapper mapper;
    private final Context context;

    @Inject
    public UpgradeInfoHandler(UpgradeVersionStore store, AppVersionInfoMapper mapper, Context context) {
        this.store = store;
        this.mapper = mapper;
        this.context = context;
    }

    public final void handleVersionInfo(UserInfo.AppVersionInfo versionInfo) {
        if (versionInfo != null) {
            store.setCurrentVersion(mapper.toUpgradeVersion(versionInfo));
            // The action string must match the filter UpgradeChecker registers, or no check runs.
            // The version is stored before the broadcast so the receiver sees it.
            Intent intent = new Intent("es.zalnetor.connect.action.VERSION_UPGRADE");
            context.sendBroadcast(intent);
        }
    }
}
