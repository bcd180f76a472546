/*
 * Contract for reading MMS images and changing the read, seen and deleted state of MMS rows;
 * ContentResolverMmsRepository backs it with the system provider and NoOpMmsRepository ignores
 * every call.
 */
package es.zalnetor.gconnect.ani.mms;

import android.net.Uri;

import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.MessageEvent;

import java.util.Date;
import java.util.List;

public interface MmsRepository {

    void downloadImage(Uri uri, MmsImageDownloader.MediaMessageCallback callback);
    void deleteMessages(ConversationId conversationId, Date beforeTimestamp);
    void updateReadStatus(MessageEvent messageEvent);
    void markAllSeenSince(Date date);
    void deleteMessagesById(List<String> ids);
    void markThreadSeen(ConversationId conversationId, Date beforeTimeStamp);

}
