/*
 * BroadcastReceiver that CoreBridge.start() registers for phone state broadcasts. onReceive reads
 * the state extra and queues a PhoneStateTask built from it on the bridge's core executor instead
 * of calling the core itself. The static applyPhoneState maps a state string to the core's
 * cellular call state.
 */
package es.zalnetor.tu.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import es.zalnetor.tu.coresdk.tu;
import es.zalnetor.tu.coresdk.tu_cs_call_states;

final class PhoneStateReceiver extends BroadcastReceiver {
    final CoreBridge coreBridge;
	PhoneStateReceiver(CoreBridge coreBridge) {
        this.coreBridge = coreBridge;
    }
    @Override
	public final void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        TuLogger.info(CoreBridge.LOG_TAG, "Phone state changed to " + state);
        // Queuing keeps this native update in order with the other core calls and lets onReceive
        // return without waiting for the core.
        coreBridge.coreExecutor.submit(PhoneStateTask.create(state));
    }

    /**
     * OFFHOOK maps to CONNECTED, RINGING to RINGING and IDLE to DISCONNECTED; a null or unknown
     * state changes nothing.
     */
    static void applyPhoneState(String state) {
        if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            TuLogger.info(CoreBridge.LOG_TAG, "Phone active on CS, respond with 486");
            tu.tu_cs_call_state_changed(tu_cs_call_states.TU_CS_CALL_STATE_CONNECTED.swigValue());
        } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            TuLogger.info(CoreBridge.LOG_TAG, "phone ringing, hang up active calls if any");
            tu.tu_cs_call_state_changed(tu_cs_call_states.TU_CS_CALL_STATE_RINGING.swigValue());
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            tu.tu_cs_call_state_changed(tu_cs_call_states.TU_CS_CALL_STATE_DISCONNECTED.swigValue());
        }
    }
}
