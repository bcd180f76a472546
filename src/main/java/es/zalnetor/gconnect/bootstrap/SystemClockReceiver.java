/*
 * On any broadcast it receives, clears the stored server timestamp when credentials are stored and
 * the user is logged in; otherwise it does nothing.
 */
package es.zalnetor.gconnect.bootstrap;

import android.content.Context;
import android.content.Intent;

import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import javax.inject.Inject;

import roboguice.receiver.RoboBroadcastReceiver;

public class SystemClockReceiver extends RoboBroadcastReceiver {

    @Inject private PreferenceStore preferences;

    @Override
    protected void handleReceive(Context context, Intent intent) {
        if (preferences.hasStoredCredentials() && preferences.isLogged()) {
            preferences.resetServerTimestamp();
        }
    }
}
