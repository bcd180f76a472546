/*
 * Starts group synchronisation work on a shared TaskRunner, but only while the stored preference
 * allows groups. When it does not, each sync call returns without running anything and its
 * listener is never invoked. Per-group syncs build a new task from the factory on every call,
 * while the full sync reuses the one injected task instance.
 */
package es.zalnetor.gconnect.groups;

import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.Work;
import es.zalnetor.gconnect.groups.sync.GroupRetrievalTaskFactory;
import es.zalnetor.gconnect.groups.sync.GroupsSyncTask;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import javax.inject.Inject;

public final class GroupSyncController {

    private final TaskRunner executor;
    private final Work syncTask;
    private final GroupRetrievalTaskFactory taskFactory;
    private final PreferenceStore preferences;

    @Inject
    public GroupSyncController(final TaskRunner executor, final GroupsSyncTask syncTask, final GroupRetrievalTaskFactory taskFactory, final PreferenceStore preferences) {
        this.executor = executor;
        this.syncTask = syncTask;
        this.taskFactory = taskFactory;
        this.preferences = preferences;
    }

    public final void syncGroup(String groupId, ResultListener listener) {
        if (preferences.isGroupsAllowed())
            executor.execute(taskFactory.newRetrievalTask(groupId), listener);
    }

    public final void syncGroupDetails(String groupId, ResultListener listener) {
        if (preferences.isGroupsAllowed())
            executor.execute(taskFactory.newHistoryTask(groupId), listener);
    }

    /**
     * Runs with a null listener, so no caller is told when the full sync finishes or fails.
     */
    public final void syncAllGroups() {
        if (preferences.isGroupsAllowed())
            executor.execute(syncTask, null);
    }

    public final void runSyncTask() {
        executor.cancel(syncTask);
    }

}
