/*
 * Decides after an app update whether to switch CDC on: lite users always get it, others need an
 * operator country in the list and a passing CdcAvailabilityChecker. Each branch logs its reason;
 * the only action is CdcManager.apply(true), and nothing is turned off here.
 */
package es.zalnetor.gconnect.networking.cdc;

import es.zalnetor.gconnect.networking.sim.SimInfoReader;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;
import es.zalnetor.gconnect.util.AppLog;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class CdcUpdateChecker {

    private static final String TAG = CdcUpdateChecker.class.getSimpleName();
    private final CdcManager cdcManager;
    /**
     * Holds upper-case ISO codes; the operator code is upper-cased before the lookup, so "ar" also
     * matches.
     */
    private List<String> countryList = Collections.singletonList("AR");
    private final CdcAvailabilityChecker availabilityChecker;
    private final SimInfoReader networkInfo;
    private final UserProfileStore preferences;

    @Inject
    public CdcUpdateChecker(CdcManager cdcManager, CdcAvailabilityChecker availabilityChecker,
            SimInfoReader networkInfo,
            UserProfileStore preferences) {
        this.cdcManager = cdcManager;
        this.availabilityChecker = availabilityChecker;
        this.networkInfo = networkInfo;
        this.preferences = preferences;
    }

    public void onAppUpdate() {
        if (preferences.isLite()) {
            AppLog.logDebug(TAG, "CDC enabled on app update because the user is lite");
            cdcManager.apply(true);
        } else if (!countryList.contains(networkInfo.findOperator().getIsoCode().toUpperCase(Locale.ROOT))) {
            AppLog.logDebug(TAG, "CDC not enabled because not in country list");
        } else if (!availabilityChecker.isCdcAvailable()) {
            AppLog.logDebug(TAG, "CDC not enabled because not allowed");
        } else {
            AppLog.logDebug(TAG, "CDC enabled on app update because in country list");
            cdcManager.apply(true);
        }
    }
}
