/*
 * Input for UploadMediaUseCase in one of two forms. The first is an existing media message, whose
 * local path and conversation are taken from it. The second is a list of local paths with a
 * conversation, whose messages the use case then looks up. hasMessage tells the two forms apart,
 * and the message form always carries exactly one path, held in an immutable singleton list.
 */
package es.zalnetor.gconnect.media.sharing.upload;

import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.MediaMessage;

import java.util.Collections;
import java.util.List;

public final class MediaShareRequest {

    private final ConversationId conversationId;
    private final List<String> localPaths;
    private final MediaMessage message;

    public MediaShareRequest(final MediaMessage message) {
        this(Collections.singletonList(message.getLocalPath()), message.getConversationId(), message);
    }

    public MediaShareRequest(final List<String> localPaths,
                             final ConversationId conversationId) {
        this(localPaths, conversationId, null);
    }

    private MediaShareRequest(final List<String> localPaths,
                              final ConversationId conversationId,
                              final MediaMessage message) {
        this.localPaths = localPaths;
        this.conversationId = conversationId;
        this.message = message;
    }

    public List<String> getLocalPaths() {
        return localPaths;
    }

    public ConversationId getConversationId() {
        return conversationId;
    }

    public MediaMessage getMessage() {
        return message;
    }

    public boolean hasMessage() {
        return message != null;
    }
}
