/*
 * Turns an event into a notification whose expanded text lists the recent events of its
 * conversation. buildNotification reads the conversation from EventRepository and labels each
 * event with the contact name, "you" or a group label. It gets each event's text from
 * EventTextMapper and prepends entry after entry into a spannable with bold sender names until the
 * text passes 1000 characters. The result becomes the BigTextStyle of a notification that hides
 * its icon on wearables; map simply delegates to buildNotification.
 */
package es.zalnetor.gconnect.notifications.impl;

import android.app.Notification;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.EventFactory;
import es.zalnetor.gconnect.model.Mapper;
import es.zalnetor.gconnect.storage.db.EventRepository;
import es.zalnetor.gconnect.storage.db.GroupDao;

import java.util.List;

import javax.inject.Inject;

final class ConversationNotificationBuilder implements Mapper<Notification, Event> {
    
    private final EventRepository eventRepository;
    private final EventTextMapper eventTextMapper;
    private final EventFactory eventFactory;
    private final ContactRepository contacts;
    private final Context context;
    private final GroupDao groupDao;

    @Override
    public final Notification map(Event event) {
        return buildNotification(event);
    }

    @Inject
    public ConversationNotificationBuilder(
            Context context, ContactRepository contacts, EventRepository eventRepository, EventTextMapper eventTextMapper,
            EventFactory eventFactory, GroupDao groupDao) {
        this.context = context;
        this.contacts = contacts;
        this.eventRepository = eventRepository;
        this.eventTextMapper = eventTextMapper;
        this.eventFactory = eventFactory;
        this.groupDao = groupDao;
    }

    public final Notification buildNotification(Event event) {
        NotificationCompat.WearableExtender style = new NotificationCompat.WearableExtender();
        style.setHintHideIcon(true);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();


        List<Event> lastEvents = eventRepository.listConversation(event.getConversationId());
        if (!lastEvents.isEmpty()) {
            StyledTextBuilder content = new StyledTextBuilder();
            // Each entry is inserted at position 0, so the final text runs in the reverse of the
            // list order. For the list [A, B], after A the text is "FromA textA". For B a
            // blank-line separator goes in first, then the text, a space and the bold sender,
            // giving "FromB textB", a blank line, then "FromA textA".
            for (int i = 0; i < lastEvents.size(); i++) {
                Event eventItem = lastEvents.get(i);

                String from;
                if (eventItem.getDirection() == Event.Direction.INCOMING) {
                    from = contacts.getContactByNumber(eventItem.getWith()).getName();
                } else {
                    from = context.getString(R.string.you);
                }

                // For group events the sender is rebuilt from the sender and the group subject
                // through the notifications_group_event_source string. Group-update entries show
                // only the group subject.
                if (eventItem.isGroup()) {
                    String groupName = groupDao.findGroupWithoutParticipants(eventItem.getIdentifier()).getSubject();
                    from = context.getString(R.string.notifications_group_event_source, from, groupName);
                    if (Event.EventType.GROUP_UPDATE.equals(eventItem.getEventType())) {
                        from = groupName;
                    }
                }

                String text = eventTextMapper.getEventText(eventItem).toString();

                boolean separate = i != 0;
                if (separate) {
                    content.insert(0, "\n\n");
                }
                content.insert(0, text);
                content.insert(0, " ");
                content.insertBold(0, from);

                // The check runs after an entry has been added, so the text can exceed 1000
                // characters by up to that entry. Later events in the list are dropped, and an
                // ellipsis line at the top marks the cut.
                if (content.length() > 1000) {
                    // Stop building once the text gets too long
                    content.insert(0, "…\n\n");
                    break;
                }
            }
            lastEvents.clear();
            bigTextStyle = bigTextStyle.bigText(content);
        } else {
            lastEvents.clear();
        }

        builder
                .setStyle(bigTextStyle)
                .extend(style);

        return builder.build();
    }

    /**
     * SpannableStringBuilder subclass that inserts text and styles exactly the inserted range.
     */
    private static final class StyledTextBuilder extends SpannableStringBuilder {
        public StyledTextBuilder insertStyled(CharacterStyle span, int where, CharSequence text) {
            super.insert(where, text);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at the span's edges, such as the
            // space after the sender or the next entry at position 0, out of the bold range, while
            // the span moves along with its text.
            setSpan(span, where, where + text.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public StyledTextBuilder insertBold(int where, CharSequence text) {
            return insertStyled(new StyleSpan(Typeface.BOLD), where, text);
        }
    }

}
