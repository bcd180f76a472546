package es.zalnetor.gconnect.networking.switcher;

import android.content.Context;
import android.content.Intent;

import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.widget.WidgetUpdater;

import javax.inject.Inject;

import roboguice.receiver.RoboBroadcastReceiver;

/**
 * This BroadCastReceiver listens for changes in ON/OFF status that will be returned by the
 * rtc service, and updates the switcher and the widget with the received status.
 */
public class SwitcherBroadcastReceiver extends RoboBroadcastReceiver {

    private static final String TAG = SwitcherBroadcastReceiver.class.getSimpleName();

    @Inject private Switcher switcher;
    @Inject private WidgetUpdater switcherWidget;

    @Override
    protected void handleReceive(Context context, Intent intent) {
        // Stays NOT_REGISTERED when the status extra is absent. Status.valueOf throws
        // IllegalArgumentException for any text that is not an exact constant name.
        Switcher.Status status = Switcher.Status.NOT_REGISTERED;
        String extra = intent.getStringExtra("es.zalnetor.connect.extra.SWITCHER_STATUS");
        if (extra != null) {
            status = Switcher.Status.valueOf(extra);
        }
        boolean dnd = intent.getBooleanExtra("es.zalnetor.connect.extra.DND_MODE", false);
        String action = intent.getAction();
        if ("es.zalnetor.gconnect.action.CONNECTED".equals(action) || "es.zalnetor.gconnect.action.STATUS_UPDATED".equals(action)) {
            AppLog.logInfo(TAG, String.format("Switcher is %s and dnd status is %s",
                    this.switcher.isEnabled() ? "ON" : "OFF", dnd ? "ON" : "OFF"));
            // Here the switcher's enabled flag is compared with the dnd flag reported by the
            // intent.
            if (this.switcher.isEnabled() != dnd) {
                //we have a mismatch between the switcher and the DND mode of the rtc service.
                // A receiver's context is no RoboGuice context: the task is injected through the
                // application's.
                UpdateDeviceTask dndReset = new UpdateDeviceTask(context.getApplicationContext(), !dnd);
                // This runs asynchronously, so the status below is set without waiting for the
                // device update.
                dndReset.execute();
            }
            // DND forces OFF, whatever status the extra carried.
            if (dnd) {
                status = Switcher.Status.OFF;
            }
        } else if ("es.zalnetor.gconnect.action.INDETERMINATE".equals(action)) {
            status = Switcher.Status.NOT_REGISTERED;
        } else {
            // Any other action, including a null one, ends as FAILED.
            status = Switcher.Status.FAILED;
        }
        // The switcher and the widget always receive the same final status.
        this.switcher.setStatus(status);
        switcherWidget.updateStatus(status);

    }

}
