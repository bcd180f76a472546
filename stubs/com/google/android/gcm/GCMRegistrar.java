// Stand-in for the legacy GCM client helper (hosted push service, not served). register() makes a
// registration id on the device and delivers it the way GCM does: a REGISTRATION broadcast with a
// "registration_id" extra to the app's own package.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

    private static final String PREFS = "stand_in_gcm";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

    private GCMRegistrar() {
    }

    /** Any device can use the stand-in. */
    public static void checkDevice(Context context) {
    }

    /** The manifest entries of the real library are not needed by the stand-in. */
    public static void checkManifest(Context context) {
    }

    public static void register(Context context, String... senderIds) {
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalStateException("No senderIds");
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = "gcm-" + UUID.randomUUID().toString();
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        Intent intent = new Intent(ACTION_REGISTRATION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("registration_id", id);
        context.sendBroadcast(intent);
    }

    public static void unregister(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_REGISTRATION_ID).apply();
    }

    /** The real helper stops its retry receiver here; the stand-in has none. */
    public static void onDestroy(Context context) {
    }

    /** The stored id, or "" when the device is not registered. */
    public static String getRegistrationId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REGISTRATION_ID, "");
    }
}
