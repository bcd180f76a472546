package es.zalnetor.gconnect.reports;

import com.squareup.otto.Bus;

import es.zalnetor.gconnect.analytics.Analytics;
import es.zalnetor.gconnect.analytics.ga.ContactsEvent;
import es.zalnetor.gconnect.analytics.event.lifecycle.ContactsTabFavoritesEvent;
import es.zalnetor.gconnect.analytics.event.lifecycle.ContactsTabTuEvent;
import es.zalnetor.gconnect.analytics.event.lifecycle.ContactsTabAllEvent;

import javax.inject.Inject;

/**
 * Each contacts tab opening sends a ContactsEvent to bus.post and then one lifecycle analytics event.
 * The pairing of tab and analytics event is fixed by these methods.
 */
public final class ContactsReports {

    private final Bus bus;
    private final Analytics analytics;

    @Inject
    public ContactsReports(Bus bus, Analytics analytics) {
        this.bus = bus;
        this.analytics = analytics;
    }

    public final void openAllContacts() {
        bus.post(new ContactsEvent(ContactsEvent.ContactsAction.OPEN_ALL_CONTACTS));
        analytics.trackEvent(new ContactsTabAllEvent());
    }

    public final void openTuContacts() {
        bus.post(new ContactsEvent(ContactsEvent.ContactsAction.OPEN_TU_CONTACTS));
        analytics.trackEvent(new ContactsTabTuEvent());
    }

    public final void openFavoritesContacts() {
        bus.post(new ContactsEvent(ContactsEvent.ContactsAction.OPEN_FAVORITES_CONTACTS));
        analytics.trackEvent(new ContactsTabFavoritesEvent());
    }

}
