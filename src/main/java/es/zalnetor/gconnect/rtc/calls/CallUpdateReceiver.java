/*
 * Listens for call update broadcasts. When the status says an emergency call must be placed over
 * the circuit-switched network, it hands a recognised emergency number to the system dialer.
 * register needs the injected Context, and unregister must follow a register, because Android
 * throws when unregistering a receiver it does not know.
 */
package es.zalnetor.gconnect.rtc.calls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

import es.zalnetor.gconnect.model.CallEvent;

import javax.inject.Inject;

public class CallUpdateReceiver implements CallReceiverRegistration {

    @Inject private Context context;

    private BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // A missing extra yields -1, which is passed to fromInt like any other code.
            int callStatus = intent.getIntExtra("es.zalnetor.connect.extra.CALL_STATUS", -1);
            // Emergency calls have to be handed over to the regular phone dialer
            if (CallEvent.CallStatus.fromInt(callStatus) == CallEvent.CallStatus.EMERGENCY_CALL_MUST_BE_PLACED_ON_CS) {
                final String number = intent.getStringExtra("es.zalnetor.connect.extra.CALL_NUMBER");
                // Numbers that are absent or not recognised as emergency numbers are ignored, so
                // no ordinary call is ever placed from here.
                if (number == null || !PhoneNumberUtils.isEmergencyNumber(number)) {
                    return;
                }
                final Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
                // Needed because the call is started from the injected Context, which need not be
                // an Activity, and starting an activity from outside an Activity requires a new
                // task.
                intentCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CallUpdateReceiver.this.context.startActivity(intentCall);
            }
        }
    };

    @Override
    public void register() {
        IntentFilter callFilter = new IntentFilter("es.zalnetor.connect.action.CALL_UPDATE");
        context.registerReceiver(callReceiver, callFilter);
    }

    @Override
    public void unregister() {
        context.unregisterReceiver(callReceiver);
    }
}
