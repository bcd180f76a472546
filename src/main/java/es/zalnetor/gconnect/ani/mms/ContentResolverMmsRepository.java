/*
 * Reads, updates and deletes MMS rows through the ContentResolver, and turns a received MMS into a
 * stored image event. downloadImage queries the given uri and hands the first cursor row to
 * MmsParser together with parseListener. The listener takes the first image part and writes it to
 * a file. It maps the result through MmsImageMapper to a MediaMessage, inserts it via EventDao and
 * passes it to the callback that downloadImage saved. The thread-scoped update and delete methods
 * first resolve the conversation's number to an id in the canonical addresses table, and do
 * nothing when no row matches.
 */
package es.zalnetor.gconnect.ani.mms;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Telephony;
import android.text.TextUtils;

import es.zalnetor.gconnect.mmsreceiver.MmsReceiverSetup;
import es.zalnetor.gconnect.mmsreceiver.parse.MmsColumns;
import es.zalnetor.gconnect.mmsreceiver.parse.MmsParser;
import es.zalnetor.gconnect.mmsreceiver.parse.parts.MmsImage;
import es.zalnetor.gconnect.mmsreceiver.parse.parts.MmsPart;
import es.zalnetor.gconnect.mmsreceiver.parse.parts.PartList;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.storage.db.EventDao;
import es.zalnetor.gconnect.storage.db.SqlUtils;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.media.sharing.download.BitmapFileWriter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Manage Repository for MMS, gets MMS images from native DB and
 * send them to the MediaMessageCallback after download.
 */
@SuppressLint("NewApi")
public class ContentResolverMmsRepository implements MmsRepository {

    private static final String TAG = ContentResolverMmsRepository.class.getSimpleName();
    /**
     * Provider table queried by lookupThreadId to turn a phone number into an id.
     */
    private static final Uri canonicalAddressesUri = Uri.parse("content://mms-sms/canonical-addresses");


    private final ContentResolver contentResolver;
    private final EventDao eventStore;
    private final MmsImageMapper messageMapper;
    private final BitmapFileWriter imageDownloader;
    private final Context context;
    /**
     * Replaced by each downloadImage call and read by parseListener; it is held weakly, so once
     * the callback is collected the event is still inserted but nobody is notified.
     */
    private WeakReference<MmsImageDownloader.MediaMessageCallback> callback;

    /**
     * Returns silently when the parser is null, has no parts or no image part, or when the bitmap
     * cannot be saved; in those cases nothing is stored and the callback is not called.
     */
    private final MmsParser.ParseListener parseListener = new MmsParser.ParseListener() {
        @Override
        public final void onParsed(MmsParser parser) {
            if (parser == null) {
                return;
            }
            PartList parts = parser.getParts();
            if (parts == null || parts.size() == 0) {
                return;
            }
            MmsImage mmsImage = null;
            // Only the first image part is used; any further images in the same MMS are ignored.
            for (MmsPart part : parts) {
                if (part.isImage()) {
                    mmsImage = part.getImage();
                    break;
                }
            }
            if (mmsImage != null) {
                Bitmap bitmap = mmsImage.toBitmap(mmsImage.getWidth(), mmsImage.getHeight());

                String address = parser.getAddress();
                long date = parser.getDate();
                long mmsId = parser.getMessageId();

                // The file name is built from the MMS id, e.g. id 42 gives mms_42, so downloading
                // the same message again targets the same name.
                File imageFile = imageDownloader.saveBitmap("/Yarn/images/", "mms_" + mmsId, bitmap);
                if (imageFile == null) {
                    return;
                }

                new StringBuilder("Message: ").append(mmsId).append(" Address: ").append(address).append(" Image: ")
                        .append(imageFile.getAbsolutePath());

                Row row = new Row(imageFile.getAbsolutePath(), address, date, mmsId);
                MediaMessage messageEvent = messageMapper.toMediaMessage(row);

                // The event is inserted before the callback runs.
                eventStore.insertEvent(messageEvent);
                if (callback != null && callback.get() != null) {
                    callback.get().onImageReady(messageEvent);
                }
            }
        }
    };

    @Inject
    public ContentResolverMmsRepository(Context context, BitmapFileWriter imageDownloader,
            MmsImageMapper messageMapper, EventDao eventStore, ContentResolver contentResolver,
            PreferenceStore preferences) {
        this.context = context;
        this.imageDownloader = imageDownloader;
        this.messageMapper = messageMapper;
        this.eventStore = eventStore;
        this.contentResolver = contentResolver;

        // The MmsReceiverSetup instance is not kept; it is built from the context and the stored
        // username only for what its construction does.
        new MmsReceiverSetup(this.context, preferences.getUsername());
    }

    /**
     * Reads the MMS at the given uri from the native DB and parses it; the
     * image message built from it is passed to the callback.
     * @param callback to notify about image download succeed.
     */
    @Override
    public synchronized void downloadImage(Uri uri, MmsImageDownloader.MediaMessageCallback callback) {
        new StringBuilder("Get image MMS from native DB: ").append(uri.toString());
        // synchronized keeps concurrent calls from interleaving their callback replacement and
        // query; the new callback replaces any earlier one.
        this.callback = new WeakReference<>(callback);
        Cursor cursor = contentResolver.query(uri, MmsColumns.PROJECTION, null, null, null);
        // Only the first row is parsed; a null or empty cursor means no parse and no callback.
        if (cursor != null && cursor.moveToFirst()) {
            // Get info from this MMS already in native DB.
            MmsColumns.Row row = new MmsColumns.Row(cursor);
            new MmsParser(context, cursor, row, null, true, parseListener);
        }
        // Reached whether or not a row was found, so the cursor is released in both cases.
        SqlUtils.closeQuietly(cursor);
    }

    @Override
    public void updateReadStatus(MessageEvent messageEvent) {
        // Targets the single MMS row whose id is the event's sms id, setting seen and read both to
        // 1 when the event is read and both to 0 otherwise.
        Uri uri = ContentUris.withAppendedId(Telephony.Mms.CONTENT_URI, messageEvent.getSmsId());
        ContentValues values = new ContentValues();
        values.put("seen", messageEvent.isRead() ? "1" : "0");
        values.put("read", messageEvent.isRead() ? "1" : "0");
        contentResolver.update(uri, values, null, null);
    }

    @Override
    public void deleteMessagesById(List<String> ids) {
        // Each id is parsed as a long and deleted as its own MMS row, one provider call per id.
        for (String messageId : ids) {
            long id;
            try {
                id = Long.parseLong(messageId);
            } catch (NumberFormatException e) {
                break;
            }
            Uri uri = ContentUris.withAppendedId(Telephony.Mms.CONTENT_URI, id);
            contentResolver.delete(uri, null, null);
        }
    }

    @Override
    public void deleteMessages(ConversationId conversationId, Date beforeTimestamp) {
        // Removes the resolved thread's MMS rows dated at or after the timestamp; nothing is
        // deleted when the number has no canonical address entry.
        String threadId = lookupThreadId(conversationId.getId());
        if (!TextUtils.isEmpty(threadId)) {
            String where = String.format("%s = ? AND %s >= ?", Telephony.Mms.THREAD_ID, Telephony.Mms.DATE);
            String[] selectionArgs = new String[] {threadId, Long.toString(beforeTimestamp.getTime())};
            contentResolver.delete(Telephony.Mms.CONTENT_URI, where, selectionArgs);
        }
    }

    @Override
    public void markThreadSeen(ConversationId conversationId, Date date) {

        ContentValues values = new ContentValues();
        values.put("seen", "1");
        values.put("read", "1");

        String threadId = lookupThreadId(conversationId.getId());
        if (!TextUtils.isEmpty(threadId)) {
            String where = String.format("%s = ? AND %s >= ?", Telephony.Mms.THREAD_ID, Telephony.Mms.DATE);
            String[] selectionArgs = new String[]{threadId, Long.toString(date.getTime())};
            // Only inbox rows are updated, so sent messages in the thread keep their flags.
            contentResolver.update(Telephony.Mms.Inbox.CONTENT_URI, values, where, selectionArgs);
        }
    }

    @Override
    public void markAllSeenSince(Date date) {
        ContentValues values = new ContentValues();
        values.put("seen", "1");
        values.put("read", "1");

        // Not limited to one thread: every inbox MMS row dated at or after the given date is
        // marked seen and read.
        String where = String.format("%s >= ?", Telephony.Mms.DATE);
        String[] selectionArgs = new String[] {Long.toString(date.getTime())};
        contentResolver.update(Telephony.Mms.Inbox.CONTENT_URI, values, where, selectionArgs);
    }

    /**
     * Searches for the number with a leading plus, e.g. 123 is looked up as +123, and returns the
     * first matching row's _id as a string, or an empty string when nothing matches.
     */
    private String lookupThreadId(String phoneNumber) {
        String[] projection = {"_id"};
        String selection = "address = ?";
        String[] selectionArgs = {"+" + phoneNumber};
        Cursor cursor = contentResolver.query(canonicalAddressesUri, projection, selection, selectionArgs, null);
        String threadId = "";
        if (cursor != null && cursor.moveToFirst()) {
            threadId = cursor.getString(cursor.getColumnIndex("_id"));
        }
        SqlUtils.closeQuietly(cursor);
        return threadId;
    }

}
