/*
 * Queries the conversation cursor from CursorSource and wraps it, with ConversationCursorMapper,
 * in a CursorBackedList, so callers receive Conversation objects mapped from the cursor's rows.
 */
package es.zalnetor.gconnect.conversation.timeline.list;

import android.database.Cursor;

import es.zalnetor.gconnect.model.Conversation;
import es.zalnetor.gconnect.storage.db.CursorBackedList;
import es.zalnetor.gconnect.storage.db.CursorSource;

import java.util.List;

import javax.inject.Inject;

public final class ConversationListLoader {

    private final CursorSource cursorProvider;
    private final ConversationCursorMapper conversationMapper;

    @Inject
    public ConversationListLoader(CursorSource cursorProvider,
            ConversationCursorMapper conversationMapper) {
        this.cursorProvider = cursorProvider;
        this.conversationMapper = conversationMapper;
    }

    public final List<Conversation> loadConversations() {
        // Each call opens a fresh cursor; it is handed to the returned list and not closed here.
        final Cursor cursor = cursorProvider.queryConversations();
        return new CursorBackedList<>(cursor, conversationMapper);
    }
}
