/*
 * Runs group actions for one conversation. It reads the group from the local store, reports each
 * action, and asks the groups controller to deactivate, remove or rename the group, with results
 * coming back through result listeners. A successful deactivation or rename passes the returned
 * group to the registered listener. A successful removal also queries the conversation's events
 * and hands them to the delete use case, deletes the group from the store, and marks it DELETED
 * before notifying. Every failure reaches the listener as the default error code.
 */
package es.zalnetor.gconnect.groups.details;

import es.zalnetor.gconnect.api.models.groups.GroupState;
import es.zalnetor.gconnect.conversation.groups.ConversationCodes;
import es.zalnetor.gconnect.conversation.usecase.delete.DeleteEventsUseCase;
import es.zalnetor.gconnect.conversation.query.ConversationEventsQuery;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.EmptyCallback;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.groups.GroupsController;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.Group;
import es.zalnetor.gconnect.reports.GroupReports;
import es.zalnetor.gconnect.storage.db.GroupDao;

import java.util.List;

import javax.inject.Inject;

public final class GroupDetailsPresenter {
    /**
     * Group id used by every lookup and controller call; the view presenter replaces it through
     * setConversationId before its first getGroup.
     */
    ConversationId conversationId = ConversationId.forGroup("0");
    final GroupDao groupStore;
    private final GroupsController groupsService;
    private final GroupReports reporter;
    final DeleteEventsUseCase participantStore;
    final ConversationEventsQuery conversationStore;
    final TaskRunner executor;

    /**
     * Never null: the constructor and setListener substitute EMPTY, so the callbacks call it
     * without checks.
     */
    GroupDetailsListener listener;

    /**
     * Shared by deactivateGroup and renameGroup; on success both pass the controller's returned
     * group unchanged to the listener.
     */
    private final ResultListener<Group> addListener = new ResultListener<Group>() {
        @Override public final void onSuccess(Group group) {
            notifyGroupLoaded(group);
        }

        @Override public final void onException(Exception exception) {
            listener.onError(ConversationCodes.DEFAULT_CODE);
        }
    };

    /**
     * Used by removeGroup. conversationId is read when the callback runs, not when removal was
     * requested. The event query runs through the executor, and the group is then deleted from the
     * store and marked DELETED, so the view presenter treats it as gone.
     */
    private final ResultListener<Group> leaveListener = new ResultListener<Group>() {
        @Override public final void onSuccess(Group group) {
            executor.execute(new UseCaseRequest<>(conversationStore, conversationId), participantsListener);
            groupStore.deleteGroup(group);
            group.setState(GroupState.DELETED);
            notifyGroupLoaded(group);
        }

        @Override public final void onException(Exception exception) {
            listener.onError(ConversationCodes.DEFAULT_CODE);
        }
    };

    /**
     * Second step of removal: the events found for the conversation go to the delete use case,
     * whose outcome is not observed because it runs with an EmptyCallback.
     */
    final ResultListener<List<Event>> participantsListener = new ResultListener<List<Event>>() {
        @Override public final void onSuccess(List<Event> result) {
            executor.execute(new UseCaseRequest<>(participantStore, result), new EmptyCallback());
        }

        @Override public final void onException(Exception exception) {
            listener.onError(ConversationCodes.DEFAULT_CODE);
        }
    };

    @Inject public GroupDetailsPresenter(GroupDao groupStore, GroupsController groupsService,
                                         GroupReports reporter, DeleteEventsUseCase participantStore,
                                         ConversationEventsQuery conversationStore,
                                         TaskRunner executor) {
        this.groupStore = groupStore;
        this.groupsService = groupsService;
        this.reporter = reporter;
        this.participantStore = participantStore;
        this.conversationStore = conversationStore;
        this.executor = executor;
        listener = GroupDetailsListener.EMPTY;
    }

    /**
     * Initialise the presenter data with the input conversation data.
     */
    public final void setConversationId(ConversationId conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * Set listener to be notified of events.
     *
     * @param listener to be notified of events.  This can be set to null if the view is not to
     *                 receive updates.
     */
    public final void setListener(GroupDetailsListener listener) {
        this.listener = (listener == null) ? GroupDetailsListener.EMPTY : listener;
    }

    /**
     * Returns group data from database
     *
     * @return Group
     */
    public final Group getGroup() {
        // Queries the store on every call rather than caching, so each action sees the current
        // stored group.
        return groupStore.findGroup(conversationId.getId());
    }

    /**
     * Leave the group
     */
    public final void leaveGroup() {
        // deactivate group
        reporter.reportGroupLeaving(getGroup().getParticipants().size() - 1);
        // Deactivation replies through addListener, the same path as rename, so the view
        // re-renders the returned group. The count reported just before excludes one participant:
        // for example, 5 participants report 4.
        groupsService.deactivateGroup(conversationId, addListener);
    }

    /**
     * Remove group
     */
    public final void removeGroup() {
        //remove group
        if (!getGroup().getState().equals(GroupState.INACTIVE)) {
            // Any state other than INACTIVE is reported as leaving plus deletion, with the count
            // reduced by one; an INACTIVE group is reported as a plain deletion.
            reporter.reportGroupLeavingAndDeletion(getGroup().getParticipants().size() - 1);
        }else{
            reporter.reportGroupDeletion();
        }
        // Removal replies through leaveListener, which starts the event and store cleanup.
        groupsService.removeGroup(conversationId, leaveListener);
    }

    /**
     * Rename group
     *
     * @param name new group name
     */
    public final void renameGroup(String name) {
        reporter.reportGroupRenaming();
        // The rename is reported before the request is sent, so it is counted whether or not the
        // controller succeeds.
        groupsService.renameGroup(conversationId, name, addListener);
    }

    /**
     * Notify group data loaded
     */
    final void notifyGroupLoaded(Group group) {
        listener.onGroupChanged(group);
    }

    /**
     * Callbacks received by the view presenter; EMPTY ignores both and is used whenever no
     * listener is set.
     */
    public interface GroupDetailsListener {

        GroupDetailsListener EMPTY = new GroupDetailsListener() {
            @Override
            public final void onGroupChanged(Group group) {
            }

            @Override
            public final void onError(int errorCode) {
            }
        };

        /**
         * Notify the listener that group data have changed
         */
        void onGroupChanged(Group group);

        /**
         * Notify the listener of error related to group data
         *
         * @param code state code
         */
        void onError(int code);
    }
}
