/*
 * Base for one-shot signal strength listeners: the first update unregisters the listener from the
 * TelephonyManager it was built with. Subclasses that override the callback must call super, or
 * they keep receiving updates.
 */
package es.zalnetor.gconnect.experiments.signalstrength;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

public abstract class SignalStrengthListener extends PhoneStateListener{

    private final TelephonyManager telephonyManager;

    public SignalStrengthListener(TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        // Stop listening after the first update
        telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
    }
}
