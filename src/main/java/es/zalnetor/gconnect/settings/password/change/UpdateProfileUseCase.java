/*
 * Sends profile changes through the authenticated service and wraps either the returned user or
 * any thrown exception in a Result. execute casts its input to UpdateProfile, so a wrong input
 * type fails before the try.
 */
package es.zalnetor.gconnect.settings.password.change;

import es.zalnetor.gconnect.api.models.UpdateProfile;
import es.zalnetor.gconnect.api.models.UserInfo;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.model.UseCase;

import javax.inject.Inject;

public final class UpdateProfileUseCase implements UseCase {

    private final ConnectAuthService authService;

    @Override
    public Result execute(Object input) {
        return updateProfile((UpdateProfile) input);
    }

    @Inject
    public UpdateProfileUseCase(ConnectAuthService authService) {
        this.authService = authService;
    }

    public Result<UserInfo.User> updateProfile(UpdateProfile profile) {
        try {
            // The user returned by the service becomes the valid Result's value, so callers get
            // the updated profile.
            final UserInfo.User user = authService.update(profile);
            return Result.valid(user);

        } catch (Exception cause) {
            return Result.error(cause);
        }
    }
}
