package es.zalnetor.gconnect.settings.toggles;

import es.zalnetor.gconnect.networking.cdc.CdcAvailabilityChecker;
import es.zalnetor.gconnect.networking.cdc.CdcModeResolver;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import javax.inject.Inject;

/**
 * Read-only view of CDC availability, its enabled state and the mode label.
 */
public final class ConnectivityStatus {

    private final CdcAvailabilityChecker availabilityChecker;
    private final PreferenceStore prefs;
    private final CdcModeResolver modeResolver;

    @Inject
    public ConnectivityStatus(CdcAvailabilityChecker availabilityChecker, PreferenceStore prefs, CdcModeResolver modeResolver) {
        this.availabilityChecker = availabilityChecker;
        this.prefs = prefs;
        this.modeResolver = modeResolver;
    }

    public final boolean isUnavailable() {
        return !availabilityChecker.isCdcAvailable();
    }

    public final boolean isEnabled() {
        return prefs.isCdcCallEnabled();
    }

    public final String getModeLabel() {
        // The mode is always resolved with true, and the label comes from that mode.
        return modeResolver.resolveMode(true).getLabel();
    }

}
