/*
 * Returns a numeric limit for a peer and communication type, chosen from four maps filled once in
 * the constructor. Media requests take the media limit when groups are allowed. Otherwise the
 * peer's contact is looked up, and the Lite profile, the network mode and whether the contact is
 * active decide among the active, allowed and default limits. Images share every text limit.
 */
package es.zalnetor.gconnect.rtc.events;

import es.zalnetor.gconnect.api.CommType;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.rtc.CommTypeResolver;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import java.util.HashMap;
import java.util.Map;

public class CommLimitResolver implements CommTypeResolver {

    private Map<CommType, Integer> defaultLimits = new HashMap<>();
    private Map<CommType, Integer> allowedLimits = new HashMap<>();
    private Map<CommType, Integer> activeLimits = new HashMap<>();
    private Map<CommType, Integer> mediaLimits = new HashMap<>();
    private ContactRepository contactManager;
    private PreferenceStore settings;
    private final UserProfileStore preferences;

    public CommLimitResolver(ContactRepository contactManager, PreferenceStore settings, UserProfileStore preferences,
                             int defCallLimit, int defTextLimit, int callLimit, int textLimit, int mediaLimit,
                             int activeCallLimit, int activeTextLimit) {
        this.contactManager = contactManager;
        this.settings = settings;
        this.preferences = preferences;
        defaultLimits.put(CommType.CALL, defCallLimit);
        defaultLimits.put(CommType.TEXT, defTextLimit);
        // Image limit equals text
        defaultLimits.put(CommType.IMAGE, defTextLimit);

        allowedLimits.put(CommType.CALL, callLimit);
        allowedLimits.put(CommType.TEXT, textLimit);
        allowedLimits.put(CommType.IMAGE, textLimit); // Image limit equals text

        mediaLimits.put(CommType.TEXT, mediaLimit);
        mediaLimits.put(CommType.IMAGE, mediaLimit); // Image limit equals text

        activeLimits.put(CommType.CALL, activeCallLimit);
        activeLimits.put(CommType.TEXT, activeTextLimit);
        activeLimits.put(CommType.IMAGE, activeTextLimit); // Active image limit equals text
    }

    @Override
    public int resolveCommType(String peer, CommType comm) {
        // Without the media flag, the contact-based path is always taken.
        return resolveCommType(peer, comm, false);
    }

    @Override
    public int resolveCommType(String peer, CommType comm, boolean isMedia) {
        int result;
        // Media uses the peer-independent limit only when groups are allowed; media with groups
        // disallowed falls through to the contact rules below.
        if (isMedia && settings.isGroupsAllowed()) {
            result = mediaLimits.get(comm);
        } else {
            ContactInfo info = contactManager.getContactByNumber(peer);
            if (preferences.isLite()) {
                // For Lite profiles network mode is ignored: an active contact gets the active
                // limit, and everyone else gets the default.
                result = info.isActive() ? activeLimits.get(comm) : defaultLimits.get(comm);
            } else {
                // Example: with net mode allowed and an active contact, TEXT returns textLimit,
                // and if either is false it returns defTextLimit; unlike the Lite branch, the
                // active limits are never used here.
                result = settings.getNetMode().isAllowed() && info.isActive() ? allowedLimits.get(comm) : defaultLimits.get(comm);
            }
        }
        return result;
    }
}
