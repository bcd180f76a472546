/*
 * Interface through which in-call components push call state, call result, establishing and
 * time-budget events, with a shared no-op instance for when no receiver is attached.
 */
package es.zalnetor.gconnect.calls.incall.listeners;

import es.zalnetor.gconnect.lite.TimeBudget;
import es.zalnetor.gconnect.rtc.calls.CallResult;

/**
 * Receives in-call events: state changes, call result changes, the call establishing and time
 * budget updates.
 */
public interface InCallListener {
    void onCallStateChanged(InCallMessage data);

    void onRtcCallChanged(CallResult event);

    void onCallEstablishing();

    void onTimeBudgetChanged(TimeBudget timeBudget);

    /**
     * Shared listener with empty bodies, usable instead of null so callers can notify without null
     * checks.
     */
    InCallListener NONE = new InCallListener() {
        @Override
        public void onCallStateChanged(final InCallMessage data) {

        }

        @Override
        public void onRtcCallChanged(final CallResult event) {

        }

        @Override
        public void onCallEstablishing() {

        }

        @Override
        public void onTimeBudgetChanged(final TimeBudget timeBudget) {

        }
    };
}
