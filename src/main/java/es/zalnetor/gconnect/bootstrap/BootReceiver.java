/*
 * On a received broadcast, restores background work for a logged-in user: it clears disabled
 * hotspots, starts the RTC service, updates the badge and schedules the periodic refresh. Nothing
 * happens unless credentials are stored and the user is logged in.
 */
package es.zalnetor.gconnect.bootstrap;

import android.content.Context;
import android.content.Intent;

import es.zalnetor.gconnect.main.refresh.RefreshAlarm;
import es.zalnetor.gconnect.networking.hotspots.HotSpotManager;
import es.zalnetor.gconnect.rtc.ConnectRtcService;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.widget.badges.BadgeUpdater;

import javax.inject.Inject;

import roboguice.receiver.RoboBroadcastReceiver;

public class BootReceiver extends RoboBroadcastReceiver {

    @Inject private PreferenceStore preferences;
    @Inject private HotSpotManager hotspotManager;
    @Inject private BadgeUpdater badgeManager;
    @Inject private RefreshAlarm mainRefresher;

    @Override
    protected void handleReceive(Context context, Intent intent) {
        // Both conditions must hold; stored credentials without the logged flag, or the reverse,
        // skip all four steps.
        if (preferences.hasStoredCredentials() && preferences.isLogged()) {
            hotspotManager.clearAllDisabled();
            context.startService(new Intent(context, ConnectRtcService.class));
            badgeManager.updateBadge();

            mainRefresher.schedule(context, preferences);
        }
    }
}
