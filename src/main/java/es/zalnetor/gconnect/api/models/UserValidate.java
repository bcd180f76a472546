package es.zalnetor.gconnect.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /users/validate: the registered number and the PIN it received.
 */
public class UserValidate {

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("pin")
    private String pin;

    public UserValidate(String phoneNumber, String pin) {
        this.phoneNumber = phoneNumber;
        this.pin = pin;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPin() {
        return pin;
    }
}
