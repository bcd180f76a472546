/*
 * Reacts to DndNotifier changes by reading the manager's status for the connected SSID, then
 * either shows a dialog or updates stored hotspot state. start and stop add and remove the single
 * switchListener, so events are handled only between those calls. Dialog buttons update
 * HotSpotManager and, where the preferred set changes, push getPreferredSsids to
 * RtcServiceManager. AddPreferredListener and DontAskListener read this presenter's
 * package-private fields directly.
 */
package es.zalnetor.gconnect.networking.hotspots;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.networking.switcher.DndNotifier;
import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory;
import es.zalnetor.gconnect.reports.ToggleReports;
import es.zalnetor.gconnect.rtc.RtcServiceManager;

import javax.inject.Inject;

public class HotSpotPresenterImpl implements HotSpotPresenter {
    public static final String TAG = HotSpotPresenterImpl.class.getSimpleName();

    /**
     * These injected fields stay package-private because AddPreferredListener and DontAskListener
     * reach them through the presenter reference.
     */
    @Inject
    Context context;

    @Inject
    HotSpotManager hotSpotManager;

    @Inject
    RtcServiceManager rtcManager;

    @Inject
    ToggleReports eventReporter;

    @Inject
    private DndNotifier dndNotifier;

    private DndNotifier.DndListener switchListener = new DndNotifier.DndListener() {
        @Override
        public void onDndChanged(boolean wifiEnabled) {
            // The status is read once per event, so every branch acts on the same snapshot.
            HotSpotStatus status = hotSpotManager.getStatus();
            // With WIFI_OFF nothing happens, whatever the flag says.
            if (status != HotSpotStatus.WIFI_OFF) {
                if (wifiEnabled) {
                    switch (status) {
                        case HS_NOT_PREFERRED_ASK:
                            // An empty SSID would give a prompt with no network name, so the
                            // dialog is skipped.
                            if (!TextUtils.isEmpty(hotSpotManager.getCurrentSsid())) {
                                // Only the positive and negative buttons change state. The negative
                                // button stores "don't ask again".
                                new DialogFactory.Builder(context)
                                        .title(R.string.hotspots_preferred_hotspot_title)
                                        .content(R.string.hotspots_preferred_hotspot_body, hotSpotManager.getCurrentSsid())
                                        .positiveText(R.string.common_add)
                                        .negativeText(R.string.common_not_now)
                                        .cancelable(false)
                                        .positiveCallback(new AddPreferredListener(HotSpotPresenterImpl.this))
                                        .negativeCallback(new DontAskListener(HotSpotPresenterImpl.this))
                                        .show();
                            }
                            break;
                        // Example: a new SSID has timestamp 0, so getStatus returns this state.
                        // Storing the current time makes the next event within a week return
                        // HS_NOT_PREFERRED_ASK, and after a week the cycle starts again.
                        case HS_NOT_PREFERRED:
                            // If the dialog has been shown in one week, and the user
                            // has not chosen any options, we consider the SSID not preferred
                            hotSpotManager.setCurrentState(false, System.currentTimeMillis(), false);
                            break;
                        // Forgetting clears the disable and cancels its alarm, so the SSID is back
                        // in getPreferredSsids for the RTC update that follows.
                        case HS_PREFERRED_DISABLED:
                            // If a disabled preferred hotspot is connected, forget it
                            hotSpotManager.forgetHotSpot(hotSpotManager.getCurrentSsid());
                            rtcManager.setPreferredHotspots(hotSpotManager.getPreferredSsids());
                            break;
                        default:
                            // The only action is done in the enabled case. We don't care
                            // about the disabled case.
                            break;
                    }
                } else {
                    switch (status) {
                        // Only HS_PREFERRED offers removal on a false flag; a disabled preferred
                        // SSID is left alone.
                        case HS_PREFERRED:
                            showRemoveDialog(hotSpotManager.getCurrentSsid());
                            break;
                        default:
                            // The only action is done in the disabled case. We don't care
                            // about the enabled case.
                            break;
                    }
                }
            }
        }
    };

    @Override
    public void start() {
        // The same listener object is added here and removed in stop, so the two calls pair up.
        dndNotifier.addDndListener(switchListener);
    }

    @Override
    public void stop() {
        dndNotifier.removeDndListener(switchListener);
    }

    /**
     * Offers to drop ssid from the preferred set; the dialog is not cancelable, so one of the two
     * buttons decides.
     */
    @Override
    public void showRemoveDialog(final String ssid) {
        new DialogFactory.Builder(context)
                .title(R.string.hotspots_remove_hotspot_title)
                .content(R.string.hotspots_remove_hotspot_body, ssid)
                .positiveText(R.string.common_remove)
                .negativeText(R.string.common_not_now)
                .cancelable(false)
                .positiveCallback(new ActionCallback() {
                    @Override
                    public void onClick() {
                        eventReporter.reportHotspotRemoved(true);
                        // Timestamp 0 puts the SSID outside the one-week window, so getStatus
                        // reports HS_NOT_PREFERRED and the next enabled event restarts the ask
                        // cycle.
                        hotSpotManager.setHotSpotState(ssid, false, 0, false);
                        rtcManager.setPreferredHotspots(hotSpotManager.getPreferredSsids());
                    }
                })
                .negativeCallback(new ActionCallback() {
                    @Override
                    public void onClick() {
                        // Acts on whichever SSID is connected at click time, not on the ssid
                        // argument; when called from onDndChanged these are the same.
                        // HotSpotAlarmReceiver lifts the disable when its alarm fires.
                        hotSpotManager.disableCurrentTemporarily();
                    }
                })
                .show();
    }

    /**
     * Single-button prompt that opens the system Wi-Fi settings screen.
     */
    @Override
    public void showNoWifiDialog() {
        new DialogFactory.Builder(context)
                .title(R.string.hotspots_no_wifi_title)
                .content(R.string.hotspots_no_wifi_body)
                .positiveText(R.string.common_settings)
                .positiveCallback(new ActionCallback() {
                    @Override
                    public void onClick() {
                        context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                })
                .show();
    }
}
