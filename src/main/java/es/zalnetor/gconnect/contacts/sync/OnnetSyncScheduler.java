package es.zalnetor.gconnect.contacts.sync;

import es.zalnetor.gconnect.contacts.observer.ChangeNotifier;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.reports.ContactReporter;
import es.zalnetor.gconnect.storage.db.CursorSource;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Scheduler for onnet report sending. One instance, so the start() that every activity runs
 * registers a single listener on the shared notifier.
 */
@Singleton
public final class OnnetSyncScheduler implements ChangeNotifier.Listener {

    //Min interval to send the report 24h
    long minSyncInterval = TimeUnit.HOURS.toMillis(24L);
    //Set while a collector is running, so only one runs at a time
    private final AtomicBoolean reportRunning = new AtomicBoolean(false);
    //Callback that reports the collected counts and stores the report time
    ResultListener<OnnetReport> reportCallback = new ResultListener<OnnetReport>() {
        // The timestamp is written only after both counts are reported, so a report that never
        // succeeds stays due.
        @Override
        public void onSuccess(OnnetReport result) {
            try {
                reports.reportListApiResult(result.getOnnetContactCount(), result.getContactCount());
                reports.reportTlNumOnnetConv(result.getOnnetConversationCount());
                timestamps.setLastOnnetReport(System.currentTimeMillis());
            } finally {
                reportRunning.set(false);
            }
        }

        // Failures leave the timestamp unchanged, so the next contact change while due tries
        // again.
        @Override
        public void onException(Exception exception) {
            reportRunning.set(false);
        }
    };
    private final ChangeNotifier syncBus;
    final ContactReporter reports;
    final SyncTimestamps timestamps;
    private final PreferenceStore preferences;
    private final TaskRunner executor;
    private final ContactRepository contactRepository;
    private final CursorSource database;

    @Inject
    public OnnetSyncScheduler(ChangeNotifier bus, ContactReporter reporter, SyncTimestamps timeStamps,
                              PreferenceStore preferences, TaskRunner taskRunner, ContactRepository contactRepository,
                              CursorSource database) {
        this.syncBus = bus;
        this.reports = reporter;
        this.timestamps = timeStamps;
        this.preferences = preferences;
        this.executor = taskRunner;
        this.contactRepository = contactRepository;
        this.database = database;
    }

    /**
     * Reports are triggered only by contact-change events, so nothing is sent until a change
     * arrives after start().
     */
    public final void start() {
        syncBus.addListener(this);
    }

    @Override
    public final void onContactChanged(final long contactUuid) {
        if (preferences.getNetMode().isAllowed()) {
            long lastReport = timestamps.getLastOnnetReport();
            // With no report yet, lastReport is 0, so the report is due on the first allowed
            // change.
            boolean sendReport = System.currentTimeMillis() - lastReport >= minSyncInterval;
            if (sendReport && reportRunning.compareAndSet(false, true)) {
                // The timestamp is written only when the report succeeds, so a change seen
                // while a collector is running starts no other collector.
                executor.execute(new OnnetReportCollector(contactRepository, database), reportCallback);
            }
        }
    }
}
