/*
 * Stateless analytics event whose description is exactly the text Describer produces for it.
 */
package es.zalnetor.gconnect.analytics.event.lifecycle;

import es.zalnetor.gconnect.analytics.event.Event;

public final class ContactsTabFavoritesEvent implements Event {

    @Override
    public final String describe() {
        return Describer.describe(this);
    }
}
