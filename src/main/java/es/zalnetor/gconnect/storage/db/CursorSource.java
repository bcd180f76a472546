package es.zalnetor.gconnect.storage.db;

import android.database.Cursor;

/**
 * Knows how to query the conversation cursor for recent conversations.
 */
public interface CursorSource {

    /**
     * May return null. DistinctConversationDao passes a null resolver cursor through.
     */
    Cursor queryConversations();

    Cursor queryUnreadConversations();
}
