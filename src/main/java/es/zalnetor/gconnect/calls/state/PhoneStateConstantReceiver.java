package es.zalnetor.gconnect.calls.state;

import android.content.Context;
import android.content.Intent;

import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import javax.inject.Inject;

import roboguice.receiver.RoboBroadcastReceiver;

/**
 * Intent receiver for Phone state changes (Telephony Intent#EXTRA_STATE_RINGING
 */
public class PhoneStateConstantReceiver extends RoboBroadcastReceiver {

    @Inject
    private CallStateTracker phoneStateHandler;
    @Inject
    private PreferenceStore userPreferences;

    @Override
    protected void handleReceive(Context context, Intent intent) {
        // Credentials must be stored and the logged-in flag set. Otherwise the broadcast is
        // dropped and CallStateTracker never sees it.
        final boolean isTrackingEnabled = userPreferences.hasStoredCredentials()
                && userPreferences.isLogged();
        if (isTrackingEnabled) {
            phoneStateHandler.onPhoneStateChanged(intent);
        }
    }

}
