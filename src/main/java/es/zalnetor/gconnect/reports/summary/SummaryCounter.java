/*
 * Keeps three running counts, for SMS, text messages and SMS-text matches, as ints in
 * SharedPreferences under separate keys. Each increment reads the stored value, writes that value
 * plus one and then logs the new total. A key that was never written reads as 0, so the first
 * increment stores 1.
 */
package es.zalnetor.gconnect.reports.summary;

import android.content.SharedPreferences;

import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

/**
 * Stores summary counters in SharedPreferences.
 */
public class SummaryCounter {

    /**
     * Default returned for all three keys before their first increment, for the text and match
     * counts as well as the SMS count.
     */
    public static final int SMS_UNSET = 0;
    private static final String TAG = SummaryCounter.class.getSimpleName();
    public static final String COUNT_SMS = "connect.summary.sms";
    public static final String COUNT_TEXT_MSG = "connect.summary.text_msg";
    public static final String COUNT_SMS_TEXT_MATCHED = "connect.summary.sms_text_matched";
    private final SharedPreferences prefs;

    @Inject
    public SummaryCounter(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Increments SMS counter by 1.
     *
     */
    public void incrementSmsCount() {
        int count = getSmsCount();

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the getSmsCount() call in the log line below already returns the incremented value.
        prefs.edit().putInt(COUNT_SMS, count + 1).apply();
        AppLog.logDebug(TAG, "Added SMS. Total: " + getSmsCount());
    }

    public int getSmsCount() {
        return prefs.getInt(COUNT_SMS, SMS_UNSET);
    }

    /**
     * Increments TEXT counter by 1.
     *
     */
    public void incrementTextCount() {
        int count = getTextCount();

        prefs.edit().putInt(COUNT_TEXT_MSG, count + 1).apply();
        AppLog.logDebug(TAG, "Added TEXT. Total: " + getTextCount());
    }

    public int getTextCount() {
        return prefs.getInt(COUNT_TEXT_MSG, SMS_UNSET);
    }

    /**
     * Records the fact of a successful SMS-TEXT message matching
     *
     */
    public void incrementMatchCount() {
        int count = getMatchCount();

        prefs.edit().putInt(COUNT_SMS_TEXT_MATCHED, count + 1).apply();
        AppLog.logDebug(TAG, "Added Match. Total: " + getMatchCount());
    }

    public int getMatchCount() {
        return prefs.getInt(COUNT_SMS_TEXT_MATCHED, SMS_UNSET);
    }
}
