package es.zalnetor.gconnect.settings.toggles;

import es.zalnetor.gconnect.networking.cdc.CdcAvailabilityChecker;
import es.zalnetor.gconnect.networking.cdc.CdcModeResolver;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import javax.inject.Inject;

/**
 * Read-only view of CDC availability, registration state and the request token.
 */
public final class ConnectivityStatus {

    private final CdcAvailabilityChecker network;
    private final PreferenceStore prefs;
    private final CdcModeResolver requests;

    @Inject
    public ConnectivityStatus(CdcAvailabilityChecker c, PreferenceStore p, CdcModeResolver r) {
        this.network = c;
        this.prefs = p;
        this.requests = r;
    }

    public final boolean isUnavailable() {
        return !network.isCdcAvailable();
    }

    public final boolean isEnabled() {
        return prefs.isVibrationEnabledFlag();
    }

    public final String getModeLabel() {
        // The mode is always resolved with true, and the token comes from that mode.
        return requests.resolveMode(true).getLabel();
    }

}
