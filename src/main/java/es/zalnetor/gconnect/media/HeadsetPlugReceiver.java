/*
 * Receiver that reacts to headset plug broadcasts by acquiring or releasing the proximity wake
 * lock, but only while the speaker override is enabled or a call is active. It is registered at
 * runtime through register, and unregister must be called on the same context.
 */
package es.zalnetor.gconnect.media;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import es.zalnetor.gconnect.audio.SpeakerOverride;
import es.zalnetor.gconnect.platform.wakelock.WakeLockController;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;

import javax.inject.Inject;

import roboguice.receiver.RoboBroadcastReceiver;

/**
 * Listens to {@link android.content.Intent#ACTION_HEADSET_PLUG}
 */
public class HeadsetPlugReceiver extends RoboBroadcastReceiver {

    @Inject
    private WakeLockController proximityWakeLock;
    @Inject
    private SpeakerOverride speakerOverride;
    @Inject
    private ActiveCallInfo activeCallInfo;

    @Override
    public void handleReceive(Context context, Intent intent) {
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            // The state extra is 0 for unplugged and 1 for plugged; when it is missing, -1 falls
            // to the default case.
            int state = intent.getIntExtra("state", -1);
            if (speakerOverride.isEnabled() || activeCallInfo.isInCall()) {
                switch (state) {
                    case 0:
                        // Unplugging acquires the wake lock and plugging in releases it.
                        proximityWakeLock.acquire();
                        break;
                    case 1:
                        proximityWakeLock.release();
                        break;
                    default:
                        // Do nothing
                        break;
                }
            }
        }
    }

    public void register(Context context) {
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    public void unregister(Context context) {
        // unregisterReceiver throws IllegalArgumentException if this receiver is not currently
        // registered.
        context.unregisterReceiver(this);
    }
}
