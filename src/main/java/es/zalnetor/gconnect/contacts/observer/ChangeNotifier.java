/*
 * Defines a registry of listeners that are given a contact id each time notifyContactChanged is
 * called.
 */
package es.zalnetor.gconnect.contacts.observer;

/**
 * Contact change notifier.
 */
public interface ChangeNotifier {
    void addListener(Listener listener);
    void removeListener(Listener listener);
    void notifyContactChanged(long contactId);

    interface Listener {
        void onContactChanged(long contactId);
    }

}
