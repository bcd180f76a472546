/*
 * Implements every MmsRepository method with an empty body, so no provider row is ever read,
 * updated or deleted.
 */
package es.zalnetor.gconnect.ani.mms;

import android.net.Uri;

import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.MessageEvent;

import java.util.Date;
import java.util.List;

public final class NoOpMmsRepository implements MmsRepository {

    /**
     * The callback is dropped, so a MmsImageDownloader wired to this repository never reaches its
     * dispatcher.
     */
    @Override
    public final void downloadImage(Uri uri, MmsImageDownloader.MediaMessageCallback callback) {
    }

    @Override
    public final void updateReadStatus(MessageEvent messageEvent) {
    }

    @Override
    public final void deleteMessagesById(List<String> ids) {
    }

    @Override
    public final void deleteMessages(ConversationId conversationId, Date beforeTimestamp) {
    }

    @Override
    public final void markThreadSeen(ConversationId conversationId, Date beforeTimeStamp) {
    }

    @Override
    public final void markAllSeenSince(Date date) {
    }
}
