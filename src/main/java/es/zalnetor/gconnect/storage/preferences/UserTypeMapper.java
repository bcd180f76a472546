/*
 * Maps the API's user type to the profile type, either directly or through the generic map entry
 * point, which casts its argument.
 */
package es.zalnetor.gconnect.storage.preferences;

import es.zalnetor.gconnect.api.models.UserInfo;
import es.zalnetor.gconnect.model.Mapper;
import es.zalnetor.gconnect.model.UserProfile;

public final class UserTypeMapper implements Mapper {

    @Override
    public final Object map(Object i) {
        return toProfileType((UserInfo.User.UserType) i);
    }

    public final UserProfile.Type toProfileType(UserInfo.User.UserType type) {
        // LITE and GUEST map by name; every other type becomes NORMAL.
        switch (type) {
            case LITE:
                return UserProfile.Type.LITE;
            case GUEST:
                return UserProfile.Type.GUEST;
            default:
                return UserProfile.Type.NORMAL;
        }
    }
}
