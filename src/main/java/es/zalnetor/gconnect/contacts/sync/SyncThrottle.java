package es.zalnetor.gconnect.contacts.sync;

import es.zalnetor.gconnect.model.ContactInfo;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Keeps track of recently checked contacts to prevent excessive and silly active state check during a short period of time
 */
public interface SyncThrottle {

    /**
     * Minimum time between full address-book active checks: 6 hours.
     */
    final static long SYNC_INTERVAL_MILLIS = TimeUnit.HOURS.toMillis(6L);
    /**
     * Minimum time before the same normalized number may be checked again: 5 minutes.
     */
    final static long RECHECK_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(5L);

    /**
     * If true, check for active users over entire address book
     */
    boolean isCheckDue();

    /**
     * Marks the contact as checked at the current time,
     * but returns false instead if it was checked very recently.
     */
    boolean markChecked(ContactInfo contact);

    /**
     * @param number normalized number
     * @return true if the number was marked as checked since the history was last cleared.
     */
    boolean wasChecked(String number);

    /**
     * Filters out contacts that were check only a few minutes ago, else it updates the check time.
     *
     * @return a list containing contacts to be synced with server
     */
    List<ContactInfo> filterThrottled(List<ContactInfo> contacts);


    /**
     * Used after a full update to update schedule.
     */
    void onActiveCheckDone();


    /**
     * Forgets per-number history and zeroes the full sync time, so the next full check is due at
     * once.
     */
    void reset();

    /**
     * Forgets only per-number history and leaves the full sync schedule alone.
     */
    void clearHistory();
}
