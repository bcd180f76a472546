/*
 * Fixed content URIs for the provider's tables and views, all sharing the one authority that
 * UriMatchers registers.
 */
package es.zalnetor.gconnect.storage.db.provider;

import android.net.Uri;

public interface DbContract {
    public interface ProviderUris {

        Uri baseUri = Uri.parse("content://es.zalnetor.connect.db.provider/");
        Uri eventUri = Uri.parse(baseUri +  "Event");
        Uri conversationUri = Uri.parse(baseUri + "conversation");
        Uri contactsUri = Uri.parse(baseUri + "Contacts");
        Uri contactsListUri = Uri.parse(baseUri + "Contacts_list");
        Uri groupsUri = Uri.parse(baseUri + "Groups");
        Uri participantsUri = Uri.parse(baseUri + "Participants");
        Uri nicknamesUri = Uri.parse(baseUri + "Nicknames");
        Uri unreadEventsUri = Uri.parse(baseUri + "unread_events");
    }

}
