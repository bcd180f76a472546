/*
 * Turns the API's list of user capabilities into the profile model's capability list. Callers can
 * use toCapabilities directly or the generic Mapper entry point map, which casts its argument to
 * that list. Each input entry is matched by name to the profile enum, so the output keeps input
 * order and any duplicates.
 */
package es.zalnetor.gconnect.storage.preferences;

import es.zalnetor.gconnect.api.models.UserInfo;
import es.zalnetor.gconnect.model.Mapper;
import es.zalnetor.gconnect.model.UserProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CapabilityMapper implements Mapper {

    @Override
    public final Object map(Object i) {
        // The cast is unchecked: a non-List argument fails here, while a list holding other
        // element types fails only when the loop reads its entries.
        return toCapabilities((List<UserInfo.User.UserCapability>) i);
    }

    public final List<UserProfile.Capability> toCapabilities(List<UserInfo.User.UserCapability>
                                                                     userCapabilities) {
        List<UserProfile.Capability> result;
        // A null input gives an immutable empty list, so callers must not add to the result in
        // that case.
        if (userCapabilities == null) {
            result = Collections.emptyList();
        } else {
            result = new ArrayList<>(userCapabilities.size());
            for (UserInfo.User.UserCapability c : userCapabilities) {
                UserProfile.Capability capability = null;
                // Only the five constants listed are copied. Any other API capability leaves
                // capability null and is dropped, so three inputs with one unlisted value give a
                // two-element list.
                switch (c) {
                    case VIRTUAL_SIM:
                        capability = UserProfile.Capability.VIRTUAL_SIM;
                        break;
                    case WIFI_CALLING:
                        capability = UserProfile.Capability.WIFI_CALLING;
                        break;
                    case NGN:
                        capability = UserProfile.Capability.NGN;
                        break;
                    case PREPAID:
                        capability = UserProfile.Capability.PREPAID;
                        break;
                    case OB:
                        capability = UserProfile.Capability.OB;
                        break;
                }
                if (capability != null) {
                    result.add(capability);
                }
            }
        }
        return result;
    }
}
