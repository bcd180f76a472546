/*
 * Loads the conversation list through TaskRunner and reports it to a single TimelineListener.
 * register adds observers for event database changes, contact changes and the device notifier.
 * Database and contact changes trigger a reload, while the device notifier asks the listener to
 * refresh. register and unregister must be paired, since they add and remove the same listener
 * instances held in fields. setListener keeps the listener field non-null by substituting
 * TimelineListener.EMPTY.
 */
package es.zalnetor.gconnect.conversation.timeline.presenter;

import es.zalnetor.gconnect.ani.MasterDeviceNotifier;
import es.zalnetor.gconnect.contacts.observer.ChangeNotifier;
import es.zalnetor.gconnect.contacts.observer.ContactChangeListener;
import es.zalnetor.gconnect.contacts.sync.ActiveUsersSync;
import es.zalnetor.gconnect.conversation.timeline.usecase.TimelineUseCases;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.EmptyCallback;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.model.Conversation;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.notifications.EventNotifier;
import es.zalnetor.gconnect.storage.db.EventUpdatesNotifier;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public final class TimelinePresenter {

    private final TaskRunner executor;
    private final TimelineUseCases queryFactory;
    private final EventUpdatesNotifier dbObserverRegistry;
    private final ChangeNotifier contactObserverRegistry;
    private final MasterDeviceNotifier aniRegistry;
    private final EventNotifier notificationCenter;
    /**
     * Package-private so the nested device listener can read it when an event arrives; it always
     * holds the listener set most recently.
     */
    TimelineListener listener;
    /**
     * Its contact sync runs after each load that returns at least one conversation.
     */
    final ActiveUsersSync scroller;

    @Inject
    public TimelinePresenter(TaskRunner executor,
                             TimelineUseCases queryFactory,
                             EventUpdatesNotifier dbObserverRegistry,
                             ActiveUsersSync scroller,
                             ChangeNotifier contactObserverRegistry,
                             EventNotifier notificationCenter,
                             MasterDeviceNotifier aniRegistry) {
        this.executor = executor;
        this.queryFactory = queryFactory;
        this.dbObserverRegistry = dbObserverRegistry;
        this.scroller = scroller;
        this.contactObserverRegistry = contactObserverRegistry;
        this.notificationCenter = notificationCenter;
        this.aniRegistry = aniRegistry;
        this.listener = TimelineListener.EMPTY;
    }

    /**
     * Must be balanced by unregister, which removes exactly the instances added here.
     */
    public final void register() {
        dbObserverRegistry.addListener(dbChangeListener);
        contactObserverRegistry.addListener(contactsListener);
        aniRegistry.addListener(aniListener);
    }

    public final void unregister() {
        contactObserverRegistry.removeListener(contactsListener);
        dbObserverRegistry.removeListener(dbChangeListener);
        aniRegistry.removeListener(aniListener);
    }

    public final void setListener(TimelineListener listener) {
        // A null listener, such as the one passed on detach, becomes the no-op EMPTY, so
        // publishing never needs a null check.
        this.listener = listener != null ? listener : TimelineListener.EMPTY;
    }

    /**
     * Queues the list reload first, then clears event notifications.
     */
    public final void onResume() {
        reload();
        notificationCenter.clearEventNotifications();
    }

    final void reload() {
        // The list use case takes no input, so the request carries null; its result goes to
        // conversationsCallback.
        final UseCaseRequest request = new UseCaseRequest(queryFactory.conversationList(), null);
        executor.execute(request, conversationsCallback);
    }

    public final void applyFilter(Map<ConversationId.Type, List<Conversation>> conversations) {
        // The map is the use case input, and EmptyCallback discards the result. This method does
        // not reload the list; a new list arrives only if the database notifier reports the change
        // to dbChangeListener.
        final UseCaseRequest request = new UseCaseRequest(queryFactory.deleteConversations(), conversations);
        executor.execute(request, new EmptyCallback());
    }

    public final void loadSummary() {
        // Same fire-and-forget pattern with no input: the deleteAllEvents use case runs and its
        // outcome is ignored.
        final UseCaseRequest request = new UseCaseRequest(queryFactory.deleteAllEvents(), null);
        executor.execute(request, new EmptyCallback());
    }

    public final void syncConversations() {
        // Runs the use case directly, not through the task runner, with no input and no callback.
        queryFactory.toggleSwitcher().execute(null);
    }

    final void publishConversations(List<Conversation> conversations) {
        listener.onConversationsLoaded(conversations);
    }

    private final ResultListener<List<Conversation>> conversationsCallback
            = new ResultListener<List<Conversation>>() {

        @Override
        public final void onSuccess(List<Conversation> conversations) {
            publishConversations(conversations);
            // The listener receives the result first, even when it is empty; the contact sync runs
            // only when there is at least one conversation.
            if (!conversations.isEmpty()) {
                scroller.syncConversationContacts();
            }
        }

        @Override
        public final void onException(Exception exception) {
            // A failed load shows an empty list instead of keeping the previous one; the exception
            // itself is not passed on.
            publishConversations(Collections.<Conversation>emptyList());
        }
    };

    private final EventUpdatesNotifier.Listener dbChangeListener
            = new EventUpdatesNotifier.Listener() {
        @Override
        public void onEventsUpdated(String[] conversationIds) {
            reload();
        }

        @Override
        public void onReadStatusUpdated() {
            reload();
        }

        @Override public void onGroupUpdated(String groupId) {
            //nothing
        }

        @Override public void onMediaEventsUpdated(String[] eventIds) {
            //nothing
        }
    };

    private final ContactChangeListener contactsListener = new ContactChangeListener() {
        @Override
        public void onChanged(long contactId) {
        }

        @Override
        public void onContactChanged(long contactId) {
            reload();
        }
    };

    /**
     * Built once per presenter; the static nested class holds the presenter in an explicit field.
     */
    private final MasterDeviceNotifier.Listener aniListener = TimelineAniListener.of(this);


    private static final class TimelineAniListener implements MasterDeviceNotifier.Listener{
        private final TimelinePresenter presenter;

        /**
         * Reads presenter.listener at the moment the event arrives, so it reaches whichever
         * listener is current, or EMPTY.
         */
        @Override public final void onChanged() {
            presenter.listener.onRefresh();
        }

        private TimelineAniListener(TimelinePresenter presenter){
            this.presenter = presenter;
        }

        public static MasterDeviceNotifier.Listener of(TimelinePresenter presenter) {
            return new TimelineAniListener(presenter);
        }
    }

    /**
     * Receives load results and refresh requests; until setListener is called, EMPTY is the
     * listener.
     */
    public interface TimelineListener {

        TimelineListener EMPTY = new TimelineListener() {
            @Override public void onConversationsLoaded(List<Conversation> conversations) {
            }

            @Override public void onRefresh() {
            }
        };

        void onRefresh();

        void onConversationsLoaded(List<Conversation> conversations);
    }
}
