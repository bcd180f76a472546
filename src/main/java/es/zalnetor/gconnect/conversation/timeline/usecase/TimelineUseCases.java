/*
 * Factory that holds the injected services and stores the timeline needs and builds a new use case
 * object on every call. Each method wires a different subset of them. The conversation list uses
 * only the loader, and deleting a type-keyed conversation map is built from local-event, group and
 * SMS-event deletion steps. The switcher toggle uses only the network switcher, and deleting all
 * events nests a conversation delete step under the notifier. Nothing is cached, so callers
 * receive separate instances that share the same dependencies.
 */
package es.zalnetor.gconnect.conversation.timeline.usecase;

import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.api.persistence.RequestQueue;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.api.service.GroupsManagementService;
import es.zalnetor.gconnect.conversation.usecase.delete.BulkDeleteHistoryUseCase;
import es.zalnetor.gconnect.conversation.usecase.delete.DeleteConversationsUseCase;
import es.zalnetor.gconnect.conversation.usecase.delete.DeleteGroupsUseCase;
import es.zalnetor.gconnect.conversation.usecase.delete.DeleteLocalEventsUseCase;
import es.zalnetor.gconnect.conversation.usecase.delete.DeleteSmsEventsUseCase;
import es.zalnetor.gconnect.conversation.delete.DeleteAllEventsUseCase;
import es.zalnetor.gconnect.conversation.delete.DeleteConversationUseCase;
import es.zalnetor.gconnect.conversation.delete.DeleteEventsUseCase;
import es.zalnetor.gconnect.conversation.delete.MarkAsReadUseCase;
import es.zalnetor.gconnect.conversation.timeline.list.ConversationListLoader;
import es.zalnetor.gconnect.model.Conversation;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.networking.switcher.Switcher;
import es.zalnetor.gconnect.networking.switcher.ToggleSwitcherUseCase;
import es.zalnetor.gconnect.notifications.EventNotifier;
import es.zalnetor.gconnect.reports.MediaReports;
import es.zalnetor.gconnect.storage.db.EventRepository;
import es.zalnetor.gconnect.storage.db.GroupDao;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public final class TimelineUseCases {
    private final ConversationListLoader conversationListUseCase;
    private final EventRepository database;
    private final ConnectAuthService authService;
    /**
     * The GroupsManagementService handed to DeleteGroupsUseCase together with the group DAO and
     * the request queue.
     */
    private final GroupsManagementService clearNotifications;
    private final RequestQueue requestQueue;
    private final Switcher networkSwitcher;
    private final EventNotifier notifications;
    private final GroupDao dao;
    private final MediaReports reporter;
    /**
     * Passed only to the SMS event deletion step.
     */
    private final DefaultSmsPromotion aniManager;

    @Inject
    public TimelineUseCases(ConversationListLoader conversationListUseCase,
            EventRepository database,
            ConnectAuthService authService,
            GroupsManagementService clearNotifications,
            RequestQueue requestQueue,
            Switcher networkSwitcher,
            EventNotifier notifications,
            GroupDao dao,
            MediaReports reporter,
            DefaultSmsPromotion aniManager) {
        this.conversationListUseCase = conversationListUseCase;
        this.database = database;
        this.authService = authService;
        this.clearNotifications = clearNotifications;
        this.requestQueue = requestQueue;
        this.networkSwitcher = networkSwitcher;
        this.notifications = notifications;
        this.dao = dao;
        this.reporter = reporter;
        this.aniManager = aniManager;
    }

    public final UseCase<Void, List<Conversation>> conversationList() {
        // Returns a new wrapper on each call; the loader is queried only when execute runs.
        return new ConversationListUseCase(conversationListUseCase);
    }

    public final UseCase<Map<ConversationId.Type, List<Conversation>>, Void> deleteConversations() {
        // The database is shared by the outer use case, local event deletion and SMS event
        // deletion. Group deletion uses the DAO, the groups service and the request queue, and SMS
        // deletion also gets a bulk history delete built on the auth service.
        return new DeleteConversationsUseCase(
                database, new DeleteLocalEventsUseCase(database),
                new DeleteGroupsUseCase(dao, clearNotifications, requestQueue),
                new DeleteSmsEventsUseCase(database, new BulkDeleteHistoryUseCase(authService),
                        aniManager));
    }

    public final UseCase<Void, Void> toggleSwitcher() {
        return new ToggleSwitcherUseCase(networkSwitcher);
    }

    public final UseCase<Void, Void> deleteAllEvents() {
        // The notifier step receives a conversation delete step that combines event deletion,
        // mark-as-read through the auth service and request queue, and the media reporter.
        return new DeleteAllEventsUseCase(notifications, new DeleteConversationUseCase(database,
                new DeleteEventsUseCase(database),
                new MarkAsReadUseCase(authService, requestQueue), reporter));

    }
}
