/*
 * Adapts the change listener so subclasses only see real ids: a change reported with id -1 never
 * reaches onChanged.
 */
package es.zalnetor.gconnect.contacts.observer;

public abstract class ContactChangeListener implements ChangeNotifier.Listener {

    @Override
    public void onContactChanged(long contactId) {
        if (-1 != contactId) {
            onChanged(contactId);
        }
    }

    public abstract void onChanged(long contactId);

}
