/*
 * Downloads server history in pages of 25 from the stored history version and merges each page
 * into the local event store. lastVersion tracks the highest version seen and is written back
 * after each page without ever lowering the stored value. A sync from version zero also stores the
 * next page number as a cursor, which later runs resume through syncLegacyEvents until it is reset
 * to -1. onCancel sets a volatile flag that is checked between records, between store stages and
 * between pages; losing stored credentials also ends the loops.
 */
package es.zalnetor.gconnect.history;

import android.os.Process;
import android.os.SystemClock;

import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.ani.receive.UpdateEventsUseCase;
import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.HistoryResponse;
import es.zalnetor.gconnect.api.models.HistoryResponse.HistoryCallRecord;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.conversation.usecase.delete.DeleteSmsEventsUseCase;
import es.zalnetor.gconnect.executors.Cancellable;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.EmptyCallback;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.media.sharing.download.ResumePendingDownloadsUseCase;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.model.TextMessage;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.storage.db.EventQuery;
import es.zalnetor.gconnect.storage.db.EventRepository;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class HistorySyncUseCase implements Cancellable, UseCase {
    private static final String TAG = HistorySyncUseCase.class.getSimpleName();

    private final HistoryFetcher historyFetcher;
    private final PreferenceStore preferences;
    private final EventRepository database;
    private final CallRecordMapper recordMapper;
    private final ResumePendingDownloadsUseCase mediaDownloader;
    private final UpdateEventsUseCase updateEventsUseCase;
    private final DeleteSmsEventsUseCase deleteSmsEventsUseCase;
    private final TaskRunner executor;
    private final ContactRepository contactsManager;
    private final DefaultSmsPromotion aniManager;

    /**
     * Loaded from preferences by the constructor and carried between runs on this instance;
     * processRecords raises it and saveLastVersion persists it.
     */
    private BigInteger lastVersion = BigInteger.ZERO;

    @Override
    public Result execute(Object param) {
        return syncHistory((Void) param);
    }

    @Inject
    public HistorySyncUseCase(HistoryFetcher historyFetcher, PreferenceStore preferences, EventRepository database,
            CallRecordMapper recordMapper, ResumePendingDownloadsUseCase mediaDownloader,
            UpdateEventsUseCase updateEventsUseCase, DeleteSmsEventsUseCase deleteSmsEventsUseCase, TaskRunner executor,
            ContactRepository contactsManager, DefaultSmsPromotion aniManager) {
        this.historyFetcher = historyFetcher;
        this.preferences = preferences;
        this.database = database;
        this.recordMapper = recordMapper;
        this.mediaDownloader = mediaDownloader;
        this.updateEventsUseCase = updateEventsUseCase;
        this.deleteSmsEventsUseCase = deleteSmsEventsUseCase;
        this.executor = executor;
        this.contactsManager = contactsManager;
        this.aniManager = aniManager;
        this.lastVersion = preferences.getHistoryVersion();
    }

    /**
     * Set by onCancel and cleared when a new sync starts, so a cancel only ends the sync in progress.
     */
    private volatile boolean cancelled = false;


    public Result<Void> syncHistory(Void param) {

        // The sync runs at background priority on the current thread, and the priority stays set
        // after it returns.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        cancelled = false;
        long msStart = SystemClock.elapsedRealtime();
        AppLog.logVerbose(TAG, "Do sync");

        int page = 1;
        // The start point is read from preferences, not from lastVersion, so each run begins at
        // the last persisted version.
        BigInteger fromVersion = preferences.getHistoryVersion();

        AppLog.logInfo(TAG, "Starting getting History. fromVersion = " + fromVersion);

        try {
            boolean hasMorePages;
            do {
                AppLog.logVerbose(TAG, String.format("downloading fromVersion: %s page: %s", fromVersion, page));

                HistoryResponse response = historyFetcher.fetchHistory(fromVersion, 25, page);
                processRecords(response.getCallRecords());
                // page is advanced before the cursor is saved, so the cursor names the next page
                // to fetch: after page 1 of a zero-version sync, 2 is stored.
                page++;

                saveCursorIfLegacy(fromVersion, page);
                // Saving after every page keeps the progress made so far if a later page fails.
                saveLastVersion();

                hasMorePages = hasMorePages(response.getCallRecords());

            } while (hasMorePages && !cancelled && preferences.hasStoredCredentials());

            if (preferences.hasStoredCredentials()) {
                AppLog.logWithArgs(TAG, "syncLegacyEventsIfNeeded");
                if (cancelled) {
                    AppLog.logVerbose(TAG, "getHistory cancelled. Stop syncLegacyEventsIfNeeded");
                } else {
                    // videoQuality holds the stored cursor page, and -1 means no pending legacy
                    // pages. After a zero-version run it is never -1 here: a single page of 10
                    // records stores 2, syncLegacyEvents fetches page 2 and, unless cancelled,
                    // resets the cursor to -1.
                    int videoQuality = preferences.getHistoryFailedPage();
                    if (videoQuality != -1) {
                        syncLegacyEvents(videoQuality);
                    }
                }
            } else {
                // Without credentials the in-memory version is replaced by the stored one, and no
                // legacy pages are fetched.
                lastVersion = preferences.getHistoryVersion();
            }

            AppLog.logVerbose(TAG, String.format("History recovery process finished. With cancel (%s)", cancelled));

        } catch (ApiException e) {
            AppLog.logException(TAG, "Error getting History ", e);
            // On a connectivity error, progress is saved so the next run resumes. On other
            // errors, unsaved versions are dropped by reloading lastVersion from preferences.
            if (e.getErrorCode() == ApiException.ERROR_CODE_CONNECTIVITY) {
                // Network IO error, let's continue in next iteration
                AppLog.logInfo(TAG, "Connectivity error getting history");
                // page was not advanced for the failed fetch, so a failure on page 3 of a
                // zero-version sync stores 3 again.
                saveCursorIfLegacy(fromVersion, page);
                saveLastVersion();
            } else {
                lastVersion = preferences.getHistoryVersion();
            }
        }

        long elapsedMillis = SystemClock.elapsedRealtime() - msStart;
        AppLog.logVerbose(TAG, String.format("After sync (it took %s ms)", elapsedMillis));

        // Errors are only logged, and the result is always valid with no value.
        return Result.valid(null);
    }

    @Override
    public void onCancel() {
        AppLog.logDebug(TAG, "Retrieving History request cancelling...");
        // Only raises the flag: a fetch already in progress completes, and the loops stop at their
        // next check.
        cancelled = true;
    }

    private void saveLastVersion() {
        // Writes only when the stored version is lower: stored 120 with lastVersion 150 writes
        // 150, while an equal or higher stored value is left alone.
        if (preferences.getHistoryVersion().compareTo(lastVersion) < 0) {
            AppLog.logVerbose(TAG, String.format("Saving History version: %s", lastVersion));
            preferences.setHistoryVersion(lastVersion);
        }
    }

    /**
     * Continues a zero-version download from the stored page. The post-increment fetches the old
     * page number and saves the next one as the cursor. A cancel keeps that cursor, a full run
     * clears it to -1, and an ApiException leaves the last saved cursor for a later run.
     */
    private synchronized void syncLegacyEvents(int videoQuality) {
        AppLog.logWithArgs(TAG, "syncLegacyEvents", videoQuality);

        int page = videoQuality;

        try {
            boolean hasMorePages;
            do {
                AppLog.logVerbose(TAG, String.format("downloading legacy history page: %s", page));

                HistoryResponse response = historyFetcher.fetchHistory(BigInteger.ZERO, 25, page++);
                processRecords(response.getCallRecords());
                saveCursorIfLegacy(BigInteger.ZERO, page);

                hasMorePages = hasMorePages(response.getCallRecords());
            } while (hasMorePages && !cancelled && preferences.hasStoredCredentials());
            if (cancelled) {
                saveCursor(page);
            } else {
                saveCursor(-1);
            }
        } catch (ApiException e) {
            AppLog.logException(TAG, "Error getting legacy events ", e);
        }
    }

    private boolean hasMorePages(List<HistoryCallRecord> records) {
        // A page is full at 25 or more records, so 25 continues the loop and 24 ends it.
        return records != null && !records.isEmpty() && records.size() >= 25 && preferences.hasStoredCredentials();
    }

    private void saveCursorIfLegacy(BigInteger fromVersion, int page) {
        // Cursor bookkeeping applies only to zero-version syncs; incremental syncs rely on the
        // history version alone.
        if (BigInteger.ZERO.compareTo(fromVersion) == 0) {
            saveCursor(page);
        }
    }

    private void saveCursor(int page) {
        preferences.setHistoryFailedPage(page);
    }

    /**
     * Sorts each mapped record into removals, deletion marks, updates or new events, then applies
     * them in stages. A cancel during the loop returns before anything from the batch is stored.
     */
    private void processRecords(List<HistoryCallRecord> records) {
        List<Event> eventsToUpdate = new ArrayList<>();
        List<Event> eventsToRemove = new ArrayList<>();
        List<Event> eventsToMarkAsDeleted = new ArrayList<>();
        List<Event> newEvents = new ArrayList<>();
        Set<String> phonesChanged = new HashSet<>();

        // Evaluated once per batch, so every record in it sees the same value.
        final boolean aniIsActive = aniManager.checkDefaultSms();

        for (HistoryCallRecord callRecord : records) {
            if (cancelled) {
                // stop downloading history - already cancelled
                return;
            }

            // keep the highest history version seen
            if (lastVersion == null || lastVersion.compareTo(callRecord.getCallRecord().getHistoryVersion().getValue()) < 0) {
                lastVersion = callRecord.getCallRecord().getHistoryVersion().getValue();
            }

            // Records the mapper skips are ignored here, although their version has already been
            // counted.
            Event event = recordMapper.toEvent(callRecord);
            if (event == null) {
                continue;
            }

            Event existingEvent = null;
            // Already stored events can be identified by their UUID
            boolean eventsExists = (existingEvent = database.findEvent(new EventQuery().whereUuid(event.getUuid()))) != null;
            if (event.getEventType() == Event.EventType.TEXT) {
                // Events generated by a client can be also identified by their Message ID
                // when they are received back from the server.
                String messageId = ((TextMessage) event).getMessageId();
                if (messageId != null && existingEvent == null
                        && (existingEvent = database.findEvent(new EventQuery().whereMsgId(messageId))) != null) {
                    eventsExists = true;
                }
            }

            if (eventsExists) {

                if (event.isDeleted()) {
                    // While checkDefaultSms is true, a stored one-to-one message whose source is
                    // not CONNECT_SMS is only marked deleted; every other stored match is removed.
                    if (aniIsActive && !existingEvent.isGroup() && existingEvent instanceof MessageEvent
                            && !MessageEvent.Source.CONNECT_SMS.equals(((MessageEvent) existingEvent).getSource())) {
                        eventsToMarkAsDeleted.add(existingEvent);
                    } else {
                        eventsToRemove.add(existingEvent);
                    }
                } else {
                    // A stored SMS is only updated when it becomes read, e.g. after
                    // being read remotely on another device.
                    boolean isSmsEvent = existingEvent instanceof MessageEvent && !existingEvent.isGroup() &&
                            MessageEvent.Source.CONNECT_SMS.equals(((MessageEvent) existingEvent).getSource());
                    // Non-SMS matches are always updated with the newly mapped event.
                    if (!isSmsEvent || (event.isRead() && !existingEvent.isRead())) {
                        // We already have this event, but updating it could be useful if, for instance,
                        // the read status has changed. We generate a new event just for that.
                        eventsToUpdate.add(event);
                    }
                }
            } else {
                // A deleted record with no stored match is dropped.
                if(!event.isDeleted()) {
                    // this is a new event and will be notifying to the services
                    newEvents.add(event);
                    // Counterpart numbers of new events are collected for ensureContacts below.
                    phonesChanged.add(event.getWith());
                }
            }
        }

        // Each stage re-checks the flag, so a cancel between stages skips the remaining ones.
        // Removals and deletion marks come first, then a deleteSmsEventsUseCase run is queued and
        // its result is not awaited.
        if (!cancelled) {
            database.deleteEvents(eventsToRemove);
            database.markDeleted(eventsToMarkAsDeleted);
            executor.execute(new UseCaseRequest(deleteSmsEventsUseCase, null), new EmptyCallback());
        }

        if (!cancelled) {
            // Contacts are ensured for the new counterparts before the new events are processed,
            // and pending media downloads resume after that.
            contactsManager.ensureContacts(phonesChanged);
            updateEventsUseCase.processEvents(newEvents);
            AppLog.logDebug(TAG, "Downloading new media for added and pending events");
            mediaDownloader.resumePendingDownloads(null);
        }

        if (!cancelled) {
            // Updates to already stored events are applied last.
            database.updateEventsAndSms(eventsToUpdate);
        }
    }

}
