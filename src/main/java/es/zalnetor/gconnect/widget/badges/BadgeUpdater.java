package es.zalnetor.gconnect.widget.badges;

import android.content.Context;

import com.d.a.a_2;
import com.d.a.b_2;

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

    public void updateBadge() {
        try {
            // The badge count is the number of deleted events; b_2 failures are only logged at
            // debug level and the method returns normally.
            a_2.a(context, database.countDeleted());
        } catch (b_2 e) {
            AppLog.logDebug(TAG, e.getMessage());
        }
    }

    public void clearBadge() {
        try {
            // Failures are swallowed the same way as in updateBadge.
            a_2.a(context);
        } catch (b_2 e) {
            AppLog.logDebug(TAG, e.getMessage());
        }
    }
}
