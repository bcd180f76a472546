/*
 * Adapts the base EventTextMapper texts for the conversation list. Message previews show the body
 * only for sent, delivered, displayed or received messages and a status string otherwise. Call
 * previews are relabelled by direction and missed state.
 */
package es.zalnetor.gconnect.conversation.timeline.list;

import android.content.Context;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.model.CallEvent;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.notifications.impl.EventTextMapper;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.StringHelper;

import javax.inject.Inject;

public final class EventSummaryFormatter extends EventTextMapper {

    @Inject
    public EventSummaryFormatter(Context context,
            StringHelper stringHelper,
            PreferenceStore preferenceStore,
            ContactRepository contactRepository)
    {
        super(context, stringHelper, preferenceStore, contactRepository);
    }

    /**
     * The event must be a MessageEvent, or the cast throws. SENDING and PENDING each get their own
     * status string, and any status not listed, including ones added to the enum later, falls
     * through to the error string.
     */
    @Override public final CharSequence getMessageText(Event event) {
        final MessageEvent messageEvent = (MessageEvent) event;
        final CharSequence message;
        switch (messageEvent.getStatus()) {
            case DELIVERED:
            case DISPLAYED:
            case SENT:
            case RECEIVED:
                message = super.getMessageText(event);
                break;
            case SENDING:
                message = context.getString(R.string.event_status_sending);
                break;
            case PENDING:
                message = context.getString(R.string.event_status_pending);
                break;
            default:
                message = context.getString(R.string.event_status_error);
        }
        return message;
    }

    /**
     * The event must be a CallEvent. Direction is checked first, so an outgoing call always shows
     * call_outgoing even if it is marked missed. An answered incoming call shows call_incoming,
     * and only an incoming missed call keeps the base text.
     */
    @Override public final CharSequence getMissedCallText(Event event) {
        CharSequence text = super.getMissedCallText(event);
        CallEvent callEvent = (CallEvent) event;

        if (callEvent.getDirection() == Event.Direction.OUTGOING) {
            text = context.getString(R.string.call_outgoing);
        } else if (!callEvent.isMissed()) {
            text = context.getString(R.string.call_incoming);
        }
        return text;
    }
}
