/*
 * Chooses which CdcMode to send for a given enabled flag, reading the stored CDC network type, the
 * operator check from SimInfoReader and the virtual SIM flag. Disabled always maps to
 * CDC_NOT_ALLOWED.
 */
package es.zalnetor.gconnect.networking.cdc;

import es.zalnetor.gconnect.networking.sim.SimInfoReader;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import javax.inject.Inject;

public final class CdcModeResolver {

    private final PreferenceStore settings;
    private final UserProfileStore preferences;
    private final SimInfoReader networkState;

    @Inject
    public CdcModeResolver(PreferenceStore settings, UserProfileStore preferences,
            SimInfoReader networkState) {
        this.settings = settings;
        this.preferences = preferences;
        this.networkState = networkState;
    }

    public final CdcMode resolveMode(boolean enabled) {
        final CdcMode mode;
        // The stores are read only in the enabled branch. Example: enabled with type CDC_NO_OB
        // gives the 3G mode, so no enabled call ever returns CDC_NOT_ALLOWED.
        if (!enabled) {
            mode = CdcMode.CDC_NOT_ALLOWED;
        } else {
            // LTE is used only for CDC_4G on the current operator without virtualSim. Every other
            // enabled case gets 3G.
            if (settings.getCdcNetworkType().equals(
                    CdcNetworkType.CDC_4G) && networkState.isCurrentOperator() &&
                    !preferences.isVirtualSim()) {
                mode = CdcMode.CDC_ALLOWED_ON_LTE_OR_BETTER;
            } else {
                mode = CdcMode.CDC_ALLOWED_ON_3G_OR_BETTER;
            }
        }
        return mode;
    }
}
