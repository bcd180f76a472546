/*
 * Starts phone calls through intents. placeGsmCall targets the system telecom package, and if no
 * activity is found it retries without a package. placeTugoCall sends the call to this app's own
 * ACTION_CALL handler with extras. Both methods build a tel: URI from the number as given.
 */
package es.zalnetor.gconnect.calls.state;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

/**
 * Starts a call using the GSM stack
 */
public class GsmCallLauncher {

    private static final String TAG = GsmCallLauncher.class.getSimpleName();

    private final Context context;

    @Inject
    public GsmCallLauncher(Context context) {
        this.context = context;
    }

    /**
     * Places a call (i.e. using Gsm call) to the destination specified
     */
    public void placeGsmCall(String destinationPhoneNumber) {
        Intent gsmCall = new Intent(Intent.ACTION_CALL);
        // Pinning the package sends the intent to the system telecom service rather than to
        // another ACTION_CALL handler, such as this app.
        gsmCall.setPackage("com.android.server.telecom");
        // NEW_TASK is required because the context may not be an Activity.
        gsmCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = toTelUri(destinationPhoneNumber);

        gsmCall.setData(uri);
        try {
            context.startActivity(gsmCall);
            AppLog.logDebug(TAG, "attempting GSM call: success");
        } catch (ActivityNotFoundException e) {
            AppLog.logException(TAG, "Gsm call failed ", e);
            // The fallback drops the package so the system can pick any ACTION_CALL handler; if
            // that also fails, the error is only logged.
            Intent fallbackCall = new Intent(Intent.ACTION_CALL);
            fallbackCall.setData(uri);
            fallbackCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(fallbackCall);
                AppLog.logDebug(TAG, "attempting GSM call: success");
            } catch (ActivityNotFoundException ee) {
                AppLog.logException(TAG, "Gsm call failed ", ee);
            }
        }
    }

    /**
     * Places a call (i.e. using Tugo call) to the destination specified
     */
    public void placeTugoCall(String destinationPhoneNumber) {
        String packageName = context.getPackageName();
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // Restricting the intent to this app's package sends it to the app's own call screen. The
        // extras carry the number and mark the call as user-entered and to be started.
        callIntent.setPackage(packageName);
        Uri uri = toTelUri(destinationPhoneNumber);
        callIntent.setData(uri);
        callIntent.putExtra("es.zalnetor.gconnect.EXTRA_CALL_NUMBER", destinationPhoneNumber);
        callIntent.putExtra("es.zalnetor.gconnect.EXTRA_IS_FROM_USER_INPUT", true);
        callIntent.putExtra("es.zalnetor.connect.EXTRA_START_CALL", true);
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        AppLog.logDebug(TAG, "starting Tugo call with number: " + destinationPhoneNumber);
        try {
            context.startActivity(callIntent);
            AppLog.logDebug(TAG, "Tugo call attepmt succeeded");
        } catch (ActivityNotFoundException e) {
            AppLog.logException(TAG, "Gsm call failed ", e);
        }
    }


    /**
     * The number is appended unchanged, so spaces or a leading '+' pass straight into the URI.
     */
    private static Uri toTelUri(final String number) {
        return Uri.parse("tel:" + number);
    }
}
