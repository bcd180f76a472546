package es.zalnetor.gconnect.settings.toggles;

import static android.os.Build.VERSION_CODES.KITKAT;

import android.annotation.TargetApi;

import es.zalnetor.gconnect.ani.DefaultSmsInfo;
import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.ani.SimChangeHandler;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import java.util.Date;

import javax.inject.Inject;

public final class RingerState {
    private final SimChangeHandler deviceController;
    private final DefaultSmsPromotion callState;
    private final DefaultSmsInfo deviceInfo;
    private final UserProfileStore userPrefs;

    @Inject
    public RingerState(SimChangeHandler controller,
            DefaultSmsPromotion callState,
            DefaultSmsInfo ringer,
            UserProfileStore userPrefs) {
        this.deviceController = controller;
        this.callState = callState;
        this.deviceInfo = ringer;
        this.userPrefs = userPrefs;
    }

    /**
     * The && binds tighter than ||. Setup is needed for lite 2, or when default SMS info is
     * unsupported, or when the SIM number changed and checkDefaultSms is false.
     */
    public final boolean needsRingerSetup() {
        return userPrefs.isLite()
                || !deviceInfo.isSupported()
                || !deviceController.isStoredSimNumberSame() && !callState.checkDefaultSms();
    }

    /**
     * This is the same check that needsRingerSetup uses.
     */
    public final boolean isCallActive() {
        return callState.checkDefaultSms();
    }

    public final void markRingerChanged() {
        // Records the current time as the last check timestamp.
        callState.setLastCheckTimestamp(new Date());
    }

    /**
     * Default SMS package lookup is marked for KitKat and later, so callers on older API levels
     * must guard this call.
     */
    @TargetApi(KITKAT)
    public final String getRingerName() {
        return deviceInfo.getDefaultSmsPackage();
    }
}
