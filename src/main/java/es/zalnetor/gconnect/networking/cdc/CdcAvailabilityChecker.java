package es.zalnetor.gconnect.networking.cdc;

import es.zalnetor.gconnect.networking.sim.SimInfoReader;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import javax.inject.Inject;

public final class CdcAvailabilityChecker {

    private final UserProfileStore preferences;
    private final PreferenceStore settings;
    private final SimInfoReader networkState;

    @Inject
    public CdcAvailabilityChecker(PreferenceStore settings, SimInfoReader networkState,
            UserProfileStore preferences) {
        this.settings = settings;
        this.networkState = networkState;
        this.preferences = preferences;
    }

    public final boolean isCdcAvailable() {
        // Needs GSM and a SIM. Then either virtualSim or lite, or a config other than CDC_NO_OB,
        // or another operator. For example, CDC_NO_OB on the current operator gives false.
        return networkState.isGsm() && networkState.hasSim() &&
                (preferences.isVirtualSim() || preferences.isLite() ||
                        (settings.getCdcNetworkType() != CdcNetworkType.CDC_NO_OB
                                || !networkState.isCurrentOperator()));
    }
}
