/*
 * Contract taking a ConversationId through setConversationId and returning this interface type for
 * chaining.
 */
package es.zalnetor.gconnect.navigation.contracts;

import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.navigation.core.OptionsProvider;

public interface ConversationIdDestination extends OptionsProvider {

    ConversationIdDestination setConversationId(ConversationId conversationId);
}
