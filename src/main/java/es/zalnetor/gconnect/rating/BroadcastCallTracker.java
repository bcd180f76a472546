package es.zalnetor.gconnect.rating;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import es.zalnetor.gconnect.model.CallEvent;

/**
 * Records the duration of every call via intent broadcasts.
 */
public class BroadcastCallTracker implements CallDurationTracker {
    boolean registered = false;
    private long callStartTime;
    private boolean callActive = false;
    private long lastCallDuration = 0L;

    @Override
    public void register(Context context) {
        // The flag keeps the receiver from being registered twice on repeated calls. It is
        // registered on the application context, so it outlives the activity passed in.
        if(! registered) {
            context.getApplicationContext().registerReceiver(this.callStatusReceiver, new IntentFilter("es.zalnetor.connect.action.CALL_UPDATE"));
            registered = true;
        }
    }

    private BroadcastReceiver callStatusReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // A missing status extra is read as NOT_CONNECTED.
            final int statusId = intent.getIntExtra("es.zalnetor.connect.extra.CALL_STATUS", CallEvent.CallStatus.NOT_CONNECTED.getValue());
            CallEvent.CallStatus callStatus = CallEvent.CallStatus.fromInt(statusId);
            // CALLING is ignored, so ringing time never counts toward the duration.
            if (CallEvent.CallStatus.CALLING.equals(callStatus)) {
                return;
            }

            // A cancel with no active call leaves the last duration unchanged.
            if (callStatus.isCancelled()) {
                if (callActive) {
                    // figure out duration only if there was an active call.
                    lastCallDuration = System.currentTimeMillis() - callStartTime;
                    callActive = false;
                }

            } else {
                // Record the start time of the new call
                callStartTime = System.currentTimeMillis();
                // Every non-cancelled status other than CALLING restarts the clock, so repeated
                // updates during one call move the start time.
                callActive = true;
            }
        }
    };

    @Override
    public long getCallDuration() {
        return this.lastCallDuration;
    }

    @Override
    public void reset() {
        this.lastCallDuration = 0L;
    }
}
