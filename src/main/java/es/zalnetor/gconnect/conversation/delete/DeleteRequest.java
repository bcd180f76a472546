/*
 * Describes which events a delete should touch: either one uuid, or a conversation id plus event
 * types, where a null conversation id stands for all conversations. Instances come only from the
 * two factories, and fields are never reassigned.
 */
package es.zalnetor.gconnect.conversation.delete;

import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Event.EventType;

public final class DeleteRequest {
    private final ConversationId conversationId;
    private final EventType[] eventTypes;
    private final String uuid;
    /**
     * This one array instance is shared by every ofUuid request and returned as is by
     * getEventTypes.
     */
    private static final EventType[] VOICEMAIL_TYPES = {EventType.VOICEMAIL};

    private DeleteRequest(ConversationId conversationId, EventType[] eventTypes, String uuid) {
        this.conversationId = conversationId;
        this.eventTypes = eventTypes;
        this.uuid = uuid;
    }

    public static DeleteRequest ofUuid(String uuid) {
        return new DeleteRequest(null, VOICEMAIL_TYPES, uuid);
    }

    /**
     * Pass a null conversationId to select the given types in every conversation.
     */
    public static DeleteRequest ofConversation(ConversationId conversationId, EventType[] types) {
        return new DeleteRequest(conversationId, types, null);
    }

    public final ConversationId getConversationId() {
        return this.conversationId;
    }

    public final EventType[] getEventTypes() {
        return this.eventTypes;
    }

    public final String getUuid() {
        return this.uuid;
    }
}
