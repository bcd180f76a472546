/*
 * Finds text events received at or after a cutoff whose body parses as shared image media, turns
 * them into media messages, saves them, and then resumes pending downloads. Rows come through the
 * ContentResolver's event URI, and each body goes through MediaSharer.parse. Only rows of type
 * "image" are rebuilt by EventFactory from the same cursor position, with the parsed remote path
 * and caption. The migrated flag in PreferenceStore is set whether or not anything matched.
 */
package es.zalnetor.gconnect.storage.migration;

import android.content.ContentResolver;
import android.database.Cursor;

import es.zalnetor.gconnect.media.sharing.MediaSharer;
import es.zalnetor.gconnect.media.sharing.SharedMedia;
import es.zalnetor.gconnect.media.sharing.download.ResumePendingDownloadsUseCase;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.EventFactory;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.storage.db.EventRepository;
import es.zalnetor.gconnect.storage.db.SqlQueries;
import es.zalnetor.gconnect.storage.db.SqlUtils;
import es.zalnetor.gconnect.storage.db.provider.DbContract;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class TextToImageUpgradeUseCase implements UseCase<Void, Void> {

    private static final String TAG = TextToImageUpgradeUseCase.class.getSimpleName();

    // Only text messages received on or after 2016-01-01 (epoch, in milliseconds like "received") are checked.
    private static final long CUTOFF_TIMESTAMP = new Date(116, 0, 1).getTime();

    private final ContentResolver contentResolver;
    private final MediaSharer mediaContentParser;
    private final ResumePendingDownloadsUseCase mediaDownloader;
    private final es.zalnetor.gconnect.model.EventFactory eventFactory;
    private final EventRepository messageStore;
    /**
     * Used only to set the flag that records this upgrade as done.
     */
    private final PreferenceStore migrationStatus;

    @Override
    public Result execute(Void aVoid) {
        // Delegates with the same argument, which upgradeTextToImageMessages does not read.
        return upgradeTextToImageMessages(aVoid);
    }

    @Inject
    public TextToImageUpgradeUseCase(MediaSharer mediaContentParser, ResumePendingDownloadsUseCase mediaDownloader,
                                     ContentResolver contentResolver, EventFactory eventFactory, EventRepository messageStore,
                                     PreferenceStore migrationStatus) {
        this.mediaContentParser = mediaContentParser;
        this.mediaDownloader = mediaDownloader;
        this.contentResolver = contentResolver;
        this.eventFactory = eventFactory;
        this.messageStore = messageStore;
        this.migrationStatus = migrationStatus;
    }

    public Result<Void> upgradeTextToImageMessages(Void aVoid) {
        // When nothing matches, an empty valid Result is returned as well.
        Result<Void> result = Result.valid(null); // nothing to do by default
        List<Event> textMediaEvents = queryTextMediaEvents();
        if (textMediaEvents.size() == 0) {
            // With no matches, the flag is set without writing events or resuming downloads.
            migrationStatus.markMediaImageMigrated();
        } else { // found legacy image events
            AppLog.logDebug(TAG, "Upgrading messages to image messages: " + textMediaEvents.size());
            // Events are saved and the flag is set before downloads resume.
            messageStore.updateEventsAndSms(textMediaEvents);
            migrationStatus.markMediaImageMigrated();
            mediaDownloader.resumePendingDownloads(null);
            result = Result.valid(null);
        }
        return result;
    }

    private List<Event> queryTextMediaEvents() {

        // eventType is matched by getValue(). received is compared in milliseconds.
        String where = String.format("%s = ? AND %s >= ?", "eventType", "received");
        String[] whereArgs = new String[]{String.valueOf(Event.EventType.TEXT.getValue()), String.valueOf(CUTOFF_TIMESTAMP)};
        Cursor cursor = contentResolver.query(
            DbContract.ProviderUris.eventUri,
            SqlQueries.EventColumnNames.EVENT_COLUMN_NAMES,
            where, whereArgs, null);

        List<Event> mediaEvents;
        // A null cursor counts as no match, so the caller still sets the migrated flag.
        if (cursor == null) {
            mediaEvents = Collections.emptyList();
        } else {
            mediaEvents = new ArrayList<>();
            while (cursor.moveToNext()) {
                String content = cursor.getString(cursor.getColumnIndex("body"));
                SharedMedia media = mediaContentParser.parse(content);
                // Text events whose body parses to another media type are left untouched.
                if (media.getType().equals("image")) {
                    // The media message is built from the current cursor row, then given the
                    // parsed remote path.
                    MediaMessage localEvent = eventFactory.createMediaMessage(cursor);
                    localEvent.setRemotePath(media.getRemotePath());
                    try {
                        // A caption that fails to parse is logged, and the event is still added
                        // with its remote path.
                        localEvent.parseContent(media.getCaption());
                    } catch (Event.EventParseException e) {
                        AppLog.logException(TAG, "Exception while parsing image caption", e);
                    }
                    mediaEvents.add(localEvent);
                }
            }
            SqlUtils.closeQuietly(cursor);
        }
        return mediaEvents;
    }
}
