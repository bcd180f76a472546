package es.zalnetor.gconnect.push;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import javax.inject.Inject;

public class PushRegistrar {

    @Inject
    private Context context;

    public void registerDevice() throws UnsupportedOperationException {
        GCMRegistrar.a(context);
    }

    public void unregisterDevice() throws IllegalStateException {
        GCMRegistrar.b(context);
    }

    public String getRegistrationId() {
        String pushId = GCMRegistrar.h(context);
        return pushId;
    }

    public void registerSenderId(String senderId) throws IllegalStateException {
        // Registers a single sender id.
        String[] senders = {senderId};
        GCMRegistrar.register(context, senders);
    }

    public void checkDevice() {
        GCMRegistrar.c(context);
    }

    public void clearRegistration() {
        GCMRegistrar.d(context);
    }
}
