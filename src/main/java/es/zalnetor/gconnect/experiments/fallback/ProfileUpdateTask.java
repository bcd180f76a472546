/*
 * One server profile update that sets ringing to "PS" or "CS", run through TaskRunner as Work. The
 * user the server returns replaces the stored user info.
 */
package es.zalnetor.gconnect.experiments.fallback;

import es.zalnetor.gconnect.api.models.UpdateProfile;
import es.zalnetor.gconnect.api.models.UserInfo;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.executors.Work;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

public final class ProfileUpdateTask implements Work<Void> {

    private static final String PS_RINGING = "PS";
    private static final String CS_RINGING = "CS";

    private final boolean psRinging;
    private final PreferenceStore preferences;
    private final ConnectAuthService authService;

    public ProfileUpdateTask(boolean setPsRinging, PreferenceStore preferences,
            ConnectAuthService authService) {
        this.psRinging = setPsRinging;
        this.preferences = preferences;
        this.authService = authService;
    }

    /**
     * Delegates, so the same update can also be run directly outside the executor.
     */
    @Override
    public Void call() throws Exception {
        return updateRingingProfile();
    }

    public Void updateRingingProfile() throws Exception {
        UpdateProfile profile = new UpdateProfile();
        // true maps to "PS" and false to "CS"; no other value is sent.
        profile.setPriRinging(psRinging ? PS_RINGING : CS_RINGING);

        UserInfo.User userResponse = authService.update(profile);
        // A null response leaves the stored user info unchanged; exceptions from update propagate
        // to whoever runs the task.
        if (userResponse != null) {
            UserInfo userInfo = new UserInfo(userResponse);
            preferences.setUserInfo(userInfo);
        }
        // Work<Void> requires a return value, and null is the only Void value.
        return null;
    }

}
