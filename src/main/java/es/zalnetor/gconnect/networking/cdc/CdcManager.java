/*
 * Applies a CDC on/off choice to storage, usage reports and the RTC service, and on resume either
 * reminds the user about CDC or switches it off. update reads the stored type, flag and last
 * notification time and may call apply.
 */
package es.zalnetor.gconnect.networking.cdc;

import es.zalnetor.gconnect.notifications.CellularDataNotifier;
import es.zalnetor.gconnect.reports.usage.ReportsFacade;
import es.zalnetor.gconnect.rtc.RtcServiceManager;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public final class CdcManager {

    private final PreferenceStore settings;
    private final CellularDataNotifier notifications;
    private final RtcServiceManager rtc;
    private final CdcModeResolver modeResolver;
    private final ReportsFacade reports;
    private final UserProfileStore preferences;

    @Inject
    public CdcManager(PreferenceStore settings, RtcServiceManager rtc,
            CdcModeResolver modeResolver,
            ReportsFacade reports, CellularDataNotifier notifications,
            UserProfileStore preferences) {
        this.settings = settings;
        this.rtc = rtc;
        this.modeResolver = modeResolver;
        this.reports = reports;
        this.notifications = notifications;
        this.preferences = preferences;
    }

    /**
     * Passing false always sends CDC_NOT_ALLOWED to RTC; true sends an LTE or 3G mode chosen by
     * CdcModeResolver.
     */
    public final void apply(boolean enable) {
        settings.setCdcCallEnabled(enable);
        reports.setCellularDataCalling(enable);
        rtc.applyConfig(modeResolver.resolveMode(enable));
    }

    // Shows the CDC notification at most every 30 days, or turns CDC off when the network type no longer allows it.
    public final void update(boolean isFromOnResume) {
        // virtualSim and lite users skip both the notification and the turn-off.
        if (preferences.isVirtualSim() || preferences.isLite()) {
            return;
        }

        final CdcNetworkType type = settings.getCdcNetworkType();
        final boolean isEnabled = settings.isCdcCallEnabled();

        // Example: on resume with type CDC_3G, CDC on and the last notice 31 days ago, the time is
        // stored and the notification shown; at 29 days nothing happens, as CDC_3G never reaches
        // the turn-off branch.
        if (isFromOnResume && type != CdcNetworkType.CDC_NO_OB &&
                isEnabled && System.currentTimeMillis() - settings.getLastCdcNotificationTime() > TimeUnit.DAYS.toMillis(
                30)) {
            settings.setLastCdcNotificationTime(System.currentTimeMillis());
            notifications.showCellularDataNotification();
        } else {
            // Reached when the reminder was not due; only CDC_NO_OB with CDC on triggers the
            // turn-off, and calls not from onResume change nothing.
            if (isFromOnResume && type == CdcNetworkType.CDC_NO_OB && isEnabled) {
                apply(false);
            }
        }
    }
}
