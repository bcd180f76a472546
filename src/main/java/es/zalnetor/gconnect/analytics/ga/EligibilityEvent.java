/*
 * Holds one EligibilityReason in an event object with a final field and no setter. Unlike the
 * other events here, it does not extend GaEvent, so it has no category, event type or label, and a
 * null reason is stored as given.
 */
package es.zalnetor.gconnect.analytics.ga;

public final class EligibilityEvent {

    private final EligibilityReason reason;

    public EligibilityEvent(EligibilityReason reason) {
        this.reason = reason;
    }

    public EligibilityReason getReason() {
        return reason;
    }

    public enum EligibilityReason {
        WRONG_OB("wrong_ob"), NOT_ELIGIBLE("not_eligible"), OTHER("other");

        private final String value;

        EligibilityReason(String value) {
            this.value = value;
        }

        /**
         * Returns the lowercase value, not name(): WRONG_OB prints as "wrong_ob".
         */
        @Override
        public String toString() {
            return this.value;
        }
    }

}
