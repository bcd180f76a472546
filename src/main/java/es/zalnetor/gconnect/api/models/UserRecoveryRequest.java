/*
 * Gson-mapped body for an account recovery request, carrying the phone number under "phone_number"
 * and a PIN length under "pin_length". The PIN length starts at 6 through the field initializer
 * and can be changed with setPinLength.
 */
package es.zalnetor.gconnect.api.models;

import com.google.gson.annotations.SerializedName;

public class UserRecoveryRequest {

    private static final int PIN_LENGTH = 6;

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("pin_length")
    private int pinLength = PIN_LENGTH;

    public UserRecoveryRequest(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getPinLength() {
        return pinLength;
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
    }
}
