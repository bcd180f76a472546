/*
 * Receives the alarm that WifiHotSpotManager.disableCurrentTemporarily sets for when a disable
 * period ends. It clears that SSID's disable, cancels its alarm and republishes the preferred
 * SSIDs to the RTC service. Missing extras fall back to an empty bundle, so an intent without an
 * SSID does nothing.
 */
package es.zalnetor.gconnect.networking.hotspots;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import javax.inject.Inject;

import es.zalnetor.gconnect.rtc.RtcServiceManager;
import roboguice.receiver.RoboBroadcastReceiver;

public class HotSpotAlarmReceiver extends RoboBroadcastReceiver {

    @Inject
    private HotSpotManager hotSpotManager;

    @Inject
    private RtcServiceManager rtcManager;

    @Override
    protected void handleReceive(Context context, Intent intent) {
        final String ssid;
        final Bundle extras = intent.getExtras() != null ? intent.getExtras() : Bundle.EMPTY;
        ssid = extras.getString("EXTRA_SSID");
        if (ssid != null) {
            hotSpotManager.forgetHotSpot(ssid);
            rtcManager.setPreferredHotspots(hotSpotManager.getPreferredSsids());
        }
    }
}
