/*
 * Decides from stored preferences whether to open the whats-new screen, and starts it when the
 * conditions hold; otherwise it does nothing.
 */
package es.zalnetor.gconnect.bootstrap.walkthrough;

import android.content.Context;
import android.content.Intent;

import es.zalnetor.gconnect.model.OnNetMode;
import es.zalnetor.gconnect.storage.preferences.OnboardingHistory;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import javax.inject.Inject;

public final class WhatsNewLauncher {

    private final PreferenceStore userPreferences;
    private final OnboardingHistory onboardingStore;
    private final Context context;
    private final UserProfileStore preferences;

    @Inject
    public WhatsNewLauncher(Context context, PreferenceStore userPreferences, OnboardingHistory onboardingStore, UserProfileStore preferences) {
        this.context = context;
        this.userPreferences = userPreferences;
        this.onboardingStore = onboardingStore;
        this.preferences = preferences;
    }

    public void launchWhatsNewIfNeeded() {
        // Opens only when the net mode is ON, the user is not lite, and whats-new is unseen for
        // the current getUsername() key.
        boolean isOnnet = OnNetMode.ON.equals(userPreferences.getNetMode()) && !preferences.isLite();
        if (isOnnet && !onboardingStore.isWhatsNewSeen(userPreferences.getUsername())) {
            Intent intent = new Intent(context, WhatsNewActivity.class);
            // Starting an activity from a Context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK; with the flag, the launch works whatever Context was
            // injected.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


}
