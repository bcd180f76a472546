/*
 * Holds the state of one group conversation, namely the group id and the loaded Group, and runs
 * its work. That work covers reading the group from storage and syncing it, loading events on a
 * TaskRunner, sending text and media, deleting events, toggling mute and adding a shortcut.
 * Results arrive through ResultListener callbacks and go to one GroupConversationListener, which
 * is EMPTY when none is set. While a listener is set, database updates for this conversation or
 * "from_unknown" reload messages. Between registerRtc and unregisterRtc, plan error statuses
 * become info messages. The group id must be set and loadGroup called before any method that reads
 * group.
 */
package es.zalnetor.gconnect.conversation.groups;

import es.zalnetor.gconnect.api.models.groups.GroupState;
import es.zalnetor.gconnect.conversation.ErrorType;
import es.zalnetor.gconnect.conversation.usecase.delete.DeleteEventsUseCase;
import es.zalnetor.gconnect.conversation.query.ConversationEventsQuery;
import es.zalnetor.gconnect.conversation.send.MessageSender;
import es.zalnetor.gconnect.conversation.send.OutgoingMessage;
import es.zalnetor.gconnect.contacts.observer.ChangeNotifier;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.executors.callbacks.EmptyCallback;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.groups.GroupsController;
import es.zalnetor.gconnect.groups.GroupSyncController;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.Group;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.networking.switcher.ui.SwitcherToggler;
import es.zalnetor.gconnect.notifications.EventNotifier;
import es.zalnetor.gconnect.rtc.messaging.ConversationRetrier;
import es.zalnetor.gconnect.rtc.messaging.StatusNotifier;
import es.zalnetor.gconnect.rtc.messaging.dispatch.EventDispatchUseCase;
import es.zalnetor.gconnect.storage.db.EventUpdatesNotifier;
import es.zalnetor.gconnect.storage.db.GroupDao;
import es.zalnetor.gconnect.util.AppLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class GroupConversationModel implements ChangeNotifier.Listener, EventUpdatesNotifier.Listener {
    private static final String TAG = GroupConversationModel.class.getSimpleName();
    private final TaskRunner executor;
    private final GroupDao groupStorage;
    private final ConversationEventsQuery messageLoader;
    private final EventUpdatesNotifier dbObserver;
    private final ChangeNotifier contactsObserver;
    private final ConversationRetrier rtcNotifier;
    private final GroupsController groupStateUpdater;
    private final ShortcutCreator shortcutCreator;
    private final DeleteEventsUseCase deleteEventsUseCase;
    private final EventDispatchUseCase mediaSender;
    /**
     * Never null: the constructor and setListener(null) both store EMPTY, so callbacks call it
     * without checks.
     */
    private GroupConversationListener listener;
    private final GroupSyncController groupLoader;
    private final EventNotifier notificationManager;
    private final SwitcherToggler networkSwitcher;
    private String groupId;
    /**
     * Replaced by storage reads in loadGroup and onGroupUpdated, and by results in groupCallback
     * and groupStateCallback.
     */
    private Group group;
    private final MessageSender messageSender;
    private final StatusNotifier.StatusListener rtcStatusListener;
    private final StatusNotifier rtcEventSource;
    /**
     * After the events are shown, the group's conversation id is passed to
     * rtcNotifier.retryConversation. A failed load shows an empty list rather than keeping the old
     * events.
     */
    private final ResultListener<List<Event>> messagesCallback = new ResultListener<List<Event>>() {
        @Override
        public final void onSuccess(List<Event> messages) {
            GroupConversationModel.this.listener.displayMessages(messages);

            GroupConversationModel.this.rtcNotifier.retryConversation(ConversationId.forGroup(GroupConversationModel.this.group.getConversationId()));
        }

        @Override
        public final void onException(Exception e) {
            GroupConversationModel.this.listener.displayMessages(Collections.emptyList());
        }
    };
    /**
     * Only the two plan error statuses have entries. rtcStatusListener ignores every other status.
     */
    private final Map<MessageEvent.Status, Runnable> statusActions = new HashMap<MessageEvent.Status, Runnable>(2) {
        {
            put(MessageEvent.Status.PLAN_EXCEEDED_ERROR, new Runnable() {
                @Override
                public final void run() {
                    GroupConversationModel.this.listener.showInfoMessage(ErrorType.PLAN_EXCEEDED);
                }
            });
            put(MessageEvent.Status.PLAN_EXPIRED_ERROR, new Runnable() {
                @Override
                public final void run() {
                    GroupConversationModel.this.listener.showInfoMessage(ErrorType.PLAN_EXPIRED);
                }
            });
        }
    };

    /**
     * Receives the sync result. If Group.equals finds it equal to the current group, nothing
     * happens, so a sync that returns what storage had causes no re-render or reload. A different
     * group replaces the current one, is shown, and its messages are reloaded. A failure is only
     * logged.
     */
    private final ResultListener<Group> groupCallback = new ResultListener<Group>() {
        @Override
        public final void onSuccess(Group group) {
            if (!GroupConversationModel.this.group.equals(group)) {
                GroupConversationModel.this.group = group;
                GroupConversationModel.this.notifyGroupChanged();
                GroupConversationModel.this.loadMessages();
            }
        }

        @Override
        public final void onException(Exception e) {
            AppLog.logException(TAG, "Unable to retrieve information for group Id = " + GroupConversationModel.this.group.getConversationId(), e);
        }
    };

    /**
     * Receives the mute-toggle result. The returned group replaces the current one, is written to
     * storage and is shown. On failure only ConversationCodes.DEFAULT_CODE is reported.
     */
    private final ResultListener<Group> groupStateCallback = new ResultListener<Group>() {
        @Override
        public final void onSuccess(Group group) {
            GroupConversationModel.this.group = group;
            GroupConversationModel.this.groupStorage.updateGroup(GroupConversationModel.this.group);
            GroupConversationModel.this.notifyGroupChanged();
        }

        @Override
        public final void onException(Exception e) {
            GroupConversationModel.this.listener.showErrorMessage(ConversationCodes.DEFAULT_CODE);
        }
    };

    /**
     * Receiver of model results. EMPTY ignores every call and stands in whenever no listener is
     * set.
     */
    public interface GroupConversationListener {
        public static final GroupConversationListener EMPTY = new GroupConversationListener() {
            @Override
            public final void displayGroup(Group group) {
            }

            @Override
            public final void displayMessages(List<Event> list) {
            }

            @Override
            public final void showErrorMessage(int i) {
            }

            @Override
            public final void showInfoMessage(int i) {
            }
        };

        void displayGroup(Group group);

        void displayMessages(List<Event> list);

        void showErrorMessage(int i);

        void showInfoMessage(int i);
    }

    @Inject
    public GroupConversationModel(TaskRunner taskRunner, GroupDao groupStorage, ConversationEventsQuery messageLoader,
                                  EventUpdatesNotifier dbObserver, ChangeNotifier contactsObserver,
                                  ConversationRetrier rtcNotifier, GroupsController groupStateUpdater,
                                  ShortcutCreator shortcutCreator, DeleteEventsUseCase deleteEventsUseCase, EventDispatchUseCase useCase,
                                  GroupSyncController groupLoader, EventNotifier notificationManager, SwitcherToggler networkSwitcher,
                                  MessageSender messageSender, StatusNotifier rtcEventSource) {
        // A matched action runs through executor.postToMain instead of being called directly.
        // Statuses without an entry do nothing.
        this.rtcStatusListener = new StatusNotifier.StatusListener() {
            @Override
            public final void onStatusChanged(MessageEvent.Status status) {
                Runnable runnable = (Runnable) GroupConversationModel.this.statusActions.get(status);
                if (runnable != null) {
                    GroupConversationModel.this.executor.postToMain(runnable);
                }
            }
        };
        this.executor = taskRunner;
        this.groupStorage = groupStorage;
        this.messageLoader = messageLoader;
        this.messageSender = messageSender;
        this.dbObserver = dbObserver;
        this.contactsObserver = contactsObserver;
        this.rtcNotifier = rtcNotifier;
        this.groupStateUpdater = groupStateUpdater;
        this.shortcutCreator = shortcutCreator;
        this.deleteEventsUseCase = deleteEventsUseCase;
        this.groupLoader = groupLoader;
        this.notificationManager = notificationManager;
        this.networkSwitcher = networkSwitcher;
        this.rtcEventSource = rtcEventSource;
        this.listener = GroupConversationListener.EMPTY;
        this.mediaSender = useCase;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * The stored group is read first, so getGroup has a value right away. The sync then starts,
     * and groupCallback compares its result against that stored value.
     */
    public void loadGroup() {
        this.group = this.groupStorage.findGroup(this.groupId);
        this.groupLoader.syncGroup(this.groupId, this.groupCallback);
    }

    /**
     * Clears event notifications, then runs the events query for this group's conversation on the
     * executor, with results going to messagesCallback. Needs group to be loaded.
     */
    public void loadMessages() {
        this.notificationManager.clearEventNotifications();
        this.executor.execute(new UseCaseRequest(this.messageLoader, ConversationId.forGroup(this.group.getConversationId())), this.messagesCallback);
    }

    public void registerRtc() {
        this.rtcEventSource.addListener(this.rtcStatusListener);
    }

    public void unregisterRtc() {
        this.rtcEventSource.removeListener(this.rtcStatusListener);
    }

    @Override
    public void onEventsUpdated(String[] ids) {
        onConversationsUpdated(ids);
    }

    @Override
    public void onGroupUpdated(String groupId) {
        // Updates for any other group id are ignored. A matching update rereads storage and
        // re-renders but does not reload messages.
        if (!groupId.equals(this.groupId)) {
            return;
        }
        this.group = this.groupStorage.findGroup(groupId);
        notifyGroupChanged();
    }

    @Override
    public void onReadStatusUpdated() {
    }

    @Override
    public void onMediaEventsUpdated(String[] sessionIds) {
        onConversationsUpdated(sessionIds);
    }

    @Override
    public void onContactChanged(long id) {
        this.listener.displayMessages(null);
    }

    /**
     * Null detaches: EMPTY replaces the listener and the model stops observing the database and
     * contact notifiers. A non-null listener adds the model to both notifiers, so calls should
     * pair a set with a later null.
     */
    public void setListener(GroupConversationListener listener) {
        if (listener == null) {
            this.listener = GroupConversationListener.EMPTY;
            this.dbObserver.removeListener(this);
            this.contactsObserver.removeListener(this);
            return;
        }
        this.listener = listener;
        this.dbObserver.addListener(this);
        this.contactsObserver.addListener(this);
    }

    /**
     * Calls networkSwitcher.toggleWithToast first, then sends an OutgoingMessage addressed to
     * groupId. It returns MessageSender's result, and the coordinator clears the input when that
     * result is true.
     */
    public boolean sendText(String text) {
        networkSwitcher.toggleWithToast();
        return messageSender.send(new OutgoingMessage.Builder(text).withGroupId(groupId).build());
    }

    public void deleteEvents(List<Event> events) {
        // Runs with an EmptyCallback, so neither the result nor a failure reaches the listener;
        // sendMedia works the same way.
        this.executor.execute(new UseCaseRequest(this.deleteEventsUseCase, events), new EmptyCallback());
    }

    public Group getGroup() {
        return this.group;
    }

    public void sendMedia(MediaMessage media) {
        this.executor.execute(new UseCaseRequest(this.mediaSender, media), new EmptyCallback());
    }

    /**
     * Only ACTIVE and MUTED flip; for example, ACTIVE becomes MUTED. Any other state returns
     * without calling the updater. The change is made on the current Group object before the
     * update call, and groupStateCallback later replaces that object with the result.
     */
    public void toggleMute() {
        switch (this.group.getState()) {
            case ACTIVE:
                this.group.setState(GroupState.MUTED);
                break;
            case MUTED:
                this.group.setState(GroupState.ACTIVE);
                break;
            default:
                return;
        }
        this.groupStateUpdater.updateGroupState(ConversationId.forGroup(this.group.getConversationId()), this.group.getState(), this.groupStateCallback);
    }

    public void addShortcut() {
        this.shortcutCreator.addShortcut(this.group);
    }

    private void notifyGroupChanged() {
        this.listener.displayGroup(this.group);
    }

    /**
     * Reloads when the ids include this group's conversation id or the literal "from_unknown". For
     * example, {"a", "from_unknown"} reloads messages for any group.
     */
    private void onConversationsUpdated(String[] sessionIds) {
        List<String> updatedConversations = Arrays.asList(sessionIds);

        if (updatedConversations.contains(this.group.getConversationId()) || updatedConversations.contains("from_unknown")) {
            loadMessages();
        }
    }
}
