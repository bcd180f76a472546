/*
 * Holds a remaining call-minute count and a day count that Gson fills from the JSON keys named on
 * the fields. Both getters turn a missing (null) value into zero, so callers never have to check
 * for null.
 */
package es.zalnetor.gconnect.lite;

import com.google.gson.annotations.SerializedName;

public final class BundleQuota {

    public static final BundleQuota EMPTY = new BundleQuota(0L, 0);

    @SerializedName("call_minutes_remaining")
    Long callMinutesRemaining;

    @SerializedName("days_remaining")
    Integer daysRemaining;

    public BundleQuota(final Long minutesRemaining, final Integer daysRemaining) {
        this.callMinutesRemaining = minutesRemaining;
        this.daysRemaining = daysRemaining;
    }

    public final long getCallMinutesRemaining() {
        return callMinutesRemaining != null ? callMinutesRemaining : 0L;
    }

    public final int getDaysRemaining() {
        return daysRemaining != null ? daysRemaining : 0;
    }
}
