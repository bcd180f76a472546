/*
 * Builds a NORMAL user profile from the legacy subscriber type and saves it through the profile
 * store. The capability list is built fresh from that one legacy key; the key itself is left in
 * place.
 */
package es.zalnetor.gconnect.storage.migration.task;

import android.content.SharedPreferences;

import es.zalnetor.gconnect.model.UserProfile;
import es.zalnetor.gconnect.storage.migration.MigrationStep;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Migration of user capabilities such as virtual sims
 *
 */
public final class CapabilityMigration implements MigrationStep {
    final private SharedPreferences preferences;
    final private UserProfileStore userProfileStore;

    public CapabilityMigration(SharedPreferences preferences, UserProfileStore userProfileStore) {
        this.preferences = preferences;
        this.userProfileStore = userProfileStore;
    }

    @Override
    public final void apply()  {
        // A missing key yields the empty string, which does not match 'vsim'.
        final String subscriberType = preferences.getString("subscriber_type", "");
        List<UserProfile.Capability> capabilities = new ArrayList<>();
        // The literal is the receiver, so the comparison stays null-safe. For 'vsim' the list
        // becomes [VIRTUAL_SIM, OB]; for any other value it is just [OB].
        if (("vsim").equals(subscriberType)) {
            capabilities.add(UserProfile.Capability.VIRTUAL_SIM);
        }
        capabilities.add(UserProfile.Capability.OB);
        UserProfile userProfile = new UserProfile(UserProfile.Type.NORMAL, capabilities);
        userProfileStore.save(userProfile);
    }
}
