/*
 * Carries the "is_eligible" flag; the constructor unboxes its Boolean, so passing null throws
 * NullPointerException.
 */
package es.zalnetor.gconnect.api.models;

import com.google.gson.annotations.SerializedName;

public class ApiContactInfo {

    @SerializedName("is_eligible")
    private boolean isEligible;

    public ApiContactInfo(Boolean eligible) {
        isEligible = eligible;
    }

    public boolean isEligible() {
       return isEligible;
    }
}
