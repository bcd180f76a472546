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
 * Sends ContactEvent values to bus.c. Toggle, start and stop also record a lifecycle analytics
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

    public final void reportVideoToggle(final boolean isVideoEnabled) {
        // The boolean is sent as an int: 1 when video is enabled, 0 when not.
        bus.post(new ContactEvent(context, isVideoEnabled ? 1 : 0));
        analytics.trackEvent(new ContactsFavouriteEvent());
    }

    public final void reportCallStart() {
        bus.post(new ContactEvent(ContactEvent.ContactEventType.EDIT, context));
        analytics.trackEvent(new ContactsEditEvent());
    }

    public final void reportCallStop() {
        bus.post(new ContactEvent(ContactEvent.ContactEventType.ADD, context));
        analytics.trackEvent(new ContactsAddEvent());
    }


    /**
     * Analytics only; nothing goes to bus.c.
     */
    public final void logBundleEvent() {
        analytics.trackEvent(new ContactsViewEvent());
    }

    /**
     * This method and the next send only to bus.c, with no analytics event.
     */
    public final void reportCallEnd() {
        bus.post(new ContactEvent(ContactEvent.ContactEventType.DETAIL_CALL, context));
    }

    public final void reportCallCancel() {
        bus.post(new ContactEvent(ContactEvent.ContactEventType.DETAIL_MESSAGES, context));
    }

}
