/*
 * Builds the conversation screen's collaborators from dependencies injected once through the
 * constructor. Most getters build a fresh use case on every call, wired from the stored
 * repositories, services and context, so callers get independent objects that share only those
 * injected dependencies. getConversationRepository is the exception and returns the single
 * injected MessageSender. The deletion getters nest several use cases, so the graph for one
 * deletion is complete only once the outer constructor returns.
 */
package es.zalnetor.gconnect.conversation.single.di;

import android.content.Context;

import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.api.persistence.RequestQueue;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.conversation.usecase.CopyMessageUseCase;
import es.zalnetor.gconnect.conversation.delete.DeleteConversationUseCase;
import es.zalnetor.gconnect.conversation.delete.DeleteGroupConversationUseCase;
import es.zalnetor.gconnect.conversation.delete.DeleteSingleConversationUseCase;
import es.zalnetor.gconnect.conversation.delete.MarkAsReadUseCase;
import es.zalnetor.gconnect.conversation.usecase.delete.BulkDeleteHistoryUseCase;
import es.zalnetor.gconnect.conversation.usecase.delete.DeleteEventsUseCase;
import es.zalnetor.gconnect.conversation.usecase.delete.DeleteLocalEventsUseCase;
import es.zalnetor.gconnect.conversation.usecase.delete.DeleteSmsEventsUseCase;
import es.zalnetor.gconnect.conversation.query.ConversationEventsQuery;
import es.zalnetor.gconnect.conversation.query.FullContactInfoLoader;
import es.zalnetor.gconnect.conversation.send.MessageSender;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.notifications.EventNotifier;
import es.zalnetor.gconnect.reports.MediaReports;
import es.zalnetor.gconnect.rtc.messaging.dispatch.EventDispatchUseCase;
import es.zalnetor.gconnect.rtc.messaging.dispatch.EventHandlerRegistry;
import es.zalnetor.gconnect.storage.db.EventRepository;

import java.util.List;

import javax.inject.Inject;

public final class ConversationModule {
    private final EventRepository eventRepository;
    private final ContactRepository contacts;
    /**
     * Returned as is by getConversationRepository and never wrapped or rebuilt.
     */
    private final MessageSender conversationRepository;
    private final EventNotifier eventNotifier;
    private final ConnectAuthService authService;
    private final RequestQueue requestQueue;
    private final Context context;
    private final MediaReports mediaReports;
    private final EventHandlerRegistry handlerRegistry;
    /**
     * Used only by the SMS branch of getDeleteEventsUseCase.
     */
    private final DefaultSmsPromotion ani;

    @Inject
    public ConversationModule(EventRepository eventRepository, ContactRepository contacts, EventNotifier eventNotifier, ConnectAuthService authService,
                              RequestQueue requestQueue, Context context, MediaReports mediaReports, EventHandlerRegistry handlerRegistry,
                              MessageSender conversationRepository, DefaultSmsPromotion ani) {
        this.eventRepository = eventRepository;
        this.contacts = contacts;
        this.conversationRepository = conversationRepository;
        this.eventNotifier = eventNotifier;
        this.authService = authService;
        this.requestQueue = requestQueue;
        this.context = context;
        this.mediaReports = mediaReports;
        this.handlerRegistry = handlerRegistry;
        this.ani = ani;
    }

    /**
     * Returns a new loader over the shared contact repository on every call.
     */
    public FullContactInfoLoader getContactsUseCase() {
        return new FullContactInfoLoader(contacts);
    }

    public UseCase<ConversationId, List<Event>> getConversationEventsQuery() {
        return new ConversationEventsQuery(eventRepository);
    }

    /**
     * Unlike the other getters, this returns the same injected instance each time, so any state it
     * holds is shared by all callers.
     */
    public MessageSender getConversationRepository() {
        return conversationRepository;
    }

    /**
     * Single and group deletion build identical inner chains: a DeleteConversationUseCase over the
     * event repository, an events deleter, a mark-as-read step backed by the auth service and
     * request queue, and media reports. Only the outer wrapper differs.
     */
    public UseCase<String, Void> getDeleteSingleConversationUseCase() {
        // The events deleter is written with its full package name because the imported
        // DeleteEventsUseCase is a different class from the usecase.delete package.
        return new DeleteSingleConversationUseCase(eventNotifier, new DeleteConversationUseCase(eventRepository, new es.zalnetor.gconnect.conversation.delete.DeleteEventsUseCase(eventRepository), new MarkAsReadUseCase(authService, requestQueue) ,mediaReports));
    }

    public UseCase<String, Void> getDeleteGroupConversationUseCase() {
        return new DeleteGroupConversationUseCase(eventNotifier, new DeleteConversationUseCase(eventRepository, new es.zalnetor.gconnect.conversation.delete.DeleteEventsUseCase(eventRepository), new MarkAsReadUseCase(authService, requestQueue), mediaReports));
    }

    /**
     * Combines local deletion with SMS deletion. The SMS branch also gets a bulk history deleter
     * built on the auth service and the injected ani value.
     */
    public DeleteEventsUseCase getDeleteEventsUseCase() {
        return new DeleteEventsUseCase(new DeleteLocalEventsUseCase(eventRepository),
                new DeleteSmsEventsUseCase(eventRepository, new BulkDeleteHistoryUseCase(authService), ani));
    }

    /**
     * Copying needs the Android Context, which the module holds for its whole lifetime.
     */
    public CopyMessageUseCase getCopyMessageUseCase() {
        return new CopyMessageUseCase(context);
    }

    /**
     * Dispatch goes through the shared handler registry, so what happens to an event depends on
     * what the registry holds when it arrives.
     */
    public UseCase<Event, Void> getCallEventUseCase() {
        return new EventDispatchUseCase(handlerRegistry);
    }

}
