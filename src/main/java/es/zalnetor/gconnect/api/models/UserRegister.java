/*
 * Gson-mapped body for a registration request, holding the phone number, locale and PIN length
 * under their annotated keys. As in the recovery request, pinLength starts at 6 when the
 * two-argument constructor runs its field initializer.
 */
package es.zalnetor.gconnect.api.models;

import com.google.gson.annotations.SerializedName;

public class UserRegister {

    private static final int PIN_LENGTH = 6;

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("locale")
    private String locale;

    /**
     * pinLength is a primitive int, so it is always written to JSON, even as 0, and never dropped
     * the way a null would be.
     */
    @SerializedName("pin_length")
    private int pinLength = PIN_LENGTH;

    public UserRegister(String phoneNumber, String locale) {
        this.phoneNumber = phoneNumber;
        this.locale = locale;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public int getPinLength() {
        return pinLength;
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
    }
}
