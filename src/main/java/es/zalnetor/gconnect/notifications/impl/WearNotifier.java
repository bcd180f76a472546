/*
 * Builds the phone notification for a ConversationNotification and extends it for Wear. The number
 * of unread conversation rows decides whether Wear actions apply. Title, text, icon, ticker, tone,
 * lights and content intent come from the notification object. A contact photo is added for a
 * single conversation and actions for a single message, then the notification object produces the
 * final Notification. Each branch that receives a non-null cursor closes it before the builder is
 * made.
 */
package es.zalnetor.gconnect.notifications.impl;

import android.app.Notification;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;

import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.media.tone.ToneRepository;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.EventFactory;
import es.zalnetor.gconnect.notifications.NotificationBuilder;
import es.zalnetor.gconnect.notifications.conversation.ConversationNotification;
import es.zalnetor.gconnect.notifications.conversation.NotificationAction;
import es.zalnetor.gconnect.storage.db.CursorSource;
import es.zalnetor.gconnect.storage.db.SqlQueries;

import javax.inject.Inject;

public class WearNotifier implements NotificationBuilder {

    private final Context context;
    private final ContactPhotoLoader photoLoader;
    private final CursorSource eventDatabase;
    private final WearActionsBuilder wearActions;
    private final ContactRepository contacts;
    private final ToneRepository mediaStore;
    private final EventFactory eventFactory;

    @Inject
    public WearNotifier(Context context, ContactPhotoLoader photoLoader, CursorSource eventDatabase, WearActionsBuilder wearActions, ContactRepository contacts,
                        ToneRepository mediaStore) {
        this.context = context;
        this.photoLoader = photoLoader;
        this.eventDatabase = eventDatabase;
        this.wearActions = wearActions;
        this.contacts = contacts;
        this.mediaStore = mediaStore;
        // The factory reads cursor columns under the conversation alias.
        eventFactory = new EventFactory(SqlQueries.EventQueries.ColumnAliases.EVENT_CONVERSATION_ALIAS);
    }

    @Override
    public Notification buildNotification(ConversationNotification conversationNotification) {
        Cursor cursor = eventDatabase.queryUnreadConversations();

        // Wear actions are only added when exactly one event row is available
        NotificationCompat.WearableExtender wearExtender;
        // A null cursor and a cursor with no first row both end up with a plain extender, just
        // like a cursor with several rows.
        if (cursor == null) {
            wearExtender = new NotificationCompat.WearableExtender();
        } else {
            // With 3 rows, for example, the cursor is closed at once and no row is read.
            if (cursor.getCount() > 1) {
                cursor.close();
                wearExtender = new NotificationCompat.WearableExtender();
            } else {
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    wearExtender = new NotificationCompat.WearableExtender();
                } else {

                    Event event = eventFactory.createEvent(cursor);
                    // The cursor is closed as soon as the event is read, so buildWearActions works
                    // from the Event alone.
                    cursor.close();
                    wearExtender = wearActions.buildWearActions(event);

                }
            }

        }
        // The notification is an auto-cancelling group summary. The sound is the silent tone when
        // isSilent is true. The lights blink blue, 300 ms on and 1000 ms off. The content intent
        // depends on how many conversation ids the summary holds.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setGroup("connect_event_notification_group")
                .setGroupSummary(true)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setContentTitle(conversationNotification.getTitle())
                .setContentText(conversationNotification.getText())
                .setSmallIcon(conversationNotification.getIconRes())
                .setTicker(conversationNotification.getContentText())
                .setSound((conversationNotification.isSilent()) ? mediaStore.getSilentTone().getUri() : mediaStore.getDefaultTone().getUri())
                .setLights(Color.BLUE, 300, 1000)
                .setContentIntent(conversationNotification.getContentIntent(conversationNotification.getConversationIds()))
                .extend(wearExtender);
        // The photo belongs to the notification's own conversation id and is used only when
        // exactly one conversation is unread. A failed load leaves no large icon.
        if (conversationNotification.getConversationIds().size() == 1) {
            ContactInfo contactInfo = contacts.getContactByNumber(conversationNotification.getConversationId().getId());
            Bitmap bitmap = photoLoader.loadPhoto(contactInfo.getUuid());
            if (bitmap != null) {
                builder.setLargeIcon(bitmap);
            }
        }
        // Actions are added only for exactly one unread message and a non-null list. getActions is
        // called twice, and subclasses that build a new list each time have their second list
        // iterated.
        if (conversationNotification.getMessageCount() == 1 && conversationNotification.getActions() != null) {
            for (NotificationAction action : conversationNotification.getActions()) {
                builder.addAction(action.getIcon(), action.getTitle(), action.getIntent());
            }
        }
        // Base conversation notifications apply the inbox summary here, while ErrorNotification
        // and SmsNotification return the plain builder's notification.
        return conversationNotification.build(builder);
    }
}
