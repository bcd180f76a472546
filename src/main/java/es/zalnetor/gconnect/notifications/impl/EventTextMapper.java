/*
 * Produces the one-line text shown for an event in notifications. getEventText switches on the
 * event type: message bodies for text and invite events, and fixed resource strings for calls,
 * voicemail, images and audio. Deep-link messages give their cleaned text. Group updates give a
 * sentence built from the update kind, the acting contact's name, the group subject and the joined
 * users. Unknown types give an empty string. Text and invite events must be MessageEvent
 * instances, group updates GroupUpdateEvent and deep links DeepLinkMessage, or the casts throw
 * ClassCastException.
 */
package es.zalnetor.gconnect.notifications.impl;

import android.content.Context;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.model.DeepLinkMessage;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.GroupUpdateEvent;
import es.zalnetor.gconnect.model.Mapper;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EventTextMapper implements Mapper<CharSequence, Event> {

    private final ContactRepository contacts;
    private final PreferenceStore preferences;
    private final StringHelper contactsFormatter;

    public final Context context;

    @Override
    public CharSequence map(Event event) {
        return getEventText(event);
    }

    @Inject
    public EventTextMapper(Context context, StringHelper contactsFormatter, PreferenceStore preferences, ContactRepository contacts) {
        this.context = context;
        this.contactsFormatter = contactsFormatter;
        this.preferences = preferences;
        this.contacts = contacts;
    }

    public CharSequence getEventText(Event event) {
        CharSequence text;
        switch (event.getEventType()) {
            case TEXT:
                text = getMessageText(event);
                break;
            case INVITE_LITE:
                text = getMessageText(event);
                break;
            case CALL:
                text = getMissedCallText(event);
                break;
            case VOICEMAIL:
                text = context.getString(R.string.voicemail);
                break;
            case GROUP_UPDATE:
                GroupUpdateEvent groupUpdateEvent = (GroupUpdateEvent) event;
                // The acting contact's name is looked up even when the first-person wording is
                // used and the name goes unused.
                String userName = contacts.getContactByNumber(groupUpdateEvent.getWith()).getName();
                // When the update's peer equals this fixed number, each case below uses the
                // first-person string instead of naming the contact.
                boolean me = "99990000000".equals(groupUpdateEvent.getWith());
                switch (groupUpdateEvent.getType()) {
                    case NEW_GROUP:
                        text = me ? context.getString(R.string.group_status_I_created_convo, groupUpdateEvent.getSubject()) : context.getString(R.string.group_status_other_created_convo, userName, groupUpdateEvent.getSubject());
                        break;
                    case SUBJECT_CHANGE:
                        // The first-person subject-change string takes only the new subject; the
                        // other string takes the contact name and the subject.
                        text = me ? context.getString(R.string.group_status_name_change_convo_time, groupUpdateEvent.getSubject()) : context.getString(R.string.group_status_name_change_convo, userName, groupUpdateEvent.getSubject());
                        break;
                    case USER_JOIN:
                        // Three cases: the user added people; the stored username is
                        // among those who joined, meaning the user was added by someone else; or
                        // someone else added others.
                        text = me ? context.getString(R.string.group_status_I_added_convo, joinNames(groupUpdateEvent.getJoinedUsers())) : (groupUpdateEvent.getJoinedUsers().contains(preferences.getUsername()) ? context.getString(R.string.group_status_me_added_by_other_convo_time, userName) : context.getString(R.string.group_status_added_by_other_convo_time, userName, joinNames(groupUpdateEvent.getJoinedUsers())));
                        break;
                    case USER_LEFT:
                        text = me ? context.getString(R.string.group_status_I_left_convo_time) : context.getString(R.string.group_status_other_left, userName);
                        break;
                    default:
                        // Group update kinds not listed here produce an empty string.
                        text = "";
                }
                break;
            case IMAGE:
                text = context.getString(R.string.image);
                break;
            case AUDIO:
                text = context.getString(R.string.voicenote);
                break;
            case DEEP_LINK_MESSAGE:
                text = ((DeepLinkMessage) event).getCleanText();
                break;
            default:
                text = "";
        }
        return text;
    }

    public CharSequence getMessageText(Event event) {
        // Casts to MessageEvent, so passing any other event type throws ClassCastException.
        return ((MessageEvent) event).getBody();
    }

    public CharSequence getMissedCallText(Event event) {
        // Ignores the event: every call event, whatever its details, maps to the same missed-call
        // string.
        return context.getString(R.string.missed_call);
    }

    private String joinNames(List<String> groupNumbers) {
        // Each number is replaced by its contact's name from ContactRepository, keeping the list
        // order. joinStrings then receives ", " and the localized common_and word padded with
        // spaces as its two separators.
        List<String> groupNames = new ArrayList<String>(groupNumbers.size());
        for (String number : groupNumbers) {
            groupNames.add(contacts.getContactByNumber(number).getName());
        }
        return contactsFormatter.joinStrings(groupNames, ", ", " " + context.getString(R.string.common_and) + " ");
    }
}
