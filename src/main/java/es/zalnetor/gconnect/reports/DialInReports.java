/*
 * Posts DialInEvent values to the Otto bus for dial-in choices, picking a CallType from a boolean
 * flag where the action has one.
 */
package es.zalnetor.gconnect.reports;

import android.content.Context;

import com.squareup.otto.Bus;

import es.zalnetor.gconnect.analytics.ga.DialInEvent;

import javax.inject.Inject;

public final class DialInReports {

    private final Bus bus;
    private final Context context;

    @Inject
    public DialInReports(Bus bus, Context context) {
        this.bus = bus;
        this.context = context;
    }

    public final void reportDialInGsm(final boolean fromTu) {
        // fromTu true gives TU and false gives GSM.
        final DialInEvent.CallType method = fromTu ? DialInEvent.CallType.TU
                : DialInEvent.CallType.GSM;
        bus.post(new DialInEvent(DialInEvent.DialInAction.DIAL_IN_GSM, method, context));
    }

    public final void reportDialInGsmNoSip(final boolean conversation) {
        // A conversation origin maps to CANCEL, otherwise GSM; reportDialInTuNoSip uses the same
        // mapping with a different action.
        final DialInEvent.CallType method = conversation
                ? DialInEvent.CallType.CANCEL
                : DialInEvent.CallType.GSM;
        bus.post(new DialInEvent(DialInEvent.DialInAction.DIAL_IN_GSM_NO_SIP, method, context));
    }

    public final void reportDontShowDialIn() {
        // This action uses the constructor without a CallType.
        bus.post(new DialInEvent(DialInEvent.DialInAction.DONT_SHOW_DIAL_IN, context));
    }

    public final void reportDialInTuNoSip(final boolean conversation) {
        final DialInEvent.CallType method = conversation
                ? DialInEvent.CallType.CANCEL
                : DialInEvent.CallType.GSM;
        bus.post(new DialInEvent(DialInEvent.DialInAction.DIAL_IN_TU_NO_SIP, method, context));
    }
}
