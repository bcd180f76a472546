package es.zalnetor.gconnect.analytics.ga;

import java.util.HashMap;
import java.util.Map;

/**
 * Contacts analytics event
 *
 */
public final class ContactsEvent extends GaEvent {
    /**
     * Check defined actions in ContactsEvent
     */
    public enum ContactsAction {
        OPEN_FAVORITES_CONTACTS,
        OPEN_TU_CONTACTS,
        OPEN_ALL_CONTACTS,
    }

    /**
     * Map to resolve each action to its event type string.
     */
    private Map<ContactsAction, String> eventTypes = new HashMap<ContactsAction, String>() {{
        put(ContactsAction.OPEN_FAVORITES_CONTACTS, "contacts_favourites");
        put(ContactsAction.OPEN_TU_CONTACTS, "contacts_intu");
        put(ContactsAction.OPEN_ALL_CONTACTS, "contacts_all");
    }};

    /**
     * The label is never set here and stays null. A type with no entry, or null, leaves the event
     * type null without throwing, because the map holds Strings.
     */
    public ContactsEvent(ContactsAction type) {
        setCategory("contacts");
        setEventType(eventTypes.get(type));
    }
}
