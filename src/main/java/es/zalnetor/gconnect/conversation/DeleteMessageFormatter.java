/*
 * Builds a pluralised "will be deleted" text for a list of events. It uses a type-specific string
 * when every event shares one type, and a generic entries string otherwise.
 */
package es.zalnetor.gconnect.conversation;

import android.content.Context;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.model.Event;

import java.util.List;

import javax.inject.Inject;

public final class DeleteMessageFormatter {

    private Context context;

    @Inject
    public DeleteMessageFormatter(Context context) {
        this.context = context;
    }

    public final String buildDeleteText(List<Event> events) {
        int count = events.size();
        // The generic wording is the fallback for an empty list, for mixed types and for types
        // without their own string.
        int id = R.plurals.common_entries_will_deleted;

        if (count > 0) {
            Event.EventType type = events.get(0).getEventType();
            // Compares every event against the first one's type. For example, two calls and one
            // text give the generic string, while three voicemails give the voicemail string.
            if (allOfType(events, type)) {
                switch (type) {
                    case CALL:
                        id = R.plurals.common_calls_will_deleted; break;
                    case TEXT:
                        id = R.plurals.common_messages_will_deleted; break;
                    case VOICEMAIL:
                        id = R.plurals.common_voicemails_will_deleted; break;
                    default:
                        id = R.plurals.common_entries_will_deleted; break;
                }
            }
        }

        // count is passed twice: once to pick the plural form and once as the number formatted
        // into it.
        return context.getResources().getQuantityString(id, count, count);
    }

    public final boolean allOfType(List<Event> events, Event.EventType type) {

        // An empty list returns false, so it never counts as being all of one type.
        if (events.size() > 0) {

            for (Event e : events) {
                if (!(e.getEventType() == type)) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }

    }
}
