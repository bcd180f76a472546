/*
 * Immutable pair of mobile country and network codes; either may be null.
 */
package es.zalnetor.gconnect.networking.sim;

public final class MccMnc {
    private final String mcc;
    private final String mnc;

    public MccMnc(String mcc, String mnc) {
        this.mcc = mcc;
        this.mnc = mnc;
    }

    public final String getMcc() {
        return mcc;
    }

    public final String getMnc() {
        return mnc;
    }
}
