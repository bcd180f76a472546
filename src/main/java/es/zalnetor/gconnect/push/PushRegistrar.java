/*
 * Wrapper around the GCMRegistrar helper that supplies the injected Context. Each method makes one
 * GCMRegistrar call, and PushModule binds the class as a singleton.
 */
package es.zalnetor.gconnect.push;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import javax.inject.Inject;

public class PushRegistrar {

    @Inject
    private Context context;

    public void registerDevice() throws UnsupportedOperationException {
        GCMRegistrar.checkDevice(context);
    }

    public void unregisterDevice() throws IllegalStateException {
        GCMRegistrar.checkManifest(context);
    }

    public String getRegistrationId() {
        String pushId = GCMRegistrar.getRegistrationId(context);
        return pushId;
    }

    public void registerSenderId(String senderId) throws IllegalStateException {
        // The library takes an array of sender ids, so the single id is wrapped in a one-element
        // array.
        String[] senders = {senderId};
        GCMRegistrar.register(context, senders);
    }

    public void checkDevice() {
        GCMRegistrar.unregister(context);
    }

    public void clearRegistration() {
        GCMRegistrar.onDestroy(context);
    }
}
