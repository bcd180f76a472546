/*
 * Builds placeholder operators with only an ISO code; their empty MCC matches no SIM.
 */
package es.zalnetor.gconnect.networking.sim.operator;

import java.util.Collections;

public final class OperatorFactory {

    public static Operator createUnknown(String isoCode) {
        return new Operator("", isoCode, "", "", Collections.<String>emptyList(), "Neutral");
    }

}
