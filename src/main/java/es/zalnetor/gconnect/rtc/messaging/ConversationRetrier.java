/*
 * Only while the app reports it is in the foreground, this hands the TaskRunner a UseCaseRequest
 * pairing the injected DeleteConversationUseCase with a DeleteRequest for one conversation,
 * limited to a fixed list of event types. In the background the call does nothing.
 */
package es.zalnetor.gconnect.rtc.messaging;

import es.zalnetor.gconnect.conversation.delete.DeleteConversationUseCase;
import es.zalnetor.gconnect.conversation.delete.DeleteRequest;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.EmptyCallback;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.platform.AppStateProvider;

import javax.inject.Inject;

/**
 * Submits a request for the given conversation's events while the app is in the foreground.
 */
public final class ConversationRetrier {

    private final TaskRunner executor;
    private final DeleteConversationUseCase store;
    private final AppStateProvider appStateProvider;

    @Inject
    public ConversationRetrier(TaskRunner executor, DeleteConversationUseCase store, AppStateProvider appStateProvider) {
        this.executor = executor;
        this.store = store;
        this.appStateProvider = appStateProvider;
    }

    /**
     * The foreground check is made at call time, so a call made in the background is dropped, not
     * queued. The method returns nothing to the caller, and the request goes to the executor with
     * an EmptyCallback.
     */
    public final void retryConversation(ConversationId conversationId) {
        if (appStateProvider.isForeground()) {
            executor.execute(new UseCaseRequest(store, DeleteRequest.ofConversation(conversationId, VOICEMAIL_TYPES)), new EmptyCallback());
        }
    }

    /**
     * These six event types go into every DeleteRequest built here, and the array is shared and
     * static.
     */
    private static final Event.EventType[] VOICEMAIL_TYPES = new Event.EventType[]{
            Event.EventType.CALL,
            Event.EventType.TEXT,
            Event.EventType.GROUP_UPDATE,
            Event.EventType.IMAGE,
            Event.EventType.AUDIO,
            Event.EventType.DEEP_LINK_MESSAGE,
    };
}
