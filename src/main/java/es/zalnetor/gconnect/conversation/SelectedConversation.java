/*
 * Holds the one conversation currently marked as selected, as a singleton shared by its injector,
 * and answers whether a given id is that one.
 */
package es.zalnetor.gconnect.conversation;

import es.zalnetor.gconnect.model.ConversationId;

import javax.inject.Singleton;

@Singleton
public final class SelectedConversation {

    /**
     * Starts from the same placeholder id that clear restores.
     */
    private ConversationId conversationId = ConversationId.forSingle("");

    public final void setConversationId(ConversationId conversationId) {
        // A null id is ignored and leaves the current selection in place.
        if (conversationId != null && !this.conversationId.equals(conversationId)) {
            this.conversationId = conversationId;
        }
    }

    public final void clear() {
        conversationId = ConversationId.forSingle("");
    }

    public final boolean isSelected(ConversationId id) {
        return conversationId.equals(id);
    }

}
