package es.zalnetor.gconnect.storage.db;

import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import static es.zalnetor.gconnect.storage.db.SqlQueries.EventQueries.EventTypeFilters.EVENT_TYPE_FILTER;

/**
 * Adds auxiliary methods to avoid/centralise code dependent on user preferences
 */
public abstract class PreferenceAwareDao implements CursorSource {

    /**
     * Read on every applyUnreadFilter call, so a preference change affects the next query without
     * rebuilding the DAO.
     */
    private final UserProfileStore preferences;

    protected PreferenceAwareDao(UserProfileStore preferences) {
        this.preferences = preferences;
    }

    /**
     * Appends the voicemail exclusion filter when the lite preference is set
     * @param unreadSelection
     * @return the selection, with voicemail events excluded in Lite
     */
    protected final String applyUnreadFilter(String unreadSelection) {
        // EVENT_TYPE_FILTER starts with " AND ", so the argument must be a complete clause it can
        // be appended to.
        return preferences.isLite() ? unreadSelection + EVENT_TYPE_FILTER
                : unreadSelection;
    }

}
