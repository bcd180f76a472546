/*
 * Builds a fixed map from event type to handler at injection time. TEXT, IMAGE and INVITE_LITE
 * each get their own handler, all sharing the one MessageRepository. Every other type, including
 * null, resolves to a handler that does nothing. The map is filled only in the constructor. The
 * MessageSender injected here is the one from the conversation send package, not this package's
 * interface.
 */
package es.zalnetor.gconnect.rtc.messaging.dispatch;

import es.zalnetor.gconnect.conversation.send.MessageSender;
import es.zalnetor.gconnect.lite.invitation.ResendInviteUseCase;
import es.zalnetor.gconnect.media.sharing.upload.UploadMediaUseCase;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.rtc.messaging.MessageRepository;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Registry for @{@link EventHandler} events
 */
public final class EventHandlerRegistry {


    private final Map<Event.EventType, EventHandler> handlers = new HashMap<Event.EventType, EventHandler>();

    private final NoOpEventHandler fallbackHandler;

    @Inject
    public EventHandlerRegistry(MessageRepository repository,
                                UploadMediaUseCase mediaSharing,
                                MessageSender messageSender,
                                ResendInviteUseCase inviteSender) {
        // A new event type needs a put here. Without one, its events fall through to the no-op
        // handler and are not even saved.
        handlers.put(Event.EventType.TEXT, new TextEventHandler(repository, messageSender));
        handlers.put(Event.EventType.IMAGE, new MediaEventHandler(repository, mediaSharing));
        handlers.put(Event.EventType.INVITE_LITE, new InviteEventHandler(repository, inviteSender));
        fallbackHandler = new NoOpEventHandler();
    }

    public final EventHandler getHandler(Event.EventType eventType) {
        EventHandler eventHandler = handlers.get(eventType);
        return eventHandler == null ? fallbackHandler : eventHandler;
    }

    private static final class NoOpEventHandler implements EventHandler {

        @Override
        public final void handle(Event event) {
            // NO-OP
        }
    }
}
