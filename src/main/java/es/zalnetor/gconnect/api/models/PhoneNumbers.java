/*
 * Sends a phone list under the JSON key "Phones"; it has no getter.
 */
package es.zalnetor.gconnect.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhoneNumbers {
    @SerializedName("Phones")
    private List<String> phones;

    public PhoneNumbers(List<String> phones) {
        this.phones = phones;
    }
}
