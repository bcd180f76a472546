/*
 * Background Work that fetches the current user from the backend and saves a local profile built
 * from it. fetchUserProfile converts the user type and capabilities with the two mappers, attaches
 * the bundle info and saves the profile. It then returns the fetched user, so a caller of
 * RefreshManager.refreshUserInfo gets the backend user while the store holds the mapped form. A
 * failure in the fetch, the mapping or setting the bundle info throws before save, so this method
 * leaves the store untouched.
 */
package es.zalnetor.gconnect.main.refresh;

import es.zalnetor.gconnect.api.models.UserInfo;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.executors.Work;
import es.zalnetor.gconnect.model.UserProfile;
import es.zalnetor.gconnect.storage.preferences.CapabilityMapper;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;
import es.zalnetor.gconnect.storage.preferences.UserTypeMapper;

import javax.inject.Inject;

/**
 * <p>{@link Work} used by {@link RefreshManager} to fetch user information from server.</p>
 *
 * @see RefreshManager#refreshUserInfo(es.zalnetor.gconnect.executors.ResultListener)
 */
public final class UserProfileTask implements Work {

    private final UserProfileStore profileStore;

    private final ConnectAuthService authService;

    private final UserTypeMapper userTypeMapper;

    private final CapabilityMapper capabilityMapper;

    @Inject
    public UserProfileTask(UserProfileStore profileStore, ConnectAuthService authService, UserTypeMapper userTypeMapper, CapabilityMapper capabilityMapper) {
        this.profileStore = profileStore;
        this.authService = authService;
        this.userTypeMapper = userTypeMapper;
        this.capabilityMapper = capabilityMapper;
    }

    @Override
    public UserInfo.User call() throws Exception {
        return fetchUserProfile();
    }

    public UserInfo.User fetchUserProfile() throws Exception {
        UserInfo.User user = authService.refreshUserInfo();
        // The profile keeps the mapped type and capabilities, not the raw values from the user.
        UserProfile userProfile = new UserProfile(userTypeMapper.toProfileType(user.getUserType()), capabilityMapper.toCapabilities(user.getCapabilities()));
        userProfile.setBundleInfo(user.getBundleInfo());
        profileStore.save(userProfile);
        return user;
    }

}
