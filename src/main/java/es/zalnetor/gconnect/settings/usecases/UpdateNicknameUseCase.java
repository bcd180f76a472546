/*
 * Changes the user's screen name through the auth service and saves the returned user as the
 * stored user info. The outcome is wrapped as a use-case result: valid with the nickname, or an
 * error with the API exception, which is also logged.
 */
package es.zalnetor.gconnect.settings.usecases;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.UpdateProfile;
import es.zalnetor.gconnect.api.models.UserInfo;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.model.UseCase;

import javax.inject.Inject;

public class UpdateNicknameUseCase implements UseCase {

  private static final String TAG = UpdateNicknameUseCase.class.getSimpleName();

  private final ConnectAuthService authService;
  private final PreferenceStore preferences;

  // CHECKSTYLE OFF: FinalParametersCheck
  @Override
  public UseCase.Result execute(Object nick) {
    // The argument must be a String or the cast throws ClassCastException; null passes the cast.
    return updateNickname((String) nick);
  }

  // CHECKSTYLE ON: FinalParametersCheck

  @Inject
  public UpdateNicknameUseCase(ConnectAuthService authService,
      PreferenceStore preferences) {
    this.authService = authService;
    this.preferences = preferences;

  }

  public UseCase.Result<String> updateNickname(final String nick) {
    final UpdateProfile updateProfile = new UpdateProfile();
    updateProfile.setScreenName(nick);
    UseCase.Result res;
    try {
      // The user info is stored only after the update call returns. Only ApiException becomes an
      // error result; other exceptions propagate to the caller.
      UserInfo.User user = authService.update(updateProfile);
      preferences.setUserInfo(new UserInfo(user));
      res = UseCase.Result.valid(nick);

    } catch (ApiException e) {
      AppLog.logException(TAG, "Error changing nickname", e);
      res = UseCase.Result.error(e);
    }
    return res;
  }
}
