package es.zalnetor.gconnect.mmsreceiver;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Configures the MMS receiver with the user's own number, which the parser leaves out when it
 * looks for the sender of a message.
 */
public class MmsReceiverSetup {

    static final String PREFERENCES = "mms_receiver";
    static final String OWN_NUMBER = "own_number";

    public MmsReceiverSetup(Context context, String msisdn) {
        preferences(context).edit().putString(OWN_NUMBER, msisdn).apply();
    }

    /** The number given at setup, or "" before any setup. */
    public static String getOwnNumber(Context context) {
        return preferences(context).getString(OWN_NUMBER, "");
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
