/*
 * Maps each provider path to an integer code that DbOperations switches on; the matcher is filled
 * once in the static block and only read afterwards.
 */
package es.zalnetor.gconnect.storage.db.provider;

import android.content.UriMatcher;

final class UriMatchers {

    /**
     * Unregistered URIs match NO_MATCH, which DbOperations turns into IllegalArgumentException;
     * only bare collection paths are registered, so e.g. .../Event/5 does not match.
     */
    public static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Codes must stay distinct, since each switch case in DbOperations relies on exactly one code
     * per path.
     */
    static final int EVENTS = 0;
    static final int CONVERSATIONS = 1;
    static final int CONTACTS = 2;
    /**
     * This must equal the authority in DbContract.ProviderUris.baseUri, or none of those URIs will
     * match.
     */
    private static final String AUTHORITY = "es.zalnetor.connect.db.provider";
    static final int CONTACTS_LIST = 3;
    static final int GROUPS = 4;
    static final int PARTICIPANTS = 5;
    static final int UNREAD_EVENTS = 6;
    static final int NICKNAMES = 7;

    static {
        matcher.addURI(AUTHORITY,"Event",EVENTS);
        matcher.addURI(AUTHORITY,"conversation", CONVERSATIONS);
        matcher.addURI(AUTHORITY,"Contacts",CONTACTS);
        matcher.addURI(AUTHORITY,"Contacts_list", CONTACTS_LIST);
        matcher.addURI(AUTHORITY, "Groups", GROUPS);
        matcher.addURI(AUTHORITY, "Participants", PARTICIPANTS);
        matcher.addURI(AUTHORITY, "unread_events", UNREAD_EVENTS);
        matcher.addURI(AUTHORITY, "Nicknames", NICKNAMES);
    }
}
