/*
 * Contract for an in-call target that takes a call source, a call number and a from-user-input
 * flag. CallSource pairs each origin with a lowercase string.
 */
package es.zalnetor.gconnect.navigation.contracts;

import es.zalnetor.gconnect.navigation.core.OptionsProvider;

public interface InCallDestination extends OptionsProvider {

    public static enum CallSource {
        CONTACTS ("contacts"),
        CONVERSATION ("conversation"),
        DIALER ("dialer"),
        EXTERNAL ("external"),
        WEARABLE ("wearable"),
        NOTIFICATION ("notification"),
        WIDGET ("widget");

        /**
         * Fixed for each constant at construction; for example, WIDGET.getValue() returns widget.
         */
        private final String value;

        CallSource(String value) {
            this.value = value;
        }

        public final String getValue() { return value; }
    }

    InCallDestination setSource(CallSource source);
    InCallDestination setCallNumber(String callNumber);
    InCallDestination setFromUserInput(boolean fromUserInput);
}
