/*
 * Builds the inbox-style summary of unread events at construction. It reads the unread events and
 * drops those from groups that are not active. It records each remaining event's conversation and
 * writes an inbox line for each of the last seven kept events. The summary text nests the total
 * unread count inside a per-conversation plural, and the title is the app name. The getters return
 * only what the constructor computed, so seeing new events needs a new instance.
 */
package es.zalnetor.gconnect.notifications.conversation;

import android.content.Context;
import android.support.v4.app.NotificationCompat;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.api.models.groups.GroupState;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.notifications.impl.EventTextMapper;
import es.zalnetor.gconnect.storage.db.EventRepository;
import es.zalnetor.gconnect.storage.db.GroupDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import roboguice.RoboGuice;

public final class NotificationSummary {

    @Inject
    private EventRepository eventStore;
    @Inject
    private ContactRepository contacts;
    @Inject
    private GroupDao groupStore;
    @Inject
    private EventTextMapper textFormatter;
    private final NotificationCompat.InboxStyle builder;
    /**
     * Counts every unread event, including those later dropped for inactive groups.
     */
    private int messageCount;
    private final Collection<ConversationId> conversationIds;
    private final Context context;

    public NotificationSummary(Context context) {
        builder = new NotificationCompat.InboxStyle();
        // A HashSet holds each conversation id once, however many unread events share it.
        conversationIds = new HashSet<>();
        this.context = context;
        // Injection must come before buildSummary, which uses all four injected fields.
        RoboGuice.getInjector(context).injectMembersWithoutViews(this);
        buildSummary();
    }

    private void buildSummary() {
        List<Event> list = eventStore.listUnreadEvents();
        // This is set before filtering. With 12 unread events, 2 of them from an inactive group,
        // messageCount is 12 but only 10 events give ids and lines.
        messageCount = list.size();
        List<Event> kept = new ArrayList<>();
        for (Event event : list) {
            // Keeps non-group events and group events whose group state is ACTIVE.
            if (!(event.isGroup() && groupStore.findGroupWithoutParticipants(event.getIdentifier()).getState() != GroupState.ACTIVE)) {
                kept.add(event);
            }
        }
        int index = 1;
        for (Event event : kept) {
            conversationIds.add(event.getConversationId());
            // Only the trailing events of the list get an inbox line
            if (kept.size() - index++ < 7) {
                // index advances only for kept events. With 10 kept events,
                // indexes 4 to 10 pass (10 - 4 = 6 < 7), which gives 7 lines.
                NotificationCompat.InboxStyle summaryBuilder = builder;
                String eventText = textFormatter.getEventText(event).toString();
                String name = contacts.getContactByNumber(event.getWith()).getName();
                String text;
                // A group update line starts with the group subject alone. Other group events
                // start with the sender name combined with the subject, and one-to-one events
                // start with the sender name.
                if (event.isGroup()) {
                    String subject = groupStore.findGroupWithoutParticipants(event.getIdentifier()).getSubject();
                    if (Event.EventType.GROUP_UPDATE.equals(event.getEventType())) {
                        text = context.getString(R.string.notifications_event_line, subject, eventText);
                    } else {
                        name = context.getString(R.string.notifications_group_event_source, name, subject);
                        text = context.getString(R.string.notifications_event_line, name, eventText);
                    }
                } else {
                    text = context.getString(R.string.notifications_event_line, name, eventText);
                }
                summaryBuilder.addLine(text);
            }
        }
        list.clear();
        NotificationCompat.InboxStyle summaryBuilder = builder;
        int total = messageCount;


        int size = conversationIds.size();

        // The messages plural is formatted first and passed into the conversations plural. For
        // example, 5 unread events in 2 conversations give the phrase for 2 conversations wrapping
        // the phrase for 5 messages.
        String quantityString = context.getResources().getQuantityString(R.plurals.notifications_event_summary_messages, total, total);
        summaryBuilder.setSummaryText(context.getResources().getQuantityString(R.plurals.notifications_event_summary_conversations, size, quantityString, size));
        builder.setBigContentTitle(context.getString(R.string.app_name));
    }

    public final NotificationCompat.InboxStyle getBuilder() {
        return this.builder;
    }

    public final Collection<ConversationId> getConversationIds() {
        return this.conversationIds;
    }

    public final int getMessageCount() {
        return this.messageCount;
    }
}
