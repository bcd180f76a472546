// Stand-in for Amazon Device Messaging (hosted push service on Amazon devices, not served). There
// is no push server: startRegister makes a registration id on the device, startUnregister drops it.
package com.amazon.device.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class ADM {

    private static final String PREFS = "stand_in_adm";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private final SharedPreferences prefs;

    public ADM(Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The current registration id, or null when the device is not registered. */
    public String getRegistrationId() {
        return prefs.getString(KEY_REGISTRATION_ID, null);
    }

    public void startRegister() {
        if (getRegistrationId() == null) {
            prefs.edit().putString(KEY_REGISTRATION_ID, "adm-" + UUID.randomUUID()).apply();
        }
    }

    public void startUnregister() {
        prefs.edit().remove(KEY_REGISTRATION_ID).apply();
    }
}
