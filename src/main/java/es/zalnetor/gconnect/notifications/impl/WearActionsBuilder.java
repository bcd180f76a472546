/*
 * Builds the Wear extension for one event, whose first page is the phone notification built for
 * that event. For one-to-one events it adds a reply action with remote input and preset choices, a
 * call action, and the contact's photo as background. Group events get only the page. As a Mapper
 * it maps one Event at a time.
 */
package es.zalnetor.gconnect.notifications.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.Mapper;
import es.zalnetor.gconnect.navigation.core.ActivityOptions;
import es.zalnetor.gconnect.navigation.contracts.InCallDestination;
import es.zalnetor.gconnect.navigation.builders.ConversationMaterialNavigationBuilder;
import es.zalnetor.gconnect.navigation.builders.GroupConversationNavigationBuilder;
import es.zalnetor.gconnect.navigation.builders.InCallIntentBuilder;
import es.zalnetor.gconnect.notifications.HexCodeMapper;

import javax.inject.Inject;

final class WearActionsBuilder implements Mapper {
    private final ConversationNotificationBuilder eventMapper;
    private final HexCodeMapper notifier;
    private final ContactRepository contacts;
    private final Context context;
    private final ContactPhotoLoader photoLoader;

    /**
     * The argument must be an Event, or the cast throws ClassCastException.
     */
    @Override
    public final Object map(Object o) {
        return buildWearActions((Event) o);
    }

    @Inject
    public WearActionsBuilder(ConversationNotificationBuilder eventMapper, HexCodeMapper notifier, Context context, ContactPhotoLoader photoLoader, ContactRepository contacts) {
        this.eventMapper = eventMapper;
        this.notifier = notifier;
        this.context = context;
        this.photoLoader = photoLoader;
        this.contacts = contacts;

    }


    /**
     * Request codes are the event id plus a fixed offset, so each event gets its own pair of
     * actions. For event id 40, reply uses 351 and call uses 149.
     */
    public final NotificationCompat.WearableExtender buildWearActions(Event event) {
        NotificationCompat.WearableExtender wearExtender = new NotificationCompat.WearableExtender().addPage(this.eventMapper.buildNotification(event));
        if (!event.isGroup()) {
            // The contact is looked up first because the background photo at the end needs its
            // uuid.
            ContactInfo contactInfo = contacts.getContactByNumber(event.getWith());

            // Reply text comes back under the key es.zalnetor.gconnect.MESSAGE, so the receiving screen
            // must read that same key.
            RemoteInput remoteInput = new RemoteInput.Builder("es.zalnetor.gconnect.MESSAGE")
                    .setLabel(context.getString(R.string.reply))
                    .setChoices((String[]) notifier.map(context.getResources().getStringArray(R.array.reply_choices))).build();
            // The reply action opens the conversation screen for the event's number. The preset
            // choices come from notifier.map, whose result must be a String[] for the cast above.
            ActivityOptions activityOptions = (ActivityOptions) (event.isGroup() ? new GroupConversationNavigationBuilder().withGroupId(event.getIdentifier()) : new ConversationMaterialNavigationBuilder()
                    .withPhoneNumber(event.getWith())).build();
            Intent actionIntent = new Intent(context, activityOptions.getActivityClass());
            actionIntent.putExtras(activityOptions.getExtras());
            // FLAG_UPDATE_CURRENT gives a matching earlier PendingIntent this event's extras.
            PendingIntent pendingActionIntent = PendingIntent.getActivity(context, event.getId() + 311, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            wearExtender = wearExtender.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_wear_reply, context.getString(R.string.reply), pendingActionIntent).addRemoteInput(remoteInput).build());

            // The call action goes through the in-call builder, tagged with the WEARABLE call
            // source.
            activityOptions = (ActivityOptions) new InCallIntentBuilder().setCallNumber(event.getWith()).setSource(InCallDestination.CallSource.WEARABLE).getOptions();
            actionIntent = new Intent(context, activityOptions.getActivityClass());
            actionIntent.putExtras(activityOptions.getExtras());
            pendingActionIntent = PendingIntent.getActivity(context, event.getId() + 109, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The background photo loads synchronously and is null when loading fails.
            wearExtender = wearExtender.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_wear_call, context.getString(R.string.call), pendingActionIntent).build())
                    .setBackground(photoLoader.loadLargePhoto(contactInfo.getUuid()));

        }
        return wearExtender;
    }
}
