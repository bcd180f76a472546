package es.zalnetor.gconnect.reports;

import android.content.Context;

import com.squareup.otto.Bus;

import es.zalnetor.gconnect.analytics.Analytics;
import es.zalnetor.gconnect.analytics.ga.ContactEvent;
import es.zalnetor.gconnect.analytics.event.lifecycle.ContactsFavouriteEvent;
import es.zalnetor.gconnect.analytics.event.lifecycle.ContactsViewEvent;
import es.zalnetor.gconnect.analytics.event.lifecycle.ContactsEditEvent;
import es.zalnetor.gconnect.analytics.event.lifecycle.ContactsAddEvent;

import javax.inject.Inject;

/**
 * Sends ContactEvent values to bus.post. Favourite toggle, edit and add also record a lifecycle analytics
 * event.
 */
public final class VideoCallReports {

    private final Bus bus;
    private final Context context;
    private final Analytics analytics;

    @Inject
    public VideoCallReports(Bus bus, Context context, Analytics analytics) {
        this.bus = bus;
        this.context = context;
        this.analytics = analytics;
    }

    public final void reportFavouriteToggle(final boolean isFavorite) {
        // The boolean is sent as an int: 1 when the contact is a favourite, 0 when not.
        bus.post(new ContactEvent(context, isFavorite ? 1 : 0));
        analytics.trackEvent(new ContactsFavouriteEvent());
    }

    public final void reportContactEdit() {
        bus.post(new ContactEvent(ContactEvent.ContactEventType.EDIT, context));
        analytics.trackEvent(new ContactsEditEvent());
    }

    public final void reportContactAdd() {
        bus.post(new ContactEvent(ContactEvent.ContactEventType.ADD, context));
        analytics.trackEvent(new ContactsAddEvent());
    }


    /**
     * Analytics only; nothing goes to bus.post.
     */
    public final void reportContactView() {
        analytics.trackEvent(new ContactsViewEvent());
    }

    /**
     * This method and the next send only to bus.post, with no analytics event.
     */
    public final void reportContactCall() {
        bus.post(new ContactEvent(ContactEvent.ContactEventType.DETAIL_CALL, context));
    }

    public final void reportContactMessages() {
        bus.post(new ContactEvent(ContactEvent.ContactEventType.DETAIL_MESSAGES, context));
    }

}
