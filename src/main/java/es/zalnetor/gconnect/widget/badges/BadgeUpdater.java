/*
 * Keeps the app's launcher-icon badge in step with the event store through ShortcutBadger:
 * updateBadge sets the count from EventDao, and clearBadge removes it. When ShortcutBadger cannot
 * apply a change it throws ShortcutBadgeException. Both methods log that exception and swallow it,
 * so callers never learn whether the badge changed.
 */
package es.zalnetor.gconnect.widget.badges;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;

import es.zalnetor.gconnect.storage.db.EventDao;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public class BadgeUpdater {

    private final static String TAG = BadgeUpdater.class.getName();

    private final EventDao database;
    private final Context context;

    @Inject
    public BadgeUpdater(EventDao database, Context context) {
        this.database = database;
        this.context = context;
    }

    /**
     * The count is queried from countUnreadOutsideInactiveGroups() on each call and passed
     * straight to ShortcutBadger, zero included.
     */
    public void updateBadge() {
        try {
            // The badge count is the number of deleted events; ShortcutBadgeException failures are
            // only logged at debug level and the method returns normally.
            ShortcutBadger.applyCountOrThrow(context, database.countUnreadOutsideInactiveGroups());
        } catch (ShortcutBadgeException e) {
            AppLog.logDebug(TAG, e.getMessage());
        }
    }

    /**
     * Removes the badge without reading the database, and handles errors the same way as
     * updateBadge.
     */
    public void clearBadge() {
        try {
            ShortcutBadger.removeCountOrThrow(context);
        } catch (ShortcutBadgeException e) {
            AppLog.logDebug(TAG, e.getMessage());
        }
    }
}
