/*
 * Copies the version string, upgrade address and mandatory flag from the API's app version info
 * into an UpgradeVersion. Callers can use toUpgradeVersion directly or the generic map entry
 * point, which casts its argument.
 */
package es.zalnetor.gconnect.upgrades;

import es.zalnetor.gconnect.api.models.UserInfo;
import es.zalnetor.gconnect.model.Mapper;

public final class AppVersionInfoMapper implements Mapper {

    @Override
    public final Object map(Object i) {
        return toUpgradeVersion((UserInfo.AppVersionInfo) i);
    }

    public final UpgradeVersion toUpgradeVersion(UserInfo.AppVersionInfo versionInfo) {
        return new UpgradeVersion(versionInfo.getCurrentVersion(), versionInfo.getUpgradeUrl(),
                versionInfo.isMandatoryUpgrade());
    }
}
