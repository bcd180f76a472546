package es.zalnetor.gconnect.contacts.sync;

import es.zalnetor.gconnect.model.ContactInfo;

import java.util.List;

/**
 * Entry points for checking with the server whether contacts are active.
 */
public interface ActiveUsersSync {

    /**
     * Called when a check has finished. syncActiveUsers also calls it at once when nothing needs
     * checking.
     */
    interface SyncCompleteListener {
        void onSyncComplete();
    }

    interface ContactsLoadedListener {
        /**
         * Notified when contacts for active status update are available.
         *
         * @param contacts The contacts ready for update. May be empty if no update is needed.
         * @param listener Optional listener for being notified when active status update has
         *                 finished.
         */
        void onContactsLoaded(final List<ContactInfo> contacts, SyncCompleteListener listener);
    }

    /**
     * Starts listening to contact changes for subsequent active state check requests.
     */
    public void register();

    /**
     * Stops listening to contact changes for subsequent active state check requests.
     */
    public void unregister();

    /**
     * Syncs active state for the passed contacts that are not throttled.
     */

    void syncActiveUsers(List<ContactInfo> contacts, SyncCompleteListener listener);

    /**
     * Syncs active state for the passed contact unless it was checked very recently.
     *
     * @return true if the check was started
     */
    boolean syncActiveUser(ContactInfo contact, SyncCompleteListener syncCompleteListener);

    /**
     * Checks phonebook for conversation list, checking if contacts are active.
     */
    void syncConversationContacts();

}
