/*
 * Publishes contact-list and contact-detail analytics as OnNetEvent posts on the Otto bus, with
 * each public method mapping one user action or result to one ContactEventType. Nothing is stored
 * between calls, so events are posted in the order callers invoke the methods, and delivery to
 * subscribers is left to the bus.
 */
package es.zalnetor.gconnect.reports;

import android.content.Context;

import com.squareup.otto.Bus;

import es.zalnetor.gconnect.analytics.ga.OnNetEvent;

import javax.inject.Inject;

/**
 * Every method sends exactly one OnNetEvent carrying the injected context. Only the
 * count-taking methods add a number, and it is passed through unchanged.
 */
public final class ContactReporter {

    private final Bus bus;
    private final Context context;

    @Inject public ContactReporter(Bus bus, Context context) {
        this.bus = bus;
        this.context = context;
    }

    public final void reportGeneralContactPop() {
        bus.post(new OnNetEvent(
                OnNetEvent.ContactEventType.TL_GRAL_CONTACT_POP, context)
        );
    }

    public final void reportDetailContactPop() {
        bus.post(new OnNetEvent(
                OnNetEvent.ContactEventType.TL_DETAIL_CONTACT_POP, context)
        );
    }

    public final void reportDetailSwitchOnnet() {
        bus.post(new OnNetEvent(
                OnNetEvent.ContactEventType.TL_DETAIL_SWITCH_ONNET, context)
        );
    }

    public final void reportDetailSwitchOffnet() {
        bus.post(new OnNetEvent(
                OnNetEvent.ContactEventType.TL_DETAIL_SWITCH_OFFNET, context)
        );
    }

    public final void reportCallContactPop() {
        bus.post(new OnNetEvent(
                OnNetEvent.ContactEventType.CALL_CONTACT_POP, context)
        );
    }

    public final void reportTextContactPop() {
        bus.post(new OnNetEvent(
                OnNetEvent.ContactEventType.TEXT_CONTACT_POP, context)
        );
    }

    /**
     * The count goes to the three-argument OnNetEvent constructor. No range check is made here, so
     * zero or negative values reach subscribers as given.
     */
    public final void reportContactTabTugo(int tugoContacts) {
        bus.post(new OnNetEvent(
                OnNetEvent.ContactEventType.CONTACT_TAB_TUGO, context, tugoContacts)
        );
    }

    public final void reportContactTabAll(int contactTabAll) {
        bus.post(new OnNetEvent(
                OnNetEvent.ContactEventType.CONTACT_TAB_ALL, context, contactTabAll)
        );
    }

    public final void reportContactDetailsWhatsInTugo() {
        bus.post(new OnNetEvent(
                OnNetEvent.ContactEventType.CONTACT_DETAILS_WHATS_IN_TUGO, context)
        );
    }

    /**
     * Varargs lets callers pass any number of row counts, including none. A call with no arguments
     * still posts, carrying an empty array rather than null.
     */
    public final void reportListApiResult(int... changedRows) {
        bus.post(new OnNetEvent(OnNetEvent.ContactEventType.LIST_API_RESULT, context, changedRows));
    }

    public final void reportTlNumOnnetConv(int tlOnnetDistinct) {
        bus.post(new OnNetEvent(OnNetEvent.ContactEventType.TL_NUM_ONNET_CONV, context, tlOnnetDistinct));
    }

    public final void reportOpenOnnetConv() {
        bus.post(new OnNetEvent(OnNetEvent.ContactEventType.OPEN_ONNET_CONV, context));
    }

    public final void reportOpenOnnetContactDetail() {
        bus.post(new OnNetEvent(OnNetEvent.ContactEventType.OPEN_ONNET_CONTACT_DETAIL, context));
    }

}
