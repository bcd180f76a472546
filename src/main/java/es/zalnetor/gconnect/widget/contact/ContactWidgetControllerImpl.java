/*
 * Bridges contact changes to widget refreshes. register adds one listener to the injected
 * ChangeNotifier, and each change it reports becomes a broadcast carrying the changed contact's
 * id. unregister removes that same listener, so both calls must be made on the same object for the
 * removal to match.
 */
package es.zalnetor.gconnect.widget.contact;

import android.content.Context;
import android.content.Intent;

import es.zalnetor.gconnect.contacts.observer.ChangeNotifier;
import es.zalnetor.gconnect.contacts.observer.ContactChangeListener;

import javax.inject.Inject;

public class ContactWidgetControllerImpl implements ContactWidgetController {

    @Inject
    private ChangeNotifier contactRegistry;

    @Inject
    private Context context;

    /**
     * Kept in a field so that removeListener gets the exact instance that addListener received; a
     * new anonymous listener would not match.
     */
    private ContactChangeListener listener = new ContactChangeListener() {
        @Override
        public void onChanged(long contactId) {
            Intent intent = new Intent("es.zalnetor.gconnect.INTENT_UPDATE_CONTACT_WIDGET");
            // The id is put as a long extra, so receivers must read it with a long getter.
            intent.putExtra("es.zalnetor.gconnect.EXTRA_CONTACT_ID", contactId);
            context.sendBroadcast(intent);
            //TODO: We should check if this event is for a widget we have
        }
    };

    @Override
    public void register() {
        contactRegistry.addListener(listener);
    }

    @Override
    public void unregister() {
        contactRegistry.removeListener(listener);
    }

}
