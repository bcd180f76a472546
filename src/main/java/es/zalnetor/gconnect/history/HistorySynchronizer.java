/*
 * syncAll always starts group sync first. Only while no call is active does it then hand history
 * retrieval, and the media migration when still needed, to executors without waiting, before
 * starting pending MMS transactions. syncIfEnabled runs the same pass behind the user-active
 * setting.
 */
package es.zalnetor.gconnect.history;

import es.zalnetor.gconnect.ani.mms.MmsTransactionStarter;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.EmptyCallback;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.groups.GroupSyncController;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;
import es.zalnetor.gconnect.storage.migration.TextToImageUpgradeUseCase;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

/**
 * Syncs groups and, while no call is active, history, media migration and pending MMS transactions.
 */
public class HistorySynchronizer {

    public static final String TAG = HistorySynchronizer.class.getSimpleName();

    private final HistoryRetriever retriever;
    private final GroupSyncController groupsManager;
    private final ActiveCallInfo activeCallInfo;
    private final TaskRunner executor;
    private final PreferenceStore settings;
    private final TextToImageUpgradeUseCase textToImageUpgrade;
    private final MmsTransactionStarter mmsTransactions;

    @Inject
    public HistorySynchronizer(HistoryRetriever retriever, GroupSyncController groupsManager, ActiveCallInfo activeCallInfo,
            TaskRunner executor, PreferenceStore settings, TextToImageUpgradeUseCase textToImageUpgrade, MmsTransactionStarter mmsTransactions) {
        this.retriever = retriever;
        this.groupsManager = groupsManager;
        this.activeCallInfo = activeCallInfo;
        this.executor = executor;
        this.settings = settings;
        this.textToImageUpgrade = textToImageUpgrade;
        this.mmsTransactions = mmsTransactions;
    }

    public void syncAll() {

        AppLog.logVerbose(TAG, "fetch groups");
        groupsManager.syncAllGroups();

        // During an active call all three steps are skipped, and nothing here retries them
        // afterwards; they wait for a later syncAll.
        if (!activeCallInfo.hasActiveCall()) {

            AppLog.logVerbose(TAG, "fetch history");
            // Returns at once; HistoryRetriever discards the request if a history sync is already
            // running.
            retriever.retrieveHistoryAsync();

            // Migration is queued without waiting for its result, and only when isMediaImageMigrated() is
            // false.
            if (!settings.isMediaImageMigrated()) {
                AppLog.logVerbose(TAG, "migrate media ");
                executor.execute(new UseCaseRequest(textToImageUpgrade, null), new EmptyCallback());
            }

            // History and migration have only been queued by this point, so the MMS transactions
            // may start while those are still running.
            mmsTransactions.startPendingTransactions();
        }
    }

    /**
     * Does nothing unless isUserActive() is true.
     */
    public void syncIfEnabled() {
        if (settings.isUserActive()) {
            syncAll();
        }
    }
}
