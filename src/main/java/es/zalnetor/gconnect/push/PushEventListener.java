package es.zalnetor.gconnect.push;

import android.content.Intent;

/**
 * Receives push registration ids and push intents from the platform services.
 */
public interface PushEventListener {

    /**
     * GcmIntentService calls this only with a non-empty id.
     */
    void onRegistrationIdReceived(String registrationId);

    /**
     * Method called when an Intent with a Push Notification is received.
     *
     * @param intent with push data.
     */
    void onIntentReceived(Intent intent);

}
