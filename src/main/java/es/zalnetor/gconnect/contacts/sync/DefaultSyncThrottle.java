/*
 * Implements two independent throttles. A full-sync time kept by SyncTimestamps gates
 * address-book-wide checks at SYNC_INTERVAL_MILLIS. An in-memory map keyed by normalized number
 * gates single contacts at RECHECK_INTERVAL_MILLIS. markChecked both tests and records, and
 * filterThrottled applies it to each contact, so calling either marks the kept contacts as
 * checked. The map lives only as long as this instance.
 */
package es.zalnetor.gconnect.contacts.sync;

import es.zalnetor.gconnect.model.ContactInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * Default implementation for sync throttling: after a succeeded sync using onActiveCheckDone(), a time
 * stamp is set and isCheckDue returns false for the next 6 hours.
 * <p/>
 * To know how to identify each contact the implementation relies on ContactInfo normalized phone number.
 */
public class DefaultSyncThrottle implements SyncThrottle {

    @Inject
    private SyncTimestamps timestamps;

    private boolean isSyncDue() {
        long timestamp = timestamps.getLastFullOnnetSyncTime();
        // A stored 0, meaning never synced, makes elapsedTime roughly the current epoch time, so
        // the check is due.
        long elapsedTime = System.currentTimeMillis() - timestamp;
        return elapsedTime >= SYNC_INTERVAL_MILLIS;
    }

    @Override
    public boolean isCheckDue() {
        return isSyncDue();
    }

    @Override
    public void onActiveCheckDone() {
        // The time moves only when a sync is due, so a call within 6 hours of the last full sync
        // keeps the older time.
        if (isSyncDue()) {
            timestamps.setLastFullOnnetSyncTime(System.currentTimeMillis());
        }
    }

    @Override
    public void reset() {
        // 0 makes the next isCheckDue true.
        timestamps.setLastFullOnnetSyncTime(0L);
        lastCheckedByNumber.clear();
    }

    @Override
    public void clearHistory() {
        lastCheckedByNumber.clear();
    }

    /**
     * Maps normalized number to the millis of its last recorded check; it is read and written
     * without synchronization.
     */
    protected HashMap<String, Long> lastCheckedByNumber = new HashMap<String, Long>();


    @Override
    public boolean markChecked(ContactInfo contact) {
        boolean checkDue;
        String normalized = contact.getNumber().getNormalized();
        if (lastCheckedByNumber.containsKey(normalized)) {
            Long last = lastCheckedByNumber.get(normalized);
            // Example: last check at 10:00:00, now 10:04:59 gives 299000 < 300000, so false and
            // the time is not updated; at 10:05:00 it gives true and the time is reset.
            checkDue = System.currentTimeMillis() - last >= RECHECK_INTERVAL_MILLIS;

        } else {
            checkDue = true;
        }

        if (checkDue) {
            lastCheckedByNumber.put(normalized, System.currentTimeMillis());
        }

        return checkDue;
    }

    @Override
    public boolean wasChecked(String number) {
        return lastCheckedByNumber.containsKey(number);
    }

    @Override
    public List<ContactInfo> filterThrottled(List<ContactInfo> contacts) {
        // Works on a copy, so the input list is untouched and the kept contacts stay in order.
        List<ContactInfo> contactList = new ArrayList<ContactInfo>(contacts);
        Iterator<ContactInfo> iterator = contactList.iterator();
        while (iterator.hasNext()) {
            ContactInfo info = iterator.next();
            if (!markChecked(info)) {
                iterator.remove();
            }
        }
        return contactList;
    }
}
