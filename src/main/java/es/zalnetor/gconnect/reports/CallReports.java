/*
 * Translates incoming-call, in-call, CSP-warning and call-summary actions into CallActionEvent
 * posts and analytics events, handing the injected Context to every CallActionEvent. Missed calls,
 * outgoing-call outcomes and call summaries go only to analytics, while endCall and showCspWarning
 * go only to the bus. No state is kept between calls.
 */
package es.zalnetor.gconnect.reports;

import android.content.Context;

import com.squareup.otto.Bus;

import es.zalnetor.gconnect.analytics.Analytics;
import es.zalnetor.gconnect.analytics.ga.CallActionEvent;
import es.zalnetor.gconnect.analytics.event.impl.RegionalCallWarningEvent;
import es.zalnetor.gconnect.analytics.event.impl.CallSummaryEvent;
import es.zalnetor.gconnect.analytics.event.impl.IncomingCallAcceptedEvent;
import es.zalnetor.gconnect.analytics.event.impl.InCallMuteEvent;
import es.zalnetor.gconnect.analytics.event.impl.IncomingCallRejectedEvent;
import es.zalnetor.gconnect.analytics.event.impl.InCallSpeakerEvent;
import es.zalnetor.gconnect.analytics.event.impl.OutgoingCallMissedEvent;
import es.zalnetor.gconnect.analytics.event.impl.OutgoingCallFailedEvent;
import es.zalnetor.gconnect.analytics.event.impl.InCallKeypadEvent;
import es.zalnetor.gconnect.analytics.event.impl.OutgoingCallStartedEvent;
import es.zalnetor.gconnect.analytics.event.impl.OutgoingCallAcceptedEvent;
import es.zalnetor.gconnect.analytics.event.impl.IncomingCallMissedEvent;

import javax.inject.Inject;

/**
 * Turns call-screen actions into events. Most methods hand a CallActionEvent to bus.post first and then
 * record a separate analytics event.
 */
public final class CallReports {

    private final Bus bus;
    /**
     * Only passed into CallActionEvent constructors; nothing in this class reads from it directly.
     */
    private final Context context;
    private final Analytics analytics;

    @Inject
    public CallReports(Bus bus, Context context, Analytics analytics) {
        this.bus = bus;
        this.context = context;
        this.analytics = analytics;
    }

    /**
     * withVideo reaches only the analytics event. The CallActionEvent carries just the TAKE action and
     * the context.
     */
    public final void takeCall(final boolean withVideo) {
        bus.post(new CallActionEvent(CallActionEvent.CallAction.TAKE, context));
        analytics.trackEvent(new IncomingCallAcceptedEvent(withVideo));
    }

    /**
     * Same split as takeCall: withVideo goes only into the IncomingCallRejectedEvent, not into the CallActionEvent.
     */
    public final void declineCall(final boolean withVideo) {
        bus.post(new CallActionEvent(CallActionEvent.CallAction.DECLINE, context));
        analytics.trackEvent(new IncomingCallRejectedEvent(withVideo));
    }

    /**
     * Analytics only, like the outgoing-call reports and logCallSummary below; no CallActionEvent
     * is posted for these outcomes.
     */
    public final void reportIncomingCallMissed(final boolean inAddressBook) {
        analytics.trackEvent(new IncomingCallMissedEvent(inAddressBook));
    }

    /**
     * source and inAddressBook are passed through unchanged, with no null or empty check on
     * source.
     */
    public final void reportOutgoingCallStarted(final String source, final boolean inAddressBook){
        analytics.trackEvent(new OutgoingCallStartedEvent(source, inAddressBook));
    }

    public final void reportOutgoingCallAccepted() {
        analytics.trackEvent(new OutgoingCallAcceptedEvent());
    }


    public final void reportOutgoingCallFailed() {
        analytics.trackEvent(new OutgoingCallFailedEvent());
    }

    public final void reportOutgoingCallMissed() {
        analytics.trackEvent(new OutgoingCallMissedEvent());
    }

    /**
     * Toggle actions use the three-argument constructor with the context first. The new mute state
     * goes only into the bus event; InCallMuteEvent carries no state, so analytics counts toggles
     * without their direction.
     */
    public final void reportMute(final boolean mute) {
        bus.post(new CallActionEvent(context, CallActionEvent.CallAction.MUTE, mute));
        analytics.trackEvent(new InCallMuteEvent());
    }

    /**
     * Same shape as reportMute: the speaker state reaches only the bus event.
     */
    public final void reportSpeaker(final boolean speaker) {
        bus.post(new CallActionEvent(context, CallActionEvent.CallAction.SPEAKER, speaker));
        analytics.trackEvent(new InCallSpeakerEvent());
    }

    /**
     * END has no analytics counterpart; only bus.post receives it.
     */
    public final void endCall() {
        bus.post(new CallActionEvent(CallActionEvent.CallAction.END,context));
    }

    public final void reportKeypadToggle() {
        // Keypad toggles are posted with the INCALL action, not a keypad-specific one.
        bus.post(new CallActionEvent(CallActionEvent.CallAction.INCALL, context));
        analytics.trackEvent(new InCallKeypadEvent());
    }

    /**
     * Only the display of the warning is posted; the user's answer is reported separately by one
     * of the logCsp methods.
     */
    public final void showCspWarning() {
        bus.post(new CallActionEvent(CallActionEvent.CallAction.CSP_WARN, context));
    }

    /**
     * Each CSP answer pairs a CallActionEvent action with a fixed RegionalCallWarningEvent label: "always", "use
     * once" or "cancel". Changing a label changes what analytics receives.
     */
    public final void logCspAlways() {
        bus.post(new CallActionEvent(CallActionEvent.CallAction.CSP_ALWAYS, context));
        analytics.trackEvent(new RegionalCallWarningEvent("always"));
    }

    public final void logCspOnce() {
        bus.post(new CallActionEvent(CallActionEvent.CallAction.CSP_ONCE, context));
        analytics.trackEvent(new RegionalCallWarningEvent("use once"));
    }

    public final void logCspCancel() {
        bus.post(new CallActionEvent(CallActionEvent.CallAction.CSP_CANCEL, context));
        analytics.trackEvent(new RegionalCallWarningEvent("cancel"));
    }

    /**
     * Maps both flags to fixed strings and passes both counts unchanged. For example,
     * logCallSummary(false, true, 30, 45) tracks a CallSummaryEvent with "auto", "yes", 30 and 45;
     * no bus event is posted.
     */
    public final void logCallSummary(final boolean user, final boolean local, final int localSec, final int remoteSec) {
        final String method = user ? "user" : "auto";
        final String sdp = (local ? "yes" : "no");
        final CallSummaryEvent callSummaryEvent = new CallSummaryEvent(method, sdp, localSec, remoteSec);
        analytics.trackEvent(callSummaryEvent);
    }

}
