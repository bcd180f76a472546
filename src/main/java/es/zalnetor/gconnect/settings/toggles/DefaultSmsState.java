package es.zalnetor.gconnect.settings.toggles;

import static android.os.Build.VERSION_CODES.KITKAT;

import android.annotation.TargetApi;

import es.zalnetor.gconnect.ani.DefaultSmsInfo;
import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.ani.SimChangeHandler;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import java.util.Date;

import javax.inject.Inject;

public final class DefaultSmsState {
    private final SimChangeHandler simChangeHandler;
    private final DefaultSmsPromotion smsPromotion;
    private final DefaultSmsInfo defaultSmsInfo;
    private final UserProfileStore userPrefs;

    @Inject
    public DefaultSmsState(SimChangeHandler simChangeHandler,
            DefaultSmsPromotion smsPromotion,
            DefaultSmsInfo defaultSmsInfo,
            UserProfileStore userPrefs) {
        this.simChangeHandler = simChangeHandler;
        this.smsPromotion = smsPromotion;
        this.defaultSmsInfo = defaultSmsInfo;
        this.userPrefs = userPrefs;
    }

    /**
     * The && binds tighter than ||. Unavailable for lite 2, or when default SMS info is
     * unsupported, or when the SIM number changed and checkDefaultSms is false.
     */
    public final boolean isDefaultSmsUnavailable() {
        return userPrefs.isLite()
                || !defaultSmsInfo.isSupported()
                || !simChangeHandler.isStoredSimNumberSame() && !smsPromotion.checkDefaultSms();
    }

    /**
     * This is the same check that isDefaultSmsUnavailable uses.
     */
    public final boolean isDefaultSmsApp() {
        return smsPromotion.checkDefaultSms();
    }

    public final void recordCheckTime() {
        // Records the current time as the last check timestamp.
        smsPromotion.setLastCheckTimestamp(new Date());
    }

    /**
     * Default SMS package lookup is marked for KitKat and later, so callers on older API levels
     * must guard this call.
     */
    @TargetApi(KITKAT)
    public final String getDefaultSmsPackage() {
        return defaultSmsInfo.getDefaultSmsPackage();
    }
}
