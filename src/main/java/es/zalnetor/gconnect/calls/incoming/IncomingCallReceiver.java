/*
 * Handles an incoming-call broadcast by opening the incoming-call screen for the call id carried
 * in the intent's extras.
 */
package es.zalnetor.gconnect.calls.incoming;

import android.content.Context;
import android.content.Intent;

import es.zalnetor.gconnect.rtc.calls.ui.IncomingCallNavigator;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

import roboguice.receiver.RoboBroadcastReceiver;

/**
 * Intent receiver for Incoming Call events
 */
public class IncomingCallReceiver extends RoboBroadcastReceiver {

    private static final String TAG = IncomingCallReceiver.class.getSimpleName();

    @Inject
    private IncomingCallNavigator navigator;

    @Override
    protected void handleReceive(Context context, Intent intent) {
        super.handleReceive(context, intent);
        AppLog.logWithArgs(TAG, "onReceive", intent);
        // If the extra is absent, getStringExtra returns null, and that null is passed to the
        // navigator as the call id.
        navigator.launchIncomingCall(intent.getStringExtra("es.zalnetor.connect.extra.CALL_ID"));
    }

}
